/*
 * Static, shared state that tells whether two presses came within 1500 ms of each other.
 */
package com.example.map.mylocation.other;

import android.os.SystemClock;

/**
 *    desc   : 防双击判断工具类（再按一次退出）
 */
public final class DoubleClickHelper {

    /** 两次按下的最大间隔 */
    private static final long DOUBLE_CLICK_TIME = 1500;

    private static long lastClickTime;

    /**
     * 是否在短时间内进行了双击操作：第二次按下时返回 true
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_TIME;
        // A detected double resets the time to 0, so a third quick press starts a new pair:
        // presses at t, t+1000 and t+1200 ms return false, true, false.
        lastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
