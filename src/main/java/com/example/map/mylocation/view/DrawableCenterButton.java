/*
 * A shape button that, when it has a right compound drawable, narrows its content with right
 * padding and shifts the canvas on every draw so the text and drawable sit together near the
 * center; without one it draws as the base button.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.hjq.shape.view.ShapeButton;

public class DrawableCenterButton extends ShapeButton {
    public DrawableCenterButton(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {

        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableRight = drawables[2]; // 获取右侧 drawable，索引 2
            if (drawableRight != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                // Content width is the text width plus a fixed 20 pixels, the drawable's intrinsic
                // width and the drawable padding; e.g. width 300, text 100, drawable 24, padding 8
                // gives 152, right padding 148 and a shift of 74.
                float padding = textWidth + 20 + drawableRight.getIntrinsicWidth() + drawablePadding;
                setPadding(0, 0, (int) (getWidth() - padding), 0);
                canvas.translate((getWidth() - padding) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
