/*
 * Shows an about screen whose only dynamic content is the app's version name, written into the
 * R.id.name view. The title bar's left button closes the activity.
 */
package com.example.map.mylocation.ui;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

import com.hjq.bar.OnTitleBarListener;
import com.blankj.utilcode.util.AppUtils;

/**
 *   关于我们
 */
public class AboutUsActivity extends AppActivity {
    public ShapeTextView versionView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_ouractivity;
    }

    @Override
    public void initView() {
         getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                AboutUsActivity.this.finish();
            }
        });
        versionView = findViewById(R.id.name);
        // AppUtils.getAppVersionName reads the running package's version name. Two spaces separate
        // the label from it.
        versionView.setText("Version  "+AppUtils.getAppVersionName());
    }

    @Override
    public void initData() {

    }
}
