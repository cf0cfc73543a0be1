/*
 * Base for one-tap login page setups, keeping the activity, its application context and the auth
 * helper for subclasses. create picks a subclass by index, and each subclass configures the helper
 * in applyConfig. adjustScreenSize stores the display size in fields that subclasses read for
 * sizing, swapping the sides when the rotation is sideways, so it has to run before those fields
 * are read.
 */
package app.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Surface;

import app.user.util.DisplayUtils;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 对应不同的渠道的网关弹出框类
 * */
public abstract class AuthPageBase {
    /**
     * Both fields stay 0 until adjustScreenSize runs.
     */
    public int screenHeight;
    public int screenWidth;
    public PhoneNumberAuthHelper authHelper;
    public Activity activity;
    public Context context;

    public AuthPageBase(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        this.activity = activity;
        // The application context outlives the activity, but the activity itself is still kept for
        // window access and finishing.
        this.context = activity.getApplicationContext();
        this.authHelper = phoneNumberAuthHelper;
    }

    // 按类型创建对应的授权页配置，未知类型返回 null
    public static AuthPageBase create(int index, Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        // Callers must null-check the result before calling applyConfig.
        switch (index) {
            case 0:
                return new DefaultAuthPage(activity, phoneNumberAuthHelper);
            case 6:
                return new LoginAuthPage(activity, phoneNumberAuthHelper);
            default:
                return null;
        }
    }

    /**
     * Subclasses register their listeners, layouts and UI config on authHelper here.
     */
    public abstract void applyConfig();

    // 根据屏幕方向更新屏幕宽高
    public void adjustScreenSize(int screenOrientation) {
        // Both sides are read from the current display and converted with DisplayUtils.pxToDp
        // before any swap; these locals shadow the fields until the switch below.
        int screenHeight = DisplayUtils.pxToDp(context, DisplayUtils.getScreenHeight(context));
        int screenWidth = DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // BEHIND means the activity's requested orientation is used in place of the given value.
        int orientation = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND ? activity.getRequestedOrientation() : screenOrientation;
        // Landscape orientations force ROTATION_90 and portrait ones ROTATION_180. Any other value keeps
        // the display's current rotation.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                rotation = Surface.ROTATION_90;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                // ROTATION_180 is not swapped below, so portrait requests keep the measured sides.
                rotation = Surface.ROTATION_180;
                break;
        }
        // Rotations 90 and 270 swap the measured sides. Measured 360x780 dp gives screenWidth 780 and
        // screenHeight 360. Other values leave both fields as they were.
        switch (rotation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                this.screenHeight = screenWidth;
                this.screenWidth = screenHeight;
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                this.screenHeight = screenHeight;
                this.screenWidth = screenWidth;
                break;
        }
    }
}
