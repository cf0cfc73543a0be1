// Stand-in for the XXPermissions library (com.hjq.permissions), written from the app's callers.
package com.hjq.permissions;

import android.Manifest;

/** Permission names the app asks for as a group. */
public final class Permission {

    private Permission() {
    }

    public static final class Group {

        private Group() {
        }

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
