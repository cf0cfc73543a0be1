package com.example.map.mylocation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.widget.NestedScrollView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CoordinatorScrollview extends NestedScrollView implements NestedScrollingParent2 {
    /**
     * Stays 0 until setMaxScrollY is called, and at 0 no pre-scroll is taken.
     */
    public int maxScrollY;

    @Override
    public boolean onStartNestedScroll(@NotNull View child, @NotNull View target, int axes, int type) {

        // Accepts every nested scroll, on any axis and of any type.
        return true;

    }
    public final void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = maxScrollY;
    }
    @Override
    public void onNestedPreScroll(@NotNull View target, int dx, int dy, @NotNull int[] consumed, int type) {
        // A child scroll with dy > 0 is taken by this view while scrollY is below maxScrollY, up to
        // maxScrollY, and the part taken is marked consumed so the child scrolls the rest. Scrolls
        // with dy <= 0 are left to the child.
        if (dy > 0 && getScrollY() < maxScrollY) {
            int scrollDy = Math.min(dy, maxScrollY - getScrollY());
            scrollBy(0, scrollDy);
            consumed[1] = scrollDy;
        }
    }
    public CoordinatorScrollview(@Nullable Context context) {
        super(context);
        // A null context ends in a NullPointerException.
    }
    public CoordinatorScrollview(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public CoordinatorScrollview(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
