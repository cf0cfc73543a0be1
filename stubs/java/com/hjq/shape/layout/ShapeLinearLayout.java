// Stand-in for the com.hjq.shape library (ShapeView): ShapeLinearLayout, written from the app's callers and layouts.
// Its background (and text colours) come from the app:shape_* attributes through ShapeDrawableBuilder.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The builder is not kept, so unlike the library this stub has no
        // getShapeDrawableBuilder().
        new ShapeDrawableBuilder(this, attrs);
    }
}
