/*
 * A bare view that hides itself with GONE, giving up its layout space, when onBurstAnimationEnd is
 * called.
 */
package com.example.map.mylocation.badgeview;

import android.content.Context;
import android.view.View;

/**
 *    desc   : 角标视图；拖拽消除的爆裂动画（BadgeBurstAnimator）结束后隐藏自己
 */
public class QBadgeView extends View {

    public QBadgeView(Context context) {
        super(context);
    }

    /**
     * 爆裂动画结束
     */
    public void onBurstAnimationEnd() {
        setVisibility(GONE);
    }
}
