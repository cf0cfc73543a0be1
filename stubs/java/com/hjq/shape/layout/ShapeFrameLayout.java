// Stand-in for the com.hjq.shape library (ShapeView): ShapeFrameLayout, written from the app's callers and layouts.
// Its background (and text colours) come from the app:shape_* attributes through ShapeDrawableBuilder.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeFrameLayout extends FrameLayout {

    public ShapeFrameLayout(Context context) {
        this(context, null);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The builder is not kept, so unlike the library this stub has no
        // getShapeDrawableBuilder().
        new ShapeDrawableBuilder(this, attrs);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ShapeDrawableBuilder(this, attrs);
    }
}
