/*
 * Plugs OkHttp into Glide for GlideUrl models. Factory holds the Call.Factory given at
 * registration and hands it to each loader it builds, and the loader wraps every URL in a LoadData
 * whose OkHttpFetcher performs the request through that same Call.Factory.
 */
package com.example.map.mylocation.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

final public class OkHttpLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory mFactory;

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final Call.Factory mFactory;

        public Factory(Call.Factory factory) {
            mFactory = factory;
        }

        /**
         * Nothing to release; the Call.Factory is passed in, not created here.
         */
        @Override
        public void teardown(){
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpLoader(mFactory);
        }
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Claims every GlideUrl; no URL is filtered out.
        return true;
    }

    @NonNull
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // The GlideUrl itself serves as the cache key for the loaded data.
        return new ModelLoader.LoadData<>(model, new OkHttpFetcher(mFactory, model));
    }

    /**
     * Private, so loaders are only made by Factory.build.
     */
    private OkHttpLoader(Call.Factory factory) {
        this.mFactory = factory;
    }

}
