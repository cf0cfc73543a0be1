/*
 * Converts between dp and px using the display density, rounding by adding 0.5 before truncating,
 * and reads the screen size in pixels.
 */
package app.user.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp / px conversion and the screen size.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // At density 2.75, 10 dp is 27.5 + 0.5 = 28.0, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 不需要 Context，按系统的屏幕密度换算
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        // At density 2.75, 100 px is 36.36 + 0.5, which gives 36 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
