// Stand-in for the Aliyun one-tap number login SDK (com.mobile.auth.gatewayauth), written from the app's callers (PrepareActivity, AuthPageBase, LoginAuthPage):
// the SDK's entry point. The device's number is the system property onetap.phone (default
// 13800000000); the token it hands out is "onetap:" + that number, which the backend stand-in
// accepts. getLoginToken opens the login page (a full-screen dialog: the app's registered layout,
// the masked number and a login button, android.R.id.button1) and answers 600001; the button
// answers 600000 with the token, back answers 700000. Without an SDK secret (setAuthSDKInfo)
// getLoginToken and accelerateLoginPage answer 600017. Answers come on the main thread.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.List;

public final class PhoneNumberAuthHelper {
    public static final String PHONE_PROPERTY = "onetap.phone";
    /**
     * Always this carrier here; the SDK names the carrier of the SIM it actually finds.
     */
    private static final String VENDOR = "CMCC";
    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener tokenResultListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private String secret;
    private Dialog loginPage;
    private Button loginButton;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.tokenResultListener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secret) {
        this.secret = secret;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.tokenResultListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /** The stand-in page takes only xml configs, so the view and privacy configs are always empty. */
    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    /** The JVM host has no SIM to check: the environment always supports one-tap login. */
    public void checkEnvAvailable(int type) {
        answer(true, new TokenRet(ResultCode.CODE_ERROR_ENV_CHECK_SUCCESS, "终端支持认证", null));
    }

    /**
     * The timeout is ignored here and the answer comes straight away; the SDK fails with a timeout
     * answer when the carrier does not reply in time.
     */
    public void accelerateLoginPage(int timeout, final PreLoginResultListener listener) {
        final boolean ok = !TextUtils.isEmpty(secret);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onTokenSuccess(VENDOR);
                } else {
                    listener.onTokenFailed(VENDOR, noSecret().toJsonString());
                }
            }
        });
    }

    public void getLoginToken(Context context, int timeout) {
        if (TextUtils.isEmpty(secret)) {
            answer(false, noSecret());
            return;
        }
        // Any Context that is not an Activity throws ClassCastException here; the SDK opens its
        // own login activity and takes a plain Context.
        showLoginPage((Activity) context);
        answer(true, new TokenRet(ResultCode.CODE_START_AUTHPAGE_SUCCESS, "唤起授权页成功", null));
    }

    public void hideLoginLoading() {
        if (loginButton != null) {
            loginButton.setEnabled(true);
        }
    }

    public void quitLoginPage() {
        if (loginPage != null) {
            loginPage.setOnCancelListener(null);
            loginPage.dismiss();
            loginPage = null;
            loginButton = null;
        }
    }

    private static String phone() {
        return System.getProperty(PHONE_PROPERTY, "13800000000");
    }

    private static TokenRet noSecret() {
        return new TokenRet(ResultCode.CODE_ERROR_ANALYZE_SDK_INFO, "AppID、Appkey解析失败", null);
    }

    private void showLoginPage(final Activity activity) {
        quitLoginPage();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        for (AuthRegisterXmlConfig config : xmlConfigs) {
            View view = LayoutInflater.from(activity).inflate(config.layoutId, page, false);
            page.addView(view);
            config.delegate.setView(view);
            config.delegate.onViewCreated(view);
        }
        String phone = phone();
        TextView number = new TextView(activity);
        number.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiConfig != null ? uiConfig.numberSizeDp : 24);
        if (uiConfig != null && uiConfig.numberColor != null) {
            number.setTextColor(uiConfig.numberColor);
        }
        number.setGravity(Gravity.CENTER);
        page.addView(number, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Button button = new Button(activity);
        button.setId(android.R.id.button1);
        button.setText("本机号码一键登录");
        if (uiConfig != null && uiConfig.logBtnBackgroundDrawable != null) {
            button.setBackground(uiConfig.logBtnBackgroundDrawable);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading until the app calls hideLoginLoading or quits the page.
                button.setEnabled(false);
                click(ResultCode.CODE_ERROR_USER_LOGIN_BTN, activity, "{\"isChecked\":true}");
                answer(true, new TokenRet(ResultCode.CODE_GET_TOKEN_SUCCESS, "获取token成功", "onetap:" + phone()));
            }
        });
        page.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The page is a Dialog over the caller's activity; the SDK shows its login page as an
        // activity of its own.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(page);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                loginPage = null;
                loginButton = null;
                click(ResultCode.CODE_ERROR_USER_CANCEL, activity, null);
                answer(false, new TokenRet(ResultCode.CODE_ERROR_USER_CANCEL, "用户取消操作", null));
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loginPage = dialog;
        loginButton = button;
    }

    private void click(String code, Context context, String json) {
        if (uiClickListener != null) {
            uiClickListener.onClick(code, context, json);
        }
    }

    private void answer(final boolean success, TokenRet ret) {
        final String json = ret.toJsonString();
        if (reporter.loggerEnable) {
            Log.d("PhoneNumberAuthHelper", json);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener listener = tokenResultListener;
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onTokenSuccess(json);
                } else {
                    listener.onTokenFailed(json);
                }
            }
        });
    }
}
