/*
 * Static entry points that return Glide's singleton and request managers cast to GlideRequests.
 * The casts succeed only if Glide was set up to build GlideRequests instances; otherwise they
 * throw ClassCastException.
 */
package com.example.map.mylocation.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 *    desc   : 通过 GlideApp 调用 GlideModule 中的配置
 */
public final class GlideApp {

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
