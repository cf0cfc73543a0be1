/*
 * Account hub screen: four setting bars open the recharge, balance-record, withdrawal-application
 * and withdrawal-record screens. Each time the screen resumes, it requests the user's info and
 * fills in two amount fields. The activity itself handles clicks, dispatching on the view id.
 */
package com.example.map.mylocation.ui;

import android.view.View;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.UserMsgApi;
import com.example.map.mylocation.http.model.HttpData;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.layout.SettingBar;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.listener.HttpCallback;

public class AccountActivity extends AppActivity {
    public SettingBar yuerChargeBar; // 余额充值
    public SettingBar yuerListBar; // 余额记录
    public SettingBar applyTxBar; // 申请提现
    public SettingBar txRecordBar; // 提现记录

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initView() {
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                AccountActivity.this.finish();
            }
        });
        yuerChargeBar = findViewById(R.id.yuer_charge);
        yuerListBar = findViewById(R.id.yuer_list);
        applyTxBar = findViewById(R.id.apply_tx);
        txRecordBar = findViewById(R.id.tx_record);

        // Passing this works because the activity overrides onClick below, so all four bars share
        // one handler.
        yuerChargeBar.setOnClickListener(this);
        yuerListBar.setOnClickListener(this);
        applyTxBar.setOnClickListener(this);
        txRecordBar.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }
    @Override
    public void onClick(View view) {
        // Ids other than the four bars fall through and do nothing.
        switch (view.getId()) {
            case R.id.yuer_charge: // 余额充值
                ActivityUtils.startActivity(RechargeActivity.class);
                break;
            case R.id.yuer_list: // 余额记录
                ActivityUtils.startActivity(BalanceRecordsActivity.class);
                break;
            case R.id.apply_tx: // 申请提现
                ActivityUtils.startActivity(ApplyforwithdrawalActivity.class);
                break;
            case R.id.tx_record: // 提现记录
                ActivityUtils.startActivity(CashExtractListActivity.class);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume, not only in initData, means the amounts update after the
        // user returns from a recharge or withdrawal screen.
        requestUserInfo();
    }

    // 获取用户信息
    public final void requestUserInfo() {
        GetRequest request = EasyHttp.get(this);
        request.api(new UserMsgApi());
        request.request(new HttpCallback<HttpData<UserMsgApi.UserBean>>(this) {
            @Override
            public void onSucceed(HttpData<UserMsgApi.UserBean> data) {
                // An empty response is ignored. Any code other than 200 shows the server message
                // and leaves the previously displayed amounts as they were.
                if (ObjectUtils.isNotEmpty(data)) {
                    if(data.getCode()!=200){
                        toast( data.getMessage());
                        return;
                    }
                    ((ShapeTextView) findViewById(R.id.sy_yuer)).setText(data.getData().getTotalAmount()+"");
                    ((ShapeTextView) findViewById(R.id.chagre_yuer)).setText(data.getData().getBalance()+"");
                }
            }
        });
    }

}
