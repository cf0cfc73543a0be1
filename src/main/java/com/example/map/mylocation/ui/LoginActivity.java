/*
 * Login screen that reads a phone number and password, lets the eye icon toggle whether the
 * password is shown, and opens RegisterAndLoginActivity from the register button. The activity
 * itself handles clicks on the register and login buttons. A login tap checks both trimmed fields
 * before handing them to login.
 */
package com.example.map.mylocation.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.ToastUtils;
import com.example.map.mylocation.base.AppActivity;
import app.user.util.AppHelper;
import com.hjq.widget.view.ClearEditText;

import com.blankj.utilcode.util.StringUtils;

public class LoginActivity extends AppActivity implements View.OnClickListener {

    public TextView registerButton;
    public ClearEditText phoneEdit;
    public EditText passwordEdit;
    public ImageView passwordToggle;
    public Button loginButton;
    /**
     * Starts false to match a hidden password. Each eye tap flips it first, then picks the input
     * mode and icon from the new value.
     */
    public boolean passwordVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        registerButton = findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);

        phoneEdit = findViewById(R.id.et_phone);
        passwordEdit = findViewById(R.id.et_pwd);
        passwordToggle = findViewById(R.id.iv_see_pwd);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    // 设置密码输入框为可见密码
                    AppHelper.setPasswordVisible(passwordEdit, true);
                    passwordToggle.setImageResource(R.drawable.icon_eye_open);
                } else {
                    // 设置密码输入框为隐藏密码
                    AppHelper.setPasswordVisible(passwordEdit, false);
                    passwordToggle.setImageResource(R.drawable.icon_eye_close);
                }
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterAndLoginActivity.class));
                return;
            case R.id.btn_login:
                // Both checks use trimmed text, so a field holding only spaces counts as empty: "
                // " trims to "" and shows the toast. The phone is checked first, so an empty phone
                // is reported even when the password is empty too.
                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtils.showShort("账号错误");
                    return;
                } else if (StringUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                    ToastUtils.showShort("密码错误");
                    return;
                }
                // Reached only when both fields are non-empty after trimming, and the same trimmed
                // strings that were checked are passed on.
                login(phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
        }
    }

    public final void login(String phone, String password) {

    }
}
