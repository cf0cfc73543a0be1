package com.example.map.mylocation.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import d.d.a.c_2;

/**
 *    desc   : 通过 GlideApp 调用 GlideModule 中的配置
 */
public final class GlideApp {

    @NonNull
    public static c_2 getRequestManager(@NonNull Context context) {
        return c_2.c(context);
    }

    @NonNull
    public static GlideRequests getGlideRequests(@NonNull Context context) {
        // The cast throws ClassCastException if the returned manager is not a GlideRequests. The
        // activity overload below has the same rule.
        return (GlideRequests) c_2.t(context);
    }

    @NonNull
    public static GlideRequests getGlideRequests(@NonNull FragmentActivity activity) {
        return (GlideRequests) c_2.v(activity);
    }
}
