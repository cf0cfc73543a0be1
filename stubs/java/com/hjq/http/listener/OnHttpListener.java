// Stand-in for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.listener;

import okhttp3.Call;

/**
 * What a request reports, always on the main thread: onStart, then onSucceed or onFail, then onEnd.
 * T is the type the response JSON is parsed into.
 */
public interface OnHttpListener<T> {

    default void onStart(Call call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {
    }
}
