// Stand-in for the com.hjq.base library (AndroidProject base module, never published): BundleAction,
// written from the app's callers. Activities read their intent extras, fragments their arguments.
package com.hjq.base.action;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public interface BundleAction {

    @Nullable
    Bundle getBundle();

    default int getInt(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? 0 : bundle.getInt(name, 0);
    }

    default String getString(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(name);
    }

    @SuppressWarnings("unchecked")
    default <S extends Serializable> S getSerializable(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : (S) bundle.getSerializable(name);
    }

    default ArrayList<String> getStringArrayList(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getStringArrayList(name);
    }
}
