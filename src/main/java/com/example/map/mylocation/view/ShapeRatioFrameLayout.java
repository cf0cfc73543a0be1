/*
 * A shape-styled FrameLayout that keeps a width-to-height ratio read from the sizeRatio attribute.
 * The constructor parses the ratio into widthRatio and heightRatio. onMeasure then rewrites the
 * measure specs to follow that ratio before passing them to the parent class. When no ratio is
 * set, both fields stay 0 and measuring is left unchanged.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.niuym.cattlehourse.R;
import com.hjq.shape.layout.ShapeFrameLayout;

import org.jetbrains.annotations.Nullable;

/**
 * desc   : 可带比例的形状 FrameLayout
 */
public class ShapeRatioFrameLayout extends ShapeFrameLayout {

    public float widthRatio;
    public float heightRatio;

    public ShapeRatioFrameLayout(Context context) {
        this(context, null);
    }

    public ShapeRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * defStyleRes is accepted here but not passed on; only defStyleAttr reaches the parent
     * constructor.
     */
    public ShapeRatioFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.RatioFrameLayout);
        // The sizeRatio attribute, given as "w:h" or "w".
        String ratio = typedArray.getString(R.styleable.RatioFrameLayout_sizeRatio);
        if (!TextUtils.isEmpty(ratio)) {
            // "16:9" gives 16 and 9, and "2" gives 2 and 1. "16:" also lands in case 1, because
            // split drops trailing empty parts. "1:2:3" throws, and a part that is not a number
            // makes parseFloat throw NumberFormatException.
            String[] split = ratio.split(":");
            switch (split.length) {
                // 比如设置 16：9
                case 2:
                    widthRatio = Float.parseFloat(split[0]);
                    heightRatio = Float.parseFloat(split[1]);
                    break;
                // 只填了一个时，高度比例为 1
                case 1:
                    widthRatio = Float.parseFloat(split[0]);
                    heightRatio = 1f;
                    break;
                default:
                    throw new IllegalArgumentException("are you ok?");
            }
        }
        typedArray.recycle();
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    /**
     * Width over height, so 16:9 gives about 1.78. onMeasure calls this only when both parts are
     * non-zero, which avoids dividing by zero.
     */
    public float getSizeRatio() {
        return widthRatio / heightRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio != 0 && heightRatio != 0) {
            float ratio = getSizeRatio();
            // Read without a null check, so this expects the parent to have given the view layout
            // params before measuring.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            float targetWidth, targetHeight;
            // When both sides are fixed, the layout fits the largest box with the ratio inside
            // them. For 300x300 at 16:9, targetHeight is 300/1.78 = 168.75, which is at most 300,
            // so the height becomes exactly 168 and the width stays 300.
            if (layoutParams.width != LayoutParams.WRAP_CONTENT &&
                    layoutParams.height != LayoutParams.WRAP_CONTENT &&
                    widthMode == MeasureSpec.EXACTLY &&
                    heightMode == MeasureSpec.EXACTLY) {
                targetHeight = widthSize / ratio;
                if (targetHeight <= heightSize) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) targetHeight, MeasureSpec.EXACTLY);
                } else {
                    // The height-driven size would not fit, so the width is derived from the
                    // height instead. For 100 wide by 50 high at 1:1, targetHeight 100 exceeds 50,
                    // so targetWidth becomes 50.
                    targetWidth = heightSize * ratio;
                    if (targetWidth <= widthSize) {
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) targetWidth, MeasureSpec.EXACTLY);
                    }
                }
            } else if (layoutParams.width != LayoutParams.WRAP_CONTENT &&
                    widthMode == MeasureSpec.EXACTLY &&
                    heightMode != MeasureSpec.EXACTLY) {
                // Only the width is exact, so the height follows it: width 320 at 16:9 gives
                // height 180.
                targetHeight = widthSize / ratio;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) targetHeight, MeasureSpec.EXACTLY);
            } else if (layoutParams.height != LayoutParams.WRAP_CONTENT &&
                    heightMode == MeasureSpec.EXACTLY &&
                    widthMode != MeasureSpec.EXACTLY) {
                // Only the height is exact, so the width follows it: height 90 at 16:9 gives width
                // 160.
                targetWidth = heightSize * ratio;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) targetWidth, MeasureSpec.EXACTLY);
            }
        }
        // Cases not matched above, such as WRAP_CONTENT on the driving side or neither side exact,
        // pass the original specs through.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
