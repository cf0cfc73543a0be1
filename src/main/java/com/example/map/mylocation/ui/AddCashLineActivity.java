package com.example.map.mylocation.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.AddCashLineApi;
import com.example.map.mylocation.http.api.RegisterUserApi;
import com.example.map.mylocation.http.model.HttpData;
import app.user.util.AppHelper;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;

import d.c.a.a.a0;
import d.c.a.a.p;
import d.l.a.c_2;
import d.l.d.h_2;
import d.l.d.p.g_2;
import d.o.b.e.f_2;

public class AddCashLineActivity extends AppActivity  {
    // 输入框
    public ShapeEditText accountEdit,nameEdit;
    // 添加按钮
    public ShapeButton addButton;

   public String channelId;

    @Override
    public int b0() {
        return R.layout.activity_add_cash_line;
    }
    @Override
    public void g0() {

        getTitleBar().u(new c_2() {
            @Override
            public void L(TitleBar titleBar) {
                AddCashLineActivity.this.finish();
            }

            @Override
            public void N(TitleBar titleBar) {
                new d.o.b.a.a_2(getContext())
                        .e(false)
                        .f(true)
                        .g(true)
                        .d(false)
                        .c(titleBar)
                        .a(new String[]{"提现规则"}, new int[]{},
                                new f_2() { // 事件监听
                                    @Override
                                    public void a(int position, String item) {
                                        AppHelper.showRule(getContext(),item);
                                    }
                                }, 0, 0).H();

            }
        });



        AppCompatSpinner sysBar = findViewById(R.id.sys);
        accountEdit = findViewById(R.id.acount);
        nameEdit = findViewById(R.id.name);
        addButton = findViewById(R.id.add);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void d0() {

    }
    public final void submit() {
        if (a0.a(accountEdit.getText().toString())) {
            toast(  "请输入账号");
            return;
        }
        if (a0.a(nameEdit.getText().toString())) {
            toast(  "请输入姓名");
            return;
        }
        d.l.d.p.f_2 request = h_2.f(this);
        AddCashLineApi api=new AddCashLineApi();
        api.setExtractWay(channelId);
        api.setAccount(accountEdit.getText().toString().trim());
        api.setName(nameEdit.getText().toString().trim());
        request.e(api);
        ((g_2) request).request(new d.l.d.n.a<HttpData<RegisterUserApi.RegUserBean>>(this) {

            @Override
            public void e(HttpData<RegisterUserApi.RegUserBean> data) {
                if (p.c(data)) {
                    if(data.getCode()==200){
                        toast( "添加渠道成功");
                        finish();
                    }else {
                        toast( data.getMessage());
                    }
                }
            }
        });
    }
}
