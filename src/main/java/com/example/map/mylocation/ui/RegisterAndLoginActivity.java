/*
 * Phone sign-in screen. A tap on the countdown view validates the number and asks the server for a
 * verification code through SendCodeApi. The confirm button validates the number and the code,
 * then posts RegisterUserApi. On code 200 the returned token is saved in SessionConfig and
 * installed as the global Authorization header, and both this screen and PrepareActivity are
 * closed. Each password field has an eye toggle that flips its own visibility flag and icon.
 */
package com.example.map.mylocation.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.aop.SingleClick;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.RegisterUserApi;
import com.example.map.mylocation.http.api.SendCodeApi;
import com.example.map.mylocation.http.model.HttpData;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;

import app.user.util.AppHelper;
import app.user.util.SessionConfig;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.listener.HttpCallback;
import com.blankj.utilcode.util.ActivityUtils;

/**
 *    desc   : 注册界面
 */
public class RegisterAndLoginActivity extends AppActivity implements View.OnClickListener {
    /**
     * 验证码
     */
    public ClearEditText codeEdit;
    /**
     * 密码
     */
    public ClearEditText pwdEdit;
    /**
     * 确认密码
     */
    public ClearEditText confirmPwdEdit;
    /**
     * 确认注册按钮
     */
    public Button confirmButton;
    /**
     * 密码可见开关
     */
    public ImageView pwdEyeView;
    /**
     * 确认密码可见开关
     */
    public ImageView confirmPwdEyeView;
    /**
     * 标记密码是否可见
     */
    public boolean passwordVisible = false;
    /**
     * 标记确认密码是否可见
     */
    public boolean confirmPasswordVisible = false;
    /**
     * 手机号
     */
    public EditText phoneEdit;
    /**
     * 获取验证码可视化框
     */
    public CountdownView countdownView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }
        });
        codeEdit = findViewById(R.id.et_code);
        pwdEdit = findViewById(R.id.et_pwd);
        confirmPwdEdit = findViewById(R.id.et_confirm_pwd);
        confirmButton = findViewById(R.id.btn_confirm);
        // The confirm button and the countdown view both feed the one onClick, which dispatches on
        // view id.
        confirmButton.setOnClickListener(this);
//        密码可视化
        pwdEyeView = findViewById(R.id.iv_pwd);
//        密码可视化监听
        pwdEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当用户点击了按钮则切换密码的可见状态
                passwordVisible = !passwordVisible;
                // passwordVisible starts false, so the first tap shows the text and switches to
                // the open-eye icon. Flag and icon stay in step because both change on each tap.
                if (passwordVisible) {
                    //如果密码要显示 则显示出来
                    AppHelper.setPasswordVisible(pwdEdit, true);
                    pwdEyeView.setImageResource(R.drawable.icon_eye_open);
                } else {
                    AppHelper.setPasswordVisible(pwdEdit, false);
                    pwdEyeView.setImageResource(R.drawable.icon_eye_close);
                }
            }
        });
// 确认密码可视化
        confirmPwdEyeView = findViewById(R.id.iv_confirm_pwd);
