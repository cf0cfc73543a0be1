// Stand-in for the GsonFactory library (com.hjq.gson.factory), written from the app's callers.
package com.hjq.gson.factory;

import com.google.gson.Gson;

/** The one Gson the app shares for toJson/fromJson. */
public final class GsonFactory {

    private static volatile Gson sGson;

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    // Plain Gson, without GsonFactory's type adapters that tolerate mismatched
                    // JSON values.
                    sGson = new Gson();
                }
            }
        }
        return sGson;
    }
}
