// Stand-in for the com.hjq.shape library (ShapeView): ShapeEditText, written from the app's callers and layouts.
// Its background (and text colours) come from the app:shape_* attributes through ShapeDrawableBuilder.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeEditText extends AppCompatEditText {

    public ShapeEditText(Context context) {
        this(context, null);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The builder is not kept, so unlike the library this stub has no
        // getShapeDrawableBuilder().
        new ShapeDrawableBuilder(this, attrs);
    }
}