//        确认密码可视化监听
        confirmPwdEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当用户点击了按钮则切换密码的可见状态
                confirmPasswordVisible = !confirmPasswordVisible;
                // This works like the password toggle but uses its own flag, so the two fields
                // switch independently.
                if (confirmPasswordVisible) {
                    //如果密码要显示 则显示出来
                    AppHelper.setPasswordVisible(confirmPwdEdit, true);
                    confirmPwdEyeView.setImageResource(R.drawable.icon_eye_open);
                } else {
                    AppHelper.setPasswordVisible(confirmPwdEdit, false);
                    confirmPwdEyeView.setImageResource(R.drawable.icon_eye_close);
                }
            }
        });

        phoneEdit = findViewById(R.id.et_register_phone);
        countdownView = findViewById(R.id.cv_register_countdown);
        // Method reference to the same onClick, so taps here are handled under the
        // cv_register_countdown case.
        countdownView.setOnClickListener(this::onClick);
    }


    /**
     * Checks run in order (phone present, 11 characters and passing RegexUtils.isMobileSimple, code present); the first
     * failure shows its message.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                //拿到最新的手机号信息
                if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
                    toast("请输入手机号");
                } else if (phoneEdit.getText().toString().length() != 11 ||
                        !RegexUtils.isMobileSimple(phoneEdit.getText().toString())) {
                    //检测手机号是否符合标准
                    phoneEdit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_anim));
                    toast(R.string.common_phone_input_error);
                }else if (StringUtils.isEmpty(codeEdit.getText().toString())) {
                    //验证码是否为空
                    toast("请输入验证码");
                }else {
                    // The phone goes as the first argument, which registerUser stores through
                    // setCode. The trimmed verification code goes second and is stored through
                    // setMobileCode. The phone is not trimmed, so an 11-digit number with a
                    // trailing space is 12 characters and fails the length check above.
                    registerUser(phoneEdit.getText().toString(), codeEdit.getText().toString().trim());
                }
                break;
            case R.id.cv_register_countdown:
                //拿到最新的手机号信息
                if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
                    toast("请输入手机号");
                } else if (phoneEdit.getText().toString().length() == 11 &&
                        RegexUtils.isMobileSimple(phoneEdit.getText().toString())) {
                    //检测手机号是否符合标准
                    sendCode(phoneEdit.getText().toString());
                } else {
                    // Reached for any non-empty number that is not exactly 11 characters or fails
                    // isMobileSimple. The field shakes and no code is requested.
                    phoneEdit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_anim));
                    toast(R.string.common_phone_input_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用户注册
     */
    public final void registerUser(String code, String mobileCode) {
        // The login type is fixed to MOBILE_CODE and the device to ANDROID for every request.
        PostRequest request = EasyHttp.post(this);
//        设置注册参数
        RegisterUserApi registerUserApi = new RegisterUserApi();
        registerUserApi.setCode(code);
        registerUserApi.setMobileCode(mobileCode);
        registerUserApi.setDevice("ANDROID");
        registerUserApi.setLoginType("MOBILE_CODE");
        request.api(registerUserApi);
        request.request(new HttpCallback<HttpData<RegisterUserApi.RegUserBean>>(this) {
            @Override
            public void onSucceed(HttpData<RegisterUserApi.RegUserBean> data) {
                // A response that fails ObjectUtils.isNotEmpty produces no toast and no
                // navigation.
                if (ObjectUtils.isNotEmpty(data)) {
                    if (data.getCode() == 200) {
                        // The token is stored first, then read back from SessionConfig for the
                        // header below.
                        SessionConfig.setToken(data.getData().getToken());
                        //切换每次请求的token
                            EasyConfig.getInstance().removeHeader("Authorization");
                            // Removing before adding keeps a single Authorization header, so later
                            // EasyHttp requests carry the new token rather than an earlier one.
                            EasyConfig.getInstance().addHeader("Authorization", SessionConfig.getToken());
                            toast("登陆成功");
                            // 登陆成功后关闭当前页面并跳转
                            finish();
                            // Also finishes any running PrepareActivity, so both screens leave the
                            // stack after login.
                            ActivityUtils.finishActivity(PrepareActivity.class);

                    }else {
                        toast(data.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取验证码 *
     *
     * @param phone
     */
    public final void sendCode(String phone) {
        // The code is requested with a GET that carries only the mobile number, which onClick has
        // already checked.
        GetRequest request = EasyHttp.get(this);
        SendCodeApi sendCodeApi = new SendCodeApi();
        sendCodeApi.setMobile(phone);
        request.api(sendCodeApi);
        request.request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData data) {
                // A response that fails ObjectUtils.isNotEmpty shows nothing.
                if (ObjectUtils.isNotEmpty(data)) {
                    // The countdown starts only for code 200. On any other code the server message
                    // is shown and no countdown starts.
                    if (data.getCode() == 200) {
                        toast(R.string.common_code_send_hint);
                        countdownView.start();//开始倒计时
                    } else {
                        toast(data.getMessage());
                    }
                }
            }
        });
    }
}
