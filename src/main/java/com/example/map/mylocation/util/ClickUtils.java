/*
 * Debounces taps with one process-wide timestamp shared by every caller; a rejected tap does not
 * move the timestamp, so with the 500 ms gap, taps at 1000, 1400 and 1600 return false, true and
 * false.
 */
package com.example.map.mylocation.util;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a click within the interval of the last accepted one is "fast".
 */
public class ClickUtils {

    /** 两次点击的最小间隔 */
    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
