package com.example.map.mylocation.http.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import d.d.a.l.c_2;
import d.d.a.l.i_2;
import d.d.a.l.k.h_2;
import d.d.a.p.a;
import d.d.a.p.e_2;

/**
 * Each override calls super and casts the result, so chained calls keep the GlideOptions type. The
 * casts hold only while the superclass returns an instance of this runtime class.
 */
@SuppressWarnings("all")
public final class GlideOptions extends e_2 implements Cloneable {

    private static GlideOptions fitCenterTransform0;
    private static GlideOptions centerInsideTransform1;
    private static GlideOptions centerCropTransform2;
    private static GlideOptions circleCropTransform3;
    private static GlideOptions noTransformation4;
    private static GlideOptions noAnimation5;

    @NonNull
    @CheckResult
    @Override
    public GlideOptions U(@DrawableRes int placeholderId) {
        return (GlideOptions) super.U(placeholderId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions V(@NonNull Priority priority) {
        return (GlideOptions) super.V(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideOptions Z(@NonNull d.d.a.l.e_2<Y> option, @NonNull Y value) {
        return (GlideOptions) super.Z(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions a0(@NonNull c_2 transformation) {
        return (GlideOptions) super.a0(transformation);
    }

    /**
     * The 0.0 to 1.0 range is an annotation for lint only. Nothing here checks it.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideOptions b0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.b0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions c0(boolean value) {
        return (GlideOptions) super.c0(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions d0(@NonNull i_2<Bitmap> transformation) {
        return (GlideOptions) super.d0(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions i0(boolean value) {
        return (GlideOptions) super.i0(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions a(@NonNull a<?> other) {
        return (GlideOptions) super.a(other);
    }

    @NonNull
    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @SuppressWarnings({"CheckResult", "unchecked"})
    @CheckResult
    @Override
    public GlideOptions clone() {
        // Object.clone keeps the runtime class, so this cast holds.
        return (GlideOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions e(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.e(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions f(@NonNull h_2 strategy) {
        return (GlideOptions) super.f(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions g() {
        return (GlideOptions) super.g();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions h(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.h(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions i(@DrawableRes int fallbackId) {
        return (GlideOptions) super.i(fallbackId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions j(@NonNull DecodeFormat format) {
        return (GlideOptions) super.j(format);
    }

    @NonNull
    @Override
    public GlideOptions N() {
        super.N();
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions O() {
        return (GlideOptions) super.O();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions P() {
        return (GlideOptions) super.P();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions Q() {
        return (GlideOptions) super.Q();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions T(int width, int height) {
        return (GlideOptions) super.T(width, height);
    }
}
