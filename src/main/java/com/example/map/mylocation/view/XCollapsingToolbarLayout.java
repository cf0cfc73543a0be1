/*
 * Reports collapse changes by hooking setScrimsShown, which the material layout calls as it
 * scrolls past its scrim threshold; collapsed remembers the last state so the listener fires only
 * on a change.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 *    desc   : 支持监听渐变的 CollapsingToolbarLayout（折叠后显示遮罩时回调）
 */
public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    @Nullable
    private OnStateChangedListener listener;
    /** 当前是否已折叠（遮罩已显示） */
    private boolean collapsed;

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // 必须要有动画，否则无法产生渐变效果
        super.setScrimsShown(shown, true);
        // collapsed starts false, so a first call that hides the scrim sends nothing, and repeated
        // calls with the same value are ignored.
        if (collapsed == shown) {
            return;
        }
        collapsed = shown;
        if (listener != null) {
            listener.onToolbarStateChanged(this, collapsed);
        }
    }

    public void setOnStateChangedListener(@Nullable OnStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 折叠状态监听
     */
    public interface OnStateChangedListener {

        void onToolbarStateChanged(XCollapsingToolbarLayout layout, boolean collapsed);
    }
}
