package com.example.map.mylocation.ui;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

import d.l.a.c_2;

/**
 *   关于我们
 */
public class AboutUsActivity extends AppActivity {
    public ShapeTextView versionView;

    @Override
    public int b0() {
        return R.layout.activity_about_ouractivity;
    }

    @Override
    public void g0() {
         getTitleBar().u(new c_2() {
            @Override
            public void L(TitleBar titleBar) {
                AboutUsActivity.this.finish();
            }
        });
        versionView = findViewById(R.id.name);
        versionView.setText("Version  "+d.c.a.a.c_2.g());
    }

    @Override
    public void d0() {

    }
}
