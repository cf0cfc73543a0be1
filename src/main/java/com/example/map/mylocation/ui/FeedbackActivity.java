package com.example.map.mylocation.ui;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.hjq.bar.TitleBar;

import d.l.a.c_2;

/**
 * Static feedback screen. The only wiring is the title bar's left action, which closes it, and
 * initData loads nothing.
 */
public class FeedbackActivity extends AppActivity  {

    private TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.normal_toolbar_reg);
        titleBar.u(new c_2() {
            @Override
            public void L(TitleBar titleBar) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }



}
