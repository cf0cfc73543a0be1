/*
 * Runs the settings screen: rows open the about and feedback pages, show and clear the app cache,
 * and log out. All wiring happens in initView, and initData does nothing. Logging out clears the
 * session and the HTTP Authorization header, finishes every activity and restarts at the home
 * screen.
 */
package com.example.map.mylocation.ui;

import android.view.View;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;

import com.example.map.mylocation.dialog.MessageDialogBuilder;
import com.example.map.mylocation.dialog.MessageDialogBuilder.OnListener;
import app.user.core.common.util.CacheHelper;
import app.user.util.SessionConfig;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyConfig;
import com.blankj.utilcode.util.ActivityUtils;

/**
 *  设置界面
 */
public class SettingActivity extends AppActivity {

    public SettingBar aboutUsSettingBar;
    public SettingBar feedbackSettingBar;
    public SettingBar exitSettingBar;
    public SettingBar cacheSettingBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_seeting;
    }

    @Override
    public void initView() {
        aboutUsSettingBar = findViewById(R.id.aboutus);
        feedbackSettingBar = findViewById(R.id.bt_feedback);
        exitSettingBar = findViewById(R.id.sb_setting_exit);
        cacheSettingBar = findViewById(R.id.sb_setting_cache);
        // The cache size is read once when the view is built, then again after each clear.
        cacheSettingBar.setRightText(CacheHelper.getCacheSize(this));
        // 设置点击监听
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }
        });
        cacheSettingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is cleared before the new size is read, so the row shows what remains.
                CacheHelper.clearCache(SettingActivity.this);
                // The refresh is handed to post instead of being called inline; refreshCacheSize
                // reads the size afresh on each call.
                SettingActivity.this.post(() -> refreshCacheSize());

            }
            private void refreshCacheSize(){
                //重新显示缓存的size大小
                cacheSettingBar.setRightText(CacheHelper.getCacheSize(SettingActivity.this));
            }
        });
        exitSettingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageDialogBuilder(getActivity())
                        .setTitle("退出登录")
                        .setMessage("是否退出当前账号？")
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancelable(false)
                        .setListener(new OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Session state is cleared first. Then the Authorization header is
                                // removed from the HTTP library's global config, so later requests
                                // go out without it.
                                SessionConfig.logout();
                                EasyConfig.getInstance().removeHeader("Authorization");
                                // All activities, this one included, are finished before
                                // HomeActivity starts, leaving home as the only screen. The finish
                                // and dismiss that follow act on this already-finishing activity.
                                ActivityUtils.finishAllActivities();

                                ActivityUtils.startActivity(HomeActivity.class);
                                finish();
                                dialog.dismiss();
                            }
                        })
                        .show();

            }
        });
        feedbackSettingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(FeedbackActivity.class);
            }
        });
        aboutUsSettingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(AboutUsActivity.class);
            }
        });
    }

    @Override
    public void initData() {
    }
}
