/*
 * Default methods that drive a status layout supplied by the implementer: showEmpty and showLayout
 * make it visible with an icon, hint and retry listener, while showComplete hides it.
 */
package com.example.map.mylocation.action;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.view.StatusLayout;

/**
 *    desc   : 状态布局意图
 */
public interface StatusAction {

    /**
     * 获取状态布局
     */
    StatusLayout getStatusLayout();

    /**
     * 显示加载完成
     */
    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        // Returns early when there is no layout or it is already hidden, so the hide call runs
        // only on a visible layout.
        if (layout == null || !layout.isShow()) {
            return;
        }
        layout.hide();
    }

    /**
     * 显示空提示
     */
    default void showEmpty() {
        StatusLayout layout = getStatusLayout();
        // Both the icon and the hint are resolved through the layout's own context, and no retry
        // listener is passed.
        showLayout(ContextCompat.getDrawable(layout.getContext(), R.drawable.status_empty_ic),
                layout.getContext().getString(R.string.status_layout_no_data), null);
    }

    /**
     * 显示自定义提示
     */
    default void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setIcon(drawable);
        layout.setHint(hint);
        layout.setOnRetryListener(listener);
    }
}
