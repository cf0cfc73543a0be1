/*
 * Lists the user's withdrawal methods and reloads them from NowCashLineApi in every onResume, so
 * entries added in AddCashLineActivity appear on return. Tapping an entry opens PreCashActivity
 * with that entry's bean, and the add bar opens AddCashLineActivity. The title bar's right button
 * shows a menu with a single rule item.
 */
package com.example.map.mylocation.ui;

import android.view.View;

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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.XPopup;
import com.hjq.http.listener.HttpCallback;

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
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                XPopup.Builder builder = new XPopup.Builder(ApplyforwithdrawalActivity.this);
                builder.enableDrag(false);
                builder.hasShadowBg(Boolean.TRUE);
                builder.isDestroyOnDismiss(true);
                builder.dismissOnTouchOutside(Boolean.FALSE);
                builder.atView(titleBar);
                // The only menu entry is the withdrawal rule; its text is what AppHelper.showRule
                // receives.
                builder.asAttachList(new String[]{ "提现规则"},
                                new int[0], new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        AppHelper.showRule(ApplyforwithdrawalActivity.this, text);
                                    }
                                }, 0, 0).show();
            }
        });



        cashRecycler = findViewById(R.id.recyclerView);
        // Adapter rows are NowCashLineApi.DataBean items, which the item click passes to
        // PreCashActivity by position.
        cashAdapter = new CashListAdapter(R.layout.apply_cash_item);
        cashRecycler.setLayoutManager(new LinearLayoutManager(this));
        cashRecycler.setAdapter(cashAdapter);
        addBar = findViewById(R.id.add);
        // Routed through onClick below, which acts only for the add view's id.
        addBar.setOnClickListener(this::onClick);


        cashAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // The position indexes the adapter's current data list, which loadCashLines
                // replaces on each resume.
                PreCashActivity.start(ApplyforwithdrawalActivity.this, cashAdapter.getData().get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            ActivityUtils.startActivity(AddCashLineActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCashLines();
    }

    /**
     * 加载提现方式
     */
    public final void loadCashLines() {
        GetRequest request = EasyHttp.get(this);
        request.api(new NowCashLineApi());
        request.request(new HttpCallback<HttpData<List<NowCashLineApi.DataBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<NowCashLineApi.DataBean>> data) {
                        // If ObjectUtils.isNotEmpty fails, nothing is shown. A non-200 code shows the server message.
                        if(ObjectUtils.isNotEmpty(data)){
                            if(data.getCode() == 200){
                                // Clearing before adding replaces the list, so repeated resumes do
                                // not stack duplicate rows. notifyDataSetChanged then redraws
                                // every row.
                                cashAdapter.getData().clear();
                                cashAdapter.addData(data.getData());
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
