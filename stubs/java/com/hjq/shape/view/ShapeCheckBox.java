// Stand-in for the com.hjq.shape library (ShapeView): ShapeCheckBox, written from the app's callers and layouts.
// Its background (and text colours) come from the app:shape_* attributes through ShapeDrawableBuilder.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeCheckBox extends AppCompatCheckBox {

    public ShapeCheckBox(Context context) {
        this(context, null);
    }

    public ShapeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The builder is not kept, so unlike the library this stub has no
        // getShapeDrawableBuilder().
        new ShapeDrawableBuilder(this, attrs);
    }
}
