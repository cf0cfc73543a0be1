/*
 * A TabLayout that, after each tab is added, reaches the tab's private mView field by reflection.
 * It gives that view MATCH_PARENT size with weight 1, so tabs split the row's space equally when
 * their parent is a horizontal LinearLayout.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class ScrollTabLayout extends TabLayout {

    public ScrollTabLayout(Context context) {
        super(context);
    }

    public ScrollTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ScrollTabLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        setTab(tab);
    }

    public void setTab(Tab tab) {
        try {
            // A missing field or blocked access is only logged, and the tab keeps its default
            // layout params.
            Field viewField = TabLayout.Tab.class.getDeclaredField("mView");
            viewField.setAccessible(true);
            // The cast expects the tab's view to be a LinearLayout. Any other type throws
            // ClassCastException, which neither catch below handles.
            LinearLayout tabView = (LinearLayout) viewField.get(tab);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1.0f;
            tabView.setLayoutParams(layoutParams);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
