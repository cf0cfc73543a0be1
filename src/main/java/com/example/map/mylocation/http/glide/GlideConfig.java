/*
 * Configures Glide through the annotated app module. applyOptions sets up a bounded disk cache
 * under the app cache directory, memory caches enlarged from Glide's own estimates, and default
 * placeholder and error images. registerComponents makes GlideUrl loads go through an OkHttpLoader
 * built from the EasyHttp client.
 */
package com.example.map.mylocation.http.glide;

import android.content.Context;

import cn.niuym.cattlehourse.R;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyConfig;

import java.io.File;
import java.io.InputStream;

@GlideModule
public final class GlideConfig extends AppGlideModule {

    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int.
     */
    private static final int IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // Image disk cache lives in <cacheDir>/glide
        File appImageCacheDir = new File(context.getCacheDir(), "glide");

        // A plain file at this path would stop mkdirs from creating the directory, so it is
        // removed first.
        if (appImageCacheDir.exists() && appImageCacheDir.isFile()) {
            //noinspection ResultOfMethodCallIgnored
            appImageCacheDir.delete();
        }
        if (!appImageCacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            appImageCacheDir.mkdirs();
        }
        // The lambda runs only when Glide first needs the disk cache, and it uses the directory
        // prepared above.
        builder.setDiskCache(() -> DiskLruCacheWrapper.create(appImageCacheDir, IMAGE_DISK_CACHE_MAX_SIZE));


        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // Both pools are sized at 1.2 times Glide's estimate for this device; for example, a
        // computed 20,000,000-byte cache becomes 24,000,000, truncated to int by the cast.
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * defaultMemoryCacheSize)));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * defaultBitmapPoolSize)));

        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .placeholder(R.drawable.image_loading_ic)
                        .error(R.drawable.image_error_ic));
    }

    /**
     * Returning false stops Glide from scanning the manifest for older module declarations, so
     * only this annotated module applies.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Registers OkHttpLoader.Factory to load InputStream data for the GlideUrl model class.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpLoader.Factory(EasyConfig.getInstance().getClient()));
    }
}
