package com.example.map.mylocation.http.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import d.d.a.c_2;
import d.d.a.g_2;
import d.d.a.h_2;
import d.d.a.l.e_2;
import d.d.a.l.i_2;
import d.d.a.p.a;
import d.d.a.p.d_2;

/**
 * Typed wrapper. Every override delegates to super and narrows the return to GlideRequest, so
 * TranscodeType is kept through a chain of calls.
 */
public class GlideRequest<TranscodeType> extends g_2<TranscodeType> implements Cloneable {

    /**
     * Arguments pass straight to the superclass, and nothing is stored here.
     */
    public GlideRequest(@NonNull c_2 glide, @NonNull h_2 requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> j0(@Nullable d_2<TranscodeType> listener) {
        // listener may be null and is passed on unchanged.
        return (GlideRequest<TranscodeType>) super.j0(listener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull a<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> c() {
        return (GlideRequest<TranscodeType>) super.c();
    }

    @SuppressWarnings({"CheckResult", "unchecked"})
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the cast also holds for subclasses.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> e(@NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.e(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> f(@NonNull d.d.a.l.k.h_2 strategy) {
        return (GlideRequest<TranscodeType>) super.f(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> h(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.h(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> i(@DrawableRes int fallbackId) {
        return (GlideRequest<TranscodeType>) super.i(fallbackId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> w0(@DrawableRes @Nullable @RawRes Integer model) {
        // Annotated as a drawable or raw resource id, or null.
        return (GlideRequest<TranscodeType>) super.w0(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> x0(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.x0(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> y0(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.y0(string);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> N() {
        super.N();
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> O() {
        return (GlideRequest<TranscodeType>) super.O();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> P() {
        return (GlideRequest<TranscodeType>) super.P();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> Q() {
        return (GlideRequest<TranscodeType>) super.Q();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> T(int width, int height) {
        return (GlideRequest<TranscodeType>) super.T(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> U(@DrawableRes int placeholderId) {
        return (GlideRequest<TranscodeType>) super.U(placeholderId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> V(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.V(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> Z(@NonNull e_2<Y> option, @NonNull Y value) {
        // Y ties the option to its value type at compile time.
        return (GlideRequest<TranscodeType>) super.Z(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a0(@NonNull d.d.a.l.c_2 transformation) {
        return (GlideRequest<TranscodeType>) super.a0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> b0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The 0.0 to 1.0 range is an annotation for lint. This method does not enforce it.
        return (GlideRequest<TranscodeType>) super.b0(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> c0(boolean value) {
        return (GlideRequest<TranscodeType>) super.c0(value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> d0(@NonNull i_2<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.d0(transformation);
    }

    /**
     * Takes varargs of a generic type, so callers may get an unchecked generic array warning.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> h0(@NonNull i_2<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.h0(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> i0(boolean value) {
        return (GlideRequest<TranscodeType>) super.i0(value);
    }
}
