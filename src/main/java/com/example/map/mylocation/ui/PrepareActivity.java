/*
 * Entry screen for signing in with the device's phone number through PhoneNumberAuthHelper,
 * falling back to RegisterAndLoginActivity. initData builds the helper with a check listener and
 * starts an environment check. A successful check prefetches the login page, and a failed one
 * clears envAvailable. Tapping login then either opens the one-tap page through startLogin, which
 * swaps in a token listener, or goes straight to the fallback screen. loginWithToken exchanges the
 * token from that page for a session token, which becomes the Authorization header before the page
 * is closed and the activity finishes.
 */
package com.example.map.mylocation.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.LogUtils;
import app.login.auth.AuthPageBase;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.RegisterUserApi;
import com.example.map.mylocation.http.model.HttpData;
import app.user.util.SessionConfig;
import app.user.util.SysJsonCache;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.ResultCode;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.listener.HttpCallback;

public class PrepareActivity extends AppActivity implements View.OnClickListener {
    /**
     * Starts true and is cleared only by a failed environment check, so a tap before the check
     * reports back still tries the one-tap page.
     */
    public boolean envAvailable = true;
    public ShapeButton wechatLoginButton;
    public Button loginButton;
    public TextView registerView;
    public PhoneNumberAuthHelper authHelper;
    public TokenResultListener tokenListener;
    public AuthPageBase authPage;
    public TokenResultListener checkListener;
    public String token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepare;
    }

    @Override
    public void initView() {
        wechatLoginButton = findViewById(R.id.weixin_login);
        loginButton = findViewById(R.id.btn_login);
        registerView = findViewById(R.id.btn_register);
    }

    @Override
    public void initData() {
        TitleBar titleBar = getTitleBar();
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }
        });
        loginButton.setOnClickListener(this);
        wechatLoginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        initAuthHelper();
        // authPage is built after initAuthHelper because it takes authHelper, which is still null
        // before that call.
        authPage = AuthPageBase.create(0, this, authHelper);
    }

    public void initAuthHelper() {
        checkListener = new TokenResultListener() { // 初始化监听器
            @Override
            public void onTokenFailed(String ret) {
                // Any failure of the check sends later login taps to RegisterAndLoginActivity
                // instead of the one-tap page.
                envAvailable = false;
                LogUtils.d("pre", "checkEnvAvailable：" + ret);
            }

            @Override
            public void onTokenSuccess(String ret) {
                try {
                    LogUtils.d("pre", "checkEnvAvailable：" + ret);
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Only the env-check-success code triggers prefetching; other success codes
                    // are logged and ignored.
                    if (ResultCode.CODE_ERROR_ENV_CHECK_SUCCESS.equals(tokenRet.getCode())) {
                        accelerateLogin(5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        authHelper = PhoneNumberAuthHelper.getInstance(this, checkListener); // 获取PhoneNumberAuthHelper的单例。
        authHelper.getReporter().setLoggerEnable(true);
        // getSysJson must already return an object here, since getLoginSecretKey is called on it
        // directly.
        authHelper.setAuthSDKInfo(SysJsonCache.getInstance().getSysJson().getLoginSecretKey()); // 调用核心接口之前，设置SDK的secret。
        authHelper.checkEnvAvailable(2);
    }

    /**
     * Prefetching is best effort: both outcomes are only logged and do not change envAvailable.
     */
    public void accelerateLogin(int timeout) {
        PreLoginResultListener preLoginResultListener = new PreLoginResultListener() {

            @Override
            public void onTokenFailed(String vendor, String message) {
                LogUtils.d("pre", "预取号失败: " + vendor);
            }

            @Override
            public void onTokenSuccess(String vendor) {
                LogUtils.d("pre", "预取号成功: " + vendor);
            }
        };
        authHelper.accelerateLoginPage(timeout, preLoginResultListener);
    }

    public void startLogin(int timeout) {
        // The page configuration is applied on every login attempt before the token request, and
        // tokenListener then replaces checkListener as the helper's listener.
        authPage.applyConfig();
        tokenListener = new TokenResultListener() {

            @Override
            public void onTokenFailed(String ret) {
                LogUtils.d("pre", "获取token失败：" + ret);
                authHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // A user cancel just closes the page; every other failure code also sends the
                    // user to the fallback screen.
                    if (!ResultCode.CODE_ERROR_USER_CANCEL.equals(tokenRet.getCode())) {
                        ActivityUtils.startActivity(RegisterAndLoginActivity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These two calls sit outside the try, so the page is closed and the listener
                // dropped even when the failure JSON cannot be parsed.
                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }

            @Override
            public void onTokenSuccess(String ret) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // One listener receives both the page-launch success and the token success;
                    // only the token code leads on to the server login.
                    if (ResultCode.CODE_START_AUTHPAGE_SUCCESS.equals(tokenRet.getCode())) {
                        LogUtils.d("pre", "唤起授权页成功：" + ret);
                    }
                    if (ResultCode.CODE_GET_TOKEN_SUCCESS.equals(tokenRet.getCode())) {
                        LogUtils.d("pre", "获取token成功");
                        token = tokenRet.getToken();
                        LogUtils.d("pre", "获取token成功");
                        loginWithToken(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        authHelper.setAuthListener(tokenListener);
        authHelper.getLoginToken(this, timeout);
    }

    public final void loginWithToken(String accessToken) {
        PostRequest request = EasyHttp.post(this);
        RegisterUserApi registerUserApi = new RegisterUserApi();
        // The one-tap token is sent as the code, with login type MOBILE_ACCESS_TOKEN.
        registerUserApi.setCode(accessToken);
        registerUserApi.setDevice("Android");
        registerUserApi.setLoginType("MOBILE_ACCESS_TOKEN");
        request.api(registerUserApi);
        request.request(new HttpCallback<HttpData<RegisterUserApi.RegUserBean>>(this) {
            @Override
            public void onSucceed(HttpData<RegisterUserApi.RegUserBean> result) {
                if (ObjectUtils.isNotEmpty(result)) {
                    if (result.getCode() == 200) {
                        // The session token is stored before the header is rebuilt, so getToken
                        // two lines below returns the new value.
                        SessionConfig.setToken(result.getData().getToken());
                        // Removing the old header first leaves a single Authorization header
                        // carrying the new token for later requests.
                        EasyConfig.getInstance().removeHeader("Authorization");
                        EasyConfig.getInstance().addHeader("Authorization", SessionConfig.getToken());
                        toast("登陆成功");
                        // The login page and listener are released only on a 200 reply; on any
                        // other code the page stays open and the message is toasted.
                        authHelper.quitLoginPage();
                        authHelper.setAuthListener(null);
                        finish();
                    } else {
                        toast(result.getMessage());
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (envAvailable) {
                    startLogin(5000);
                } else {
                    // The helper's listener is cleared before switching to the fallback screen,
                    // matching the cleanup done on token failure.
                    authHelper.setAuthListener(null);
                    ActivityUtils.startActivity(RegisterAndLoginActivity.class);
                }
                break;
            case R.id.btn_register:
                ActivityUtils.startActivity(RegisterAndLoginActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // authHelper is null if the activity is destroyed before initData ran. Otherwise the page is
        // closed and the listener released here.
        if (null != authHelper) {
            authHelper.quitLoginPage();
            authHelper.setAuthListener(null);
        }
    }
}
