/*
 * Shows the feedback screen from activity_feedback. initView wires the title bar's left button to
 * close it, and initData does nothing.
 */
package com.example.map.mylocation.ui;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.hjq.bar.TitleBar;

import com.hjq.bar.OnTitleBarListener;

public class FeedbackActivity extends AppActivity  {

    private TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.normal_toolbar_reg);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }



}
