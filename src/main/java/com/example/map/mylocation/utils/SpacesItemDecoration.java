/*
 * Adds a pixel gap of space to the left, right and bottom of every item, and to the top of items
 * after position 1. For example, with space 20, item 0 gets a top gap of 10 and item 2 gets 20.
 */
package com.example.map.mylocation.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    public int space;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // 前两项的顶部间距固定为10,其余项为space
        if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
            outRect.top = 10;
        }else {
            outRect.top = space;
        }
    }
}
