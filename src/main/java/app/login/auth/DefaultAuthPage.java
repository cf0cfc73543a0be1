/*
 * Sets up the phone-number auth SDK's built-in login page. A click listener reacts to the back
 * code, custom XML and view configs registered earlier are removed, and a UI config sets the
 * privacy line, status bar and orientation.
 */
package app.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * The SDK's own full-screen login page (no custom layout): its navigation bar, the number, the
 * login button and the privacy line. Closing the page also finishes the host activity.
 */
public class DefaultAuthPage extends AuthPageBase {
    public DefaultAuthPage(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity, phoneNumberAuthHelper);
    }

    @Override
    public void applyConfig() {
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // 700000: 点击返回，关闭授权页
                if ("700000".equals(code)) {
                    authHelper.quitLoginPage();
                    activity.finish();
                }
            }
        });

        // 移除之前注册的自定义页面配置
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // API 26 alone gets SCREEN_ORIENTATION_BEHIND, which follows the activity beneath, instead
        // of the sensor-driven portrait lock.
        if (Build.VERSION.SDK_INT == 26) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // The privacy checkbox is shown and starts unchecked, the switch-account entry is hidden,
        // and vendor agreement names are wrapped in 《 and 》.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#FF5722"))
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setStatusBarColor(Color.WHITE)
                .setLightColor(true)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setScreenOrientation(screenOrientation)
                .create());
    }
}
