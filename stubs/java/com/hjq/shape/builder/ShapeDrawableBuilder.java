// Stand-in for the com.hjq.shape library (ShapeView): ShapeDrawableBuilder, written from the app's callers and layouts.
// Reads the app:shape_* attributes: a GradientDrawable (solid colour or start/end gradient, radius, stroke), put in a
// StateListDrawable when pressed/selected/disabled solid colours are given; text views also get their text colours
// (shape_textColor, shape_textSelectedColor) as a ColorStateList.
package com.hjq.shape.builder;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.niuym.cattlehourse.R;

public final class ShapeDrawableBuilder {

    private final View mView;
    private int mSolidColor = Color.TRANSPARENT;
    private Integer mSolidPressedColor;
    private Integer mSolidSelectedColor;
    private Integer mSolidDisabledColor;
    private int[] mGradientColors;
    private float mRadius;
    private int mStrokeColor;
    private int mStrokeSize;

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        mView = view;
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        mSolidColor = array.getColor(R.styleable.ShapeView_shape_solidColor, Color.TRANSPARENT);
        mSolidPressedColor = color(array, R.styleable.ShapeView_shape_solidPressedColor);
        mSolidSelectedColor = color(array, R.styleable.ShapeView_shape_solidSelectedColor);
        mSolidDisabledColor = color(array, R.styleable.ShapeView_shape_solidDisabledColor);
        if (array.hasValue(R.styleable.ShapeView_shape_startColor) && array.hasValue(R.styleable.ShapeView_shape_endColor)) {
            mGradientColors = new int[] {array.getColor(R.styleable.ShapeView_shape_startColor, 0),
                    array.getColor(R.styleable.ShapeView_shape_endColor, 0)};
        }
        mRadius = array.getDimension(R.styleable.ShapeView_shape_radius, 0);
        mStrokeColor = array.getColor(R.styleable.ShapeView_shape_strokeColor, Color.TRANSPARENT);
        mStrokeSize = array.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeSize, 0);
        // A view with no shape attribute keeps the background its layout gave it.
        boolean shaped = false;
        for (int index : new int[] {R.styleable.ShapeView_shape_solidColor, R.styleable.ShapeView_shape_solidPressedColor,
                R.styleable.ShapeView_shape_solidSelectedColor, R.styleable.ShapeView_shape_solidDisabledColor,
                R.styleable.ShapeView_shape_startColor, R.styleable.ShapeView_shape_endColor, R.styleable.ShapeView_shape_radius,
                R.styleable.ShapeView_shape_strokeColor, R.styleable.ShapeView_shape_strokeSize}) {
            shaped |= array.hasValue(index);
        }
        if (view instanceof TextView && (array.hasValue(R.styleable.ShapeView_shape_textColor)
                || array.hasValue(R.styleable.ShapeView_shape_textSelectedColor))) {
            TextView textView = (TextView) view;
            int normal = array.getColor(R.styleable.ShapeView_shape_textColor, textView.getCurrentTextColor());
            int selected = array.getColor(R.styleable.ShapeView_shape_textSelectedColor, normal);
            // Only the selected state gets its own text colour in this stub, unlike the library,
            // which also reads pressed, disabled and focused text colours.
            textView.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}}, new int[] {selected, normal}));
        }
        array.recycle();
        if (shaped) {
            intoBackground();
        }
    }

    private static Integer color(TypedArray array, int index) {
        return array.hasValue(index) ? array.getColor(index, 0) : null;
    }

    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int endColor) {
        mGradientColors = new int[] {startColor, endColor};
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    /** In pixels. */
    public ShapeDrawableBuilder setStrokeSize(int size) {
        mStrokeSize = size;
        return this;
    }

    public Drawable buildBackgroundDrawable() {
        GradientDrawable normal = shape(mSolidColor);
        if (mGradientColors != null) {
            // The gradient always runs left to right in this stub, unlike the library, which also
            // reads a gradient angle and type.
            normal.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            normal.setColors(mGradientColors);
        }
        if (mSolidPressedColor == null && mSolidSelectedColor == null && mSolidDisabledColor == null) {
            return normal;
        }
        StateListDrawable drawable = new StateListDrawable();
        if (mSolidDisabledColor != null) {
            drawable.addState(new int[] {-android.R.attr.state_enabled}, shape(mSolidDisabledColor));
        }
        if (mSolidPressedColor != null) {
            drawable.addState(new int[] {android.R.attr.state_pressed}, shape(mSolidPressedColor));
        }
        if (mSolidSelectedColor != null) {
            drawable.addState(new int[] {android.R.attr.state_selected}, shape(mSolidSelectedColor));
        }
        drawable.addState(new int[] {}, normal);
        return drawable;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The shape is always a rectangle in this stub, unlike the library, which also allows
        // oval, line and ring shapes.
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // One radius covers all four corners in this stub, unlike the library, which also takes a
        // separate radius for each corner.
        drawable.setCornerRadius(mRadius);
        if (mStrokeSize > 0) {
            drawable.setStroke(mStrokeSize, mStrokeColor);
        }
        return drawable;
    }

    public void intoBackground() {
        mView.setBackground(buildBackgroundDrawable());
    }
}
