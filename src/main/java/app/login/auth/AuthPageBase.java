package app.login.auth;

import android.app.Activity;
import android.content.Context;

import app.user.util.DisplayUtils;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 对应不同的渠道的网关弹出框类
 * */
public abstract class AuthPageBase {
    public int screenHeight;
    public int screenWidth;
    public PhoneNumberAuthHelper authHelper;
    public Activity activity;
    public Context context;

    public AuthPageBase(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.authHelper = phoneNumberAuthHelper;
    }

    // 按类型创建对应的授权页配置，未知类型返回 null
    public static AuthPageBase create(int index, Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        switch (index) {
            case 0:
                return new DefaultAuthPage(activity, phoneNumberAuthHelper);
            case 6:
                return new LoginAuthPage(activity, phoneNumberAuthHelper);
            default:
                return null;
        }
    }

    public abstract void applyConfig();

    // 根据屏幕方向更新屏幕宽高
    public void adjustScreenSize(int screenOrientation) {
        int screenHeight = DisplayUtils.pxToDp(context, DisplayUtils.getScreenHeight(context));
        int screenWidth = DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
        int runtimeOrientation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // 3 means the activity's requested orientation is used in place of the given value.
        int rotation = screenOrientation == 3 ? activity.getRequestedOrientation() : screenOrientation;
        // 0, 6 and 11 force rotation 1, and 1, 7 and 12 force rotation 2. Any other value keeps
        // the display's current rotation.
        switch (rotation) {
            case 0:
            case 6:
            case 11:
                runtimeOrientation = 1;
                break;
            case 1:
            case 7:
            case 12:
                runtimeOrientation = 2;
                break;
        }
        // Rotations 1 and 3 swap the measured sides. Measured 360x780 dp gives screenWidth 780 and
        // screenHeight 360. Other values leave both fields as they were.
        switch (runtimeOrientation) {
            case 1:
            case 3:
                this.screenHeight = screenWidth;
                this.screenWidth = screenHeight;
                break;
            case 0:
            case 2:
                this.screenHeight = screenHeight;
                this.screenWidth = screenWidth;
                break;
        }
    }
}
