/*
 * A ViewGroup that lays children out left to right and wraps them onto new rows. onMeasure
 * measures each child, picks its row and stores its bounds in childRects, one Rect per child index
 * reused across passes. It then sets the group's size to the widest row and the total row height.
 * onLayout places each child at its stored Rect, so it depends on a measure pass for the current
 * children. Children get MarginLayoutParams, and horizontalSpace and verticalSpace set the gaps
 * between tags and between rows.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.user.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends ViewGroup {


    /**
     * Default gaps, computed once through DisplayUtils.dpToPx when the class is initialized.
     */
    public static final int defaultHorizontalSpace = DisplayUtils.dpToPx(6f);
    public static final int defaultVerticalSpace = DisplayUtils.dpToPx(8f);

    public List<Rect> childRects = new ArrayList<>();
    public int horizontalSpace = defaultHorizontalSpace;
    public int verticalSpace = defaultVerticalSpace;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 使用 MarginLayoutParams 作为子控件的默认布局参数
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 为子控件生成支持 margin 的布局参数
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin-aware params, which onMeasure casts to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The rects are rebuilt on the next onMeasure, which forceLayout makes run even when the
        // measure specs are unchanged.
        childRects.clear();
        forceLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Indexes follow onMeasure's order, so childRects must hold an entry for every current
            // child, which a measure pass provides.
            Rect rect = childRects.get(i);
            childView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * 1、计算出每個格子所在的位置，将该位置暂时存储到list中，在onlayout中进行每一个格子的大小定义
     * 2、最后得到整体控件的宽和高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // usedLeft is where the next child starts in the current row, usedTop is the current row's
        // top, and lineHeight is the tallest child, margins included, in that row.
        int usedLeft = 0;
        int usedTop = 0;
        int lineHeight = 0;

        int usedWidth = 0;//各行中的最大宽度

        for (int i = 0; i < getChildCount(); i++) {
            // Each child is first measured with the current row's used width and height
            // subtracted, so a child near the row end gets less room.
            View childView = getChildAt(i);
            // Margins add to the child's place in its row; the rect holds the child without them.
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            //对當前view测量大小
            measureChildWithMargins(childView, widthMeasureSpec, usedLeft, heightMeasureSpec, usedTop);
            //换行
            if ((usedLeft + lp.leftMargin + childView.getMeasuredWidth() + lp.rightMargin + horizontalSpace > widthSize && widthMode != MeasureSpec.UNSPECIFIED)) {
                // Wraps when the child with its margins plus one horizontal gap would pass the
                // width; for example, usedLeft 250 + child 50 + gap 6 = 306 > 300 wraps. With
                // UNSPECIFIED width everything stays on one row. The child is measured again for
                // its new row.
                usedLeft = 0;
                // The new row starts below the tallest child of the previous row plus the vertical
                // gap.
                usedTop = usedTop + lineHeight + verticalSpace;
                // Measured again with usedLeft 0, so a child squeezed at the end of the previous
                // row gets the full width back.
                measureChildWithMargins(childView, widthMeasureSpec, usedLeft, heightMeasureSpec, usedTop);
                // Reset because this child starts the new row; lineHeight is set from it below.
                lineHeight = 0;
            } else {
                //第一个元素左边距0
                if (i != 0) {
                    // The gap goes before each later child on the same row, never after the last
                    // one. Widths 40 and 60 with a gap of 6 end the row at 106.
                    usedLeft = usedLeft + horizontalSpace;
                }
            }

            // A Rect is created only for a new index; otherwise the existing one is overwritten.
            // Entries beyond the current child count are kept.
            if (childRects.size() <= i) {
                Rect rect = new Rect();
                //右边距：左边距+measurewidth
                rect.set(usedLeft + lp.leftMargin, usedTop + lp.topMargin, usedLeft + lp.leftMargin + childView.getMeasuredWidth(), usedTop + lp.topMargin + childView.getMeasuredHeight());
                childRects.add(rect);
            } else {
                Rect rect = childRects.get(i);
                rect.set(usedLeft + lp.leftMargin, usedTop + lp.topMargin, usedLeft + lp.leftMargin + childView.getMeasuredWidth(), usedTop + lp.topMargin + childView.getMeasuredHeight());
                childRects.set(i, rect);
            }
            //准备迭代
            usedLeft = usedLeft + lp.leftMargin + childView.getMeasuredWidth() + lp.rightMargin;
            // usedWidth records the farthest row end, which excludes any trailing gap.
            usedWidth = Math.max(usedWidth, usedLeft);
            lineHeight = Math.max(lineHeight, lp.topMargin + childView.getMeasuredHeight() + lp.bottomMargin);
        }
        // Height is the last row's top plus its tallest child, and with no children both sizes are
        // 0. The size is not resolved against the specs, so an EXACTLY width wider than the rows
        // still measures to the row width.
        int usedHeight = usedTop + lineHeight;
        setMeasuredDimension(usedWidth, usedHeight);
    }

    /**
     * The new spacing applies at the next measure pass; these setters do not request one.
     */
    public void setHorizontalSpace(int spacing) {
        this.horizontalSpace = spacing;
    }

    public void setVerticalSpace(int spacing) {
        this.verticalSpace = spacing;
    }
}
