/*
 * Shows a withdrawal screen: it passes the cash-line bean handed over by start to a list adapter,
 * loads balance, fee rate and amount limits from the server, and submits a withdrawal. The Next
 * button runs the submission as a chain of two POSTs. checkInput checks the amount, then applyCash
 * asks for the fee on that amount. Only on a 200 reply does it fill the shared applyBean and post
 * it as JSON. On success a non-cancelable tips dialog is shown and the activity finishes two
 * seconds later, while any non-200 reply is toasted and ends the chain.
 */
package com.example.map.mylocation.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.PreCashAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.dialog.TipsDialogBuilder;
import com.example.map.mylocation.util.ClickUtils;
import com.example.map.mylocation.http.api.ApplyCashApi;
import com.example.map.mylocation.http.api.NowCashLineApi;
import com.example.map.mylocation.http.api.PreCashApi;
import com.example.map.mylocation.http.api.RateTypeApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.util.DecimalInputFilter;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.base.action.HandlerAction;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.body.JsonBody;
import com.hjq.gson.factory.GsonFactory;

public class PreCashActivity extends AppActivity implements HandlerAction {
    public RecyclerView recyclerView;
    public ShapeTextView balanceView, rateView, limitView;
    public ShapeButton nextButton;
    /**
     * Request body shared by the chained calls in applyCash; it is filled only after the fee query
     * succeeds, and a repeated submission overwrites the same instance.
     */
    public ApplyCashApi.DataBean applyBean = new ApplyCashApi.DataBean();
    public ShapeEditText amountEdit;
    public PreCashAdapter adapter;

    /**
     * The bean travels under the "bean" extra, and initView reads it back by that same key, so the two
     * keys must stay equal.
     */
    public static void start(Activity activity, NowCashLineApi.DataBean bean) {
        Intent intent = new Intent(activity, PreCashActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_cash;
    }

    @Override
    public void initView() {

        recyclerView = findViewById(R.id.recyclerView);
        amountEdit = findViewById(R.id.number);
        amountEdit.setFilters(DecimalInputFilter.toFilters(new DecimalInputFilter(4, 2)));
        adapter = new PreCashAdapter(R.layout.apply_cash_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // getSerializableExtra yields null when the activity is launched without the bean extra,
        // so start is the expected entry point.
        adapter.setBean((NowCashLineApi.DataBean) getIntent().getSerializableExtra("bean"));
        balanceView = findViewById(R.id.now_yuer);
        rateView = findViewById(R.id.feilve);
        limitView = findViewById(R.id.third);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInput();
            }
        });
    }

    public final void checkInput() {
        // Taps that ClickUtils reports as fast repeats return here, so one double tap does not
        // send two fee-and-apply chains.
        if (ClickUtils.isFastClick()) return;
        // Only empty or whitespace-only text is rejected here; any other amount goes on to
        // applyCash.
        if (StringUtils.isEmpty(amountEdit.getText().toString().trim())) {
            toast("请输入提现金额");
            return;
        }
        applyCash();
    }


    @Override
    public void initData() {
        loadCashInfo();
    }

    public final void loadCashInfo() {
        GetRequest request = EasyHttp.get(this);
        request.api(new PreCashApi());
        request.request(new HttpCallback<HttpData<PreCashApi.DataBean>>(this) {
            @Override
            public void onSucceed(HttpData<PreCashApi.DataBean> result) {
                // A null or empty result is ignored silently; only a non-empty result with code
                // 200 updates the three notice lines.
                if (ObjectUtils.isNotEmpty(result)) {
                    if (result.getCode() == 200) {
                        balanceView.setText("1.当前余额" + result.getData().getBalance() + "元");
                        // The rate is multiplied by 100.0 for the percentage text, so a rate of
                        // 0.5 shows as 50.0.
                        rateView.setText("2.提现收取百分之" + result.getData().getRate() * 100.0 + "手续费，在余额中扣除。");
                        limitView.setText("3.本次提现最少" + result.getData().minExtractAmount + "元，最多" + result.getData().getMaxExtractAmount() + "元");
                    } else {
                        toast(result.getMessage());
                    }
                }
            }
        });
    }

    // 先按金额查询手续费，再提交提现申请
    public final void applyCash() {
        PostRequest rateRequest = EasyHttp.post(this);
        RateTypeApi rateTypeApi = new RateTypeApi();
        // This request asks for the fee on the trimmed amount text, tagged with the EXTRACT_RATE
        // rate type.
        rateTypeApi.setMoney(amountEdit.getText().toString().trim());
        rateTypeApi.setRateType("EXTRACT_RATE");
        rateRequest.api(rateTypeApi);
        rateRequest.request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData result) {
                if (ObjectUtils.isNotEmpty(result)) {
                    if (result.getCode() == 200) {
                        // The fee from the first reply is stored as text in applyBean; string
                        // concatenation turns whatever getData returns into its string form.
                        applyBean.setServiceChange(result.getData() + "");
                        applyBean.setAmount(amountEdit.getText().toString().trim());
                        // The withdrawal target id is taken from the first row of the adapter's
                        // data and converted to a string.
                        applyBean.setUserExtractId(adapter.getData().get(0).getId() + "");
                        // The second request is started only inside the fee callback, which is
                        // what enforces the fee-then-apply order.
                        PostRequest applyRequest = EasyHttp.post(PreCashActivity.this);
                        applyRequest.api(new ApplyCashApi());
                        // applyBean is serialised with the shared Gson instance and sent as a JSON
                        // body rather than as API parameters.
                        applyRequest.body(new JsonBody(GsonFactory.getSingletonGson().toJson(applyBean)));
                        applyRequest.request(new HttpCallback<HttpData>(this) {
                            @Override
                            public void onSucceed(HttpData result) {
                                if (ObjectUtils.isNotEmpty(result)) {
                                    if (result.getCode() == 200) {
                                        TipsDialogBuilder dialog = new TipsDialogBuilder(PreCashActivity.this);
                                        dialog.setIcon(R.drawable.tips_finish_ic);
                                        dialog.setMessage("提交成功，请耐心等待");
                                        // The dialog cannot be dismissed by the user, so it stays
                                        // on screen until the delayed finish.
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        // postDelayed comes from HandlerAction; the 2000 ms delay
                                        // leaves the success dialog visible before the activity
                                        // closes.
                                        PreCashActivity.this.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 2000);
                                    } else {
                                        toast(result.getMessage());
                                    }
                                }
                            }
                        });
                    } else {
                        toast(result.getMessage());
                    }
                }
            }
        });
    }
}
