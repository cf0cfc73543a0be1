package com.example.map.mylocation.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.map.mylocation.adapter.CashListAdapter;
import com.example.map.mylocation.base.AppActivity;
import app.user.util.AppHelper;
import com.example.map.mylocation.http.api.NowCashLineApi;
import com.example.map.mylocation.http.model.HttpData;
import com.hjq.bar.TitleBar;
import com.hjq.widget.layout.SettingBar;

import d.c.a.a.a;
import d.c.a.a.p;
import d.e.a.a.a.f.d_2;
import d.l.a.c_2;
import d.l.d.h_2;
import d.l.d.p.e_2;
import d.o.b.e.f_2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ApplyforwithdrawalActivity extends AppActivity {
    public RecyclerView cashRecycler;
    public CashListAdapter cashAdapter;
    public SettingBar addBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_applyforwithdrawal;
    }

    @Override
    public void initView() {
        // The left button closes the screen. The right button shows withdrawal rules through
        // AppHelper.showRule.
        getTitleBar().u(new c_2() {

            @Override
            public void L(TitleBar titleBar) {
                finish();
            }

            @Override
            public void N(TitleBar titleBar) {
                d.o.b.a.a_2 builder = new d.o.b.a.a_2(ApplyforwithdrawalActivity.this);
                builder.e(false);
                builder.f(Boolean.TRUE);
                builder.g(true);
                builder.d(Boolean.FALSE);
                builder.c(titleBar);
                builder.a(new String[]{ "提现规则"},
                                new int[0], new f_2() {
                                    @Override
                                    public void a(int position, String text) {
                                        AppHelper.showRule(ApplyforwithdrawalActivity.this, text);
                                    }
                                }, 0, 0).H();
            }
        });


        LinearLayout linearLayout = findViewById(R.id.tx_layout);

        cashRecycler = findViewById(R.id.recyclerView);
        cashAdapter = new CashListAdapter(R.layout.apply_cash_item);
        cashRecycler.setLayoutManager(new LinearLayoutManager(this));
        cashRecycler.setAdapter(cashAdapter);
        addBar = findViewById(R.id.add);
        // Taps on the add bar are routed to onClick, which checks the view id.
        addBar.setOnClickListener(this::onClick);


        cashAdapter.setOnItemClickListener(new d_2() {
            @Override
            public void a(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // The tapped withdrawal method is handed to PreCashActivity by its position in the
                // adapter's current data.
                PreCashActivity.start(ApplyforwithdrawalActivity.this, cashAdapter.getData().get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            // The list is not changed here. onResume reloads it after returning from the add
            // screen.
            a.k(AddCashLineActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after a method is added elsewhere.
        loadCashLines();
    }

    /**
     * 加载提现方式
     */
    public final void loadCashLines() {
        e_2 request = (e_2) h_2.e(this);
        request.e(new NowCashLineApi());
        request.request(new d.l.d.n.a<HttpData<List<NowCashLineApi.DataBean>>>(this) {
                    @Override
                    public void e(HttpData<List<NowCashLineApi.DataBean>> data) {
                        // If p.c fails, nothing is shown. A non-200 code shows the server message.
                        if(p.c(data)){
                            if(data.getCode() == 200){
                                // Clearing before adding replaces the list, so repeated resumes do
                                // not stack duplicates.
                                cashAdapter.getData().clear();
                                cashAdapter.d(data.getData());
                                cashAdapter.notifyDataSetChanged();
                            }else toast(data.getMessage());
                        }
                    }
                });
    }
    @Override
    public void initData() {
    }
}
