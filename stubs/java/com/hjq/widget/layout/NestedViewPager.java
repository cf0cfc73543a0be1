// Stand-in for the com.hjq.widget library: NestedViewPager, written from the app's callers and layouts.
// A ViewPager that leaves a horizontal drag to a child that can still scroll that way (a nested pager, a
// horizontal list) and only turns the page when none can: ViewPager.canScroll already asks its children so.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
