/*
 * Glide's options and component registration go to a single GlideConfig instance, manifest parsing
 * follows GlideConfig's own setting, and a fresh GeneratedRequestManagerFactory is returned on
 * each request.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.example.map.mylocation.http.glide.GlideConfig;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide entry point, as Glide's annotation processor writes it for the app's
 * {@code @GlideModule} (http/glide/GlideConfig): Glide loads this class by name, applies
 * GlideConfig, and builds GlideRequests through GeneratedRequestManagerFactory (GlideApp casts to it).
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final GlideConfig appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        // The context is not used; GlideConfig is built with no arguments.
        appGlideModule = new GlideConfig();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // No library modules are excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
