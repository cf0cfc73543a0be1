/*
 * A grid layout manager that sizes itself from its items, so a RecyclerView using it can wrap its
 * content. onMeasure walks every adapter position, has measureItem write a size into the shared
 * itemSize array, and adds one item's size for each row or column. An EXACTLY spec from the parent
 * replaces the summed total.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Output of measureItem: index 0 holds the width and index 1 the height, both including
     * margins.
     */
    public int[] itemSize = new int[2];

    public final RecyclerView.State state = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        final int count = getItemCount();
        final int span = getSpanCount();

        int width = 0, height = 0;

        for (int i = 0; i < count; i++) {

            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), itemSize);

            // A horizontal grid grows in width once per column, at positions 0, span, 2*span and
            // so on, and takes its height from the first item; a vertical grid does the reverse.
            // E.g. 7 items, span 3, vertical, item height 100: positions 0, 3 and 6 each add 100,
            // giving 300.
            if (getOrientation() == HORIZONTAL) {

                if (i % span == 0)
                    width = width + itemSize[0];

                if (i == 0)
                    height = itemSize[1];
            } else {

                if (i % span == 0)
                    height = height + itemSize[1];

                if (i == 0)
                    width = itemSize[0];
            }
        }

        // With EXACTLY the parent's size wins; AT_MOST and UNSPECIFIED keep the summed size, which
        // is not capped at an AT_MOST limit.
        switch (widthMode) {

            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {

            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    /**
     * 测量子view大小
     */
    public final void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] itemSize) {

        // Position is checked against the adapter's item count. If the check fails or measuring
        // throws, itemSize keeps its earlier values.
        if (position < getItemCount()) {

            try {

                View view = recycler.getViewForPosition(0);

                if (view != null) {

                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // getChildMeasureSpec combines the given spec, this manager's padding and the
                    // child's layout width or height, resolving MATCH_PARENT and WRAP_CONTENT.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height);

                    view.measure(childWidthSpec, childHeightSpec);

                    itemSize[0] = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;//宽 = View实际宽度 + 左右间隔
                    itemSize[1] = view.getMeasuredHeight() + params.bottomMargin + params.topMargin;//高 = View实际高度 + 上下间隔

                    // The measured view goes back to the recycler so that layout can reuse it.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
}
