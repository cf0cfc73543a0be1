/*
 * A ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown
 * while deciding whether to intercept a touch.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hjq.widget.layout.NestedViewPager;

/**
 * desc   : 拦截触摸事件时捕获参数异常和数组越界异常的 ViewPager
 */
public final class PhotoViewPager extends NestedViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // Such a touch counts as not intercepted, so the event goes on to the children instead
            // of ending the gesture with a crash.
            return false;
        }
    }
}
