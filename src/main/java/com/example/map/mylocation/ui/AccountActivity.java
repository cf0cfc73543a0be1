package com.example.map.mylocation.ui;

import android.view.View;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.UserMsgApi;
import com.example.map.mylocation.http.model.HttpData;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.layout.SettingBar;

import d.c.a.a.p;
import d.l.a.c_2;
import d.l.d.h_2;
import d.l.d.p.e_2;
import d.l.d.p.f_2;

public class AccountActivity extends AppActivity {
    public SettingBar yuerChargeBar; // 余额充值
    public SettingBar yuerListBar; // 余额记录
    public SettingBar applyTxBar; // 申请提现
    public SettingBar txRecordBar; // 提现记录

    @Override
    public int b0() {
        return R.layout.activity_account;
    }

    @Override
    public void g0() {
        getTitleBar().u(new c_2() {
            @Override
            public void L(TitleBar titleBar) {
                AccountActivity.this.finish();
            }
        });
        yuerChargeBar = findViewById(R.id.yuer_charge);
        yuerListBar = findViewById(R.id.yuer_list);
        applyTxBar = findViewById(R.id.apply_tx);
        txRecordBar = findViewById(R.id.tx_record);
        ShapeTextView syyuer=findViewById(R.id.sy_yuer);
        ShapeTextView ChagreYuer=findViewById(R.id.chagre_yuer);

        yuerChargeBar.setOnClickListener(this);
        yuerListBar.setOnClickListener(this);
        applyTxBar.setOnClickListener(this);
        txRecordBar.setOnClickListener(this);
    }

    @Override
    public void d0() {
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yuer_charge: // 余额充值
                d.c.a.a.a.k(RechargeActivity.class);
                break;
            case R.id.yuer_list: // 余额记录
                d.c.a.a.a.k(BalanceRecordsActivity.class);
                break;
            case R.id.apply_tx: // 申请提现
                d.c.a.a.a.k(ApplyforwithdrawalActivity.class);
                break;
            case R.id.tx_record: // 提现记录
                d.c.a.a.a.k(CashExtractListActivity.class);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        requestUserInfo();
    }

    // 获取用户信息
    public final void requestUserInfo() {
        f_2 request = h_2.e(this);
        request.e(new UserMsgApi());
        ((e_2) request).request(new d.l.d.n.a<HttpData<UserMsgApi.UserBean>>(this) {
            @Override
            public void e(HttpData<UserMsgApi.UserBean> data) {
                if (p.c(data)) {
                    if(data.getCode()!=200){
                        toast( data.getMessage());
                        return;
                    }
                }
            }
        });
    }

}
