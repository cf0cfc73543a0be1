package com.example.map.mylocation.ui;

import android.view.View;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;

import app.user.core.common.dialog.LogoutDialog;
import app.user.core.common.dialog.ConfirmDialogListener;
import app.user.core.common.util.CacheHelper;
import app.user.util.SessionConfig;
import d.l.a.c_2;

/**
 *  设置界面
 */
public class SettingActivity extends AppActivity {

    public SettingBar aboutUsSettingBar;
    public SettingBar feedbackSettingBar;
    public SettingBar exitSettingBar;
    public SettingBar cacheSettingBar;

    @Override
    public int b0() {
        return R.layout.activity_seeting;
    }

    @Override
    public void g0() {
        aboutUsSettingBar = findViewById(R.id.aboutus);
        feedbackSettingBar = findViewById(R.id.bt_feedback);
        exitSettingBar = findViewById(R.id.sb_setting_exit);
        cacheSettingBar = findViewById(R.id.sb_setting_cache);
        // Shows the size when the screen opens; the cache click handler below reads it again after
        // clearing.
        cacheSettingBar.q(CacheHelper.getCacheSize(this));
        // 设置点击监听
        getTitleBar().u(new c_2() {
            @Override
            public void L(TitleBar titleBar) {
                finish();
            }
        });
        cacheSettingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheHelper.clearCache(SettingActivity.this);
                // The refresh is handed to T instead of being called inline; refreshCacheSize
                // reads the size afresh on each call.
                SettingActivity.this.T(() -> refreshCacheSize());

            }
            private void refreshCacheSize(){
                //重新显示缓存的size大小
                cacheSettingBar.q(CacheHelper.getCacheSize(SettingActivity.this));
            }
        });
        exitSettingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing changes until the user confirms; the dialog listener does all the logout
                // work.
                new LogoutDialog.Builder(getActivity())
                        .setTitle("退出登录")
                        .setMessage("是否退出当前账号？")
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        .s(false)
                        .setListener(new ConfirmDialogListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Logout runs before HomeActivity is started, so the new home
                                // screen is created after the session change; this activity
                                // finishes and the dialog is dismissed last.
                                SessionConfig.logout();
                                d.c.a.a.a.c();

                                d.c.a.a.a.k(HomeActivity.class);
                                finish();
                                dialog.dismiss();
                            }
                        })
                        .z();

            }
        });
        feedbackSettingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.c.a.a.a.k(FeedbackActivity.class);
            }
        });
        aboutUsSettingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.c.a.a.a.k(AboutUsActivity.class);
            }
        });
    }

    @Override
    public void d0() {
    }
}
