package com.example.map.mylocation.http.glide;

import android.content.Context;

import cn.niuym.cattlehourse.R;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;

import d.d.a.c_2;
import d.d.a.d_2;
import d.d.a.l.k.x.k;
import d.d.a.l.k.y.e_2;
import d.d.a.l.k.y.g_2;
import d.d.a.l.k.y.i_2;
import d.d.a.n.a;

import java.io.File;
import java.io.InputStream;

@GlideModule
public final class GlideConfig extends a {

    /**
     * 500 × 1024 × 1024 = 524,288,000 bytes, which is within int range.
     */
    private static final int IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024;

    @Override
    public void a(Context context, d_2 builder) {

        // Image disk cache lives in <cacheDir>/glide
        File appImageCacheDir = new File(context.getCacheDir(), "glide");

        // A plain file at this path would block creating the directory, so it is removed first.
        if (appImageCacheDir.exists() && appImageCacheDir.isFile()) {
            //noinspection ResultOfMethodCallIgnored
            appImageCacheDir.delete();
        }
        if (!appImageCacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            appImageCacheDir.mkdirs();
        }
        builder.e(() -> e_2.c(appImageCacheDir, IMAGE_DISK_CACHE_MAX_SIZE));


        i_2 calculator = new i_2.a(context).a();
        int defaultBitmapPoolSize = calculator.d();
        int defaultMemoryCacheSize = calculator.b();
        // Both default sizes are scaled by 1.2 and truncated to int, so 10,000,000 becomes
        // 12,000,000.
        builder.f(new g_2((int) (1.2 * defaultBitmapPoolSize)));
        builder.b(new k((int) (1.2 * defaultMemoryCacheSize)));

        builder.d(
                new d.d.a.p.e_2()
                        .U(R.drawable.image_loading_ic)
                        .i(R.drawable.image_error_ic));
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void b(Context context, c_2 glide, Registry registry) {
        // Registers OkHttpLoader.Factory to load InputStream data for the g_2 model class.
        registry.r(d.d.a.l.l.g_2.class, InputStream.class,
                new OkHttpLoader.Factory(d.l.d.g_2.e().b()));
    }
}
