/*
 * Configures the one-tap login page. applyConfig registers a listener for the helper's UI event
 * codes, clears any earlier XML and view registrations, registers a portrait layout with back and
 * switch-login actions, and sets a UI config that includes a second privacy alert. The alert size
 * is derived from the base class's screen fields, so adjustScreenSize must run first. The close
 * codes quit the page and finish the activity, while the back and switch buttons only quit the
 * page.
 */
package app.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.niuym.cattlehourse.R;

import com.hjq.bar.TitleBar;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import com.hjq.bar.OnTitleBarListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAuthPage extends AuthPageBase {
    public LoginAuthPage(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity, phoneNumberAuthHelper);
    }

    
    /**
     * The removals come before the new layout is added so they cannot drop it, and the UI config
     * goes last with the computed alert size.
     */
    @Override
    public void applyConfig() {
        // The helper calls this for UI events: code picks the event and jsonObj carries its
        // details as JSON text.
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                JSONObject jsonObject;
                // A payload that fails to parse becomes an empty object, so the opt getters below
                // fall back to an empty string and false.
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    } else {
                        jsonObject = null;
                    }
                } catch (JSONException ignored) {
                    jsonObject = new JSONObject();
                }
                switch (code) {
                    // 点击协议：name 协议名称，url 协议链接
                    case "700004":
                        String msg = "点击协议，name: " + jsonObject.optString("name") + ", url: " + jsonObject.optString("url");
                        return;
                    // checkbox 勾选状态变化
                    case "700003":
                        msg = "checkbox状态变为" + jsonObject.optBoolean("isChecked");
                        return;
                    // 未勾选协议时提示
                    case "700002":
                        // A payload without isChecked reads as false, so the toast shows in that
                        // case too.
                        if (!jsonObject.optBoolean("isChecked")) {
                            Toast.makeText(LoginAuthPage.this.context, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    case "700000":
                        //关闭授权页
                        authHelper.quitLoginPage();
                        // Quitting the page alone leaves the host activity open, so the activity
                        // is finished as well.
                        activity.finish();
                        return;
                    // 700010 and 700011 close exactly as 700000 does.
                    case "700010":
                        authHelper.quitLoginPage();
                        activity.finish();
                        return;
                    case "700011":
                        authHelper.quitLoginPage();
                        activity.finish();
                        return;
                    // Any other code is ignored.
                    default:
                        return;
                }
            }
        });

        // 移除页面配置
        authHelper.removeAuthRegisterXmlConfig();
        // The page and privacy registrations, both XML and view, are all dropped first so that
        // only what this method adds stays registered.
        authHelper.removeAuthRegisterViewConfig();
        authHelper.removePrivacyAuthRegisterViewConfig();
        authHelper.removePrivacyRegisterXmlConfig();
        // Sensor portrait lets the page follow either portrait direction, and the value reaches
        // setScreenOrientation below.
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // On API level 26 only, BEHIND is passed instead.
        if (Build.VERSION.SDK_INT == 26){
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        // 添加竖屏授权页的自定义View
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    // Runs with the inflated portrait layout and wires its title bar back action
                    // and the switch-login text.
                    @Override
                    public void onViewCreated(View view) {
                        // 竖屏模式标题栏返回按钮设置
                        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
                        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                            @Override
                            public void onLeftClick(TitleBar titleBar) {
                                // Back only leaves the auth page; unlike the close codes, it does
                                // not finish the activity.
                                authHelper.quitLoginPage();
                            }
                        });
                        // 设置切换其他登录方式点击事件
                        findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This shows a toast and quits the page; no other login screen is
                                // opened here.
                                Toast.makeText(LoginAuthPage.this.context, "切换到短信登录方式", Toast.LENGTH_SHORT).show();
                                authHelper.quitLoginPage();
                            }
                        });
                    }
                })
                .build());


        // 自定义二次隐私协议弹窗UI
        int width = (int) (this.screenHeight * 3 / 4.0f);
        int height = (int) (this.screenWidth / 2.0f);
        // The drawable goes to setLogBtnBackgroundDrawable, which is set in the same builder as
        // the path-based login button background.
        Drawable loginButtonDrawable = activity.getDrawable(R.drawable.bg_theme);



        // Backgrounds, logo, animations and the alert button color are named by resource name
        // strings rather than ids. The checkbox starts unchecked while the second privacy alert is
        // turned on.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                // 自定义隐私协议
                .setAppPrivacyOne("《自定义隐私协议》", "https://h5.app.example/user")
                .setAppPrivacyTwo("《百度》", "https://www.baidu.com")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                // 导航栏是否隐藏
                .setNavHidden(true)
                // Logo是否隐藏
                .setLogoHidden(true)
                // 是否隐藏slogan
                .setSloganHidden(true)
                // 运营商协议的位置索引
                .setPrivacyOperatorIndex(2)
                // 设置切换其他登录方式是否隐藏
                .setSwitchAccHidden(true)
                // 设置隐私协议选中状态（true：选中；false：未选中）
                .setPrivacyState(false)
                // 设置checkbox是否隐藏
                .setCheckboxHidden(false)
                .setLightColor(true)
                // 自定义WebView页面状态栏颜色
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                // 自定义状态栏颜色
                .setStatusBarColor(Color.TRANSPARENT)
                // 设置状态栏UI标志
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                // 自定义WebView页面导航栏文字大小
                .setWebNavTextSizeDp(20)
                // 自定义授权页号码栏文字大小
                .setNumberSizeDp(20)
                // 自定义授权页号码文字颜色
                .setNumberColor(Color.BLACK)
                // 自定义授权页进入动画
                .setAuthPageActIn("in_activity", "out_activity")
                // 自定义授权页退出动画
                .setAuthPageActOut("in_activity", "out_activity")
                // 运营商协议名称前后缀
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                // 授权页背景、Logo及登录按钮背景
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher")
                .setLogBtnBackgroundPath("login_btn_bg")
                // 授权页屏幕方向
                .setScreenOrientation(screenOrientation)
                .setLogBtnBackgroundDrawable(loginButtonDrawable)
                // 是否需要展示二次隐私弹窗
                .setPrivacyAlertIsNeedShow(true)
                // 二次隐私弹窗是否需要自动登录 true：需要；false：不需要
                .setPrivacyAlertIsNeedAutoLogin(true)
                // 二次隐私弹窗是否需要展示蒙层 true:需要；false:不需要
                .setPrivacyAlertMaskIsNeedShow(true)
                // 二次隐私弹窗位置
                .setPrivacyAlertAlignment(Gravity.CENTER)
                // 设置二次隐私弹窗背景颜色
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                // 设置二次隐私弹窗协议一颜色
                .setPrivacyAlertOneColor(Color.BLUE)
                // 设置二次隐私弹窗协议二颜色
                .setPrivacyAlertTwoColor(Color.BLACK)
                // 设置二次隐私弹窗协议三颜色
                .setPrivacyAlertThreeColor(Color.GRAY)
                // 设置二次隐私弹窗运营商协议颜色
                .setPrivacyAlertOperatorColor(Color.RED)
                // 设置二次隐私弹窗宽度
                .setPrivacyAlertWidth(width)
                // 设置二次隐私弹窗高度
                .setPrivacyAlertHeight(height)
                // 设置二次隐私弹窗四个圆角
                .setPrivacyAlertCornerRadiusArray(new int[]{10,10,10,10})
                // 设置二次隐私弹窗标题字体大小
                .setPrivacyAlertTitleTextSize(15)
                // 设置二次隐私弹窗标题字体颜色
                .setPrivacyAlertTitleColor(Color.BLACK)
                // 设置二次隐私弹窗内容字体大小
                .setPrivacyAlertContentTextSize(12)
                // 设置二次隐私弹窗内容文字颜色
                .setPrivacyAlertContentColor(Color.GREEN)
                // 设置二次隐私弹窗内容文字基础颜色
                .setPrivacyAlertContentBaseColor(Color.GRAY)
                // 设置二次隐私弹窗内容文字水平间距
                .setPrivacyAlertContentHorizontalMargin(40)
                // 设置二次隐私弹窗内容文字垂直间距
                .setPrivacyAlertContentVerticalMargin(30)
                // 设置二次隐私弹窗内容文字对齐
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                // 设置二次隐私弹窗“登录”按钮文字颜色
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnTextColorPath("privacy_alert_btn_color")
                // 二次隐私弹窗进入动画
                .setPrivacyAlertEntryAnimation("in_activity")
                .create());
    }
}
