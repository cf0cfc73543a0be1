package com.example.map.mylocation.fragments;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.action.StatusAction;
import com.example.map.mylocation.adapter.BalanceRecordAdapter;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.BalanceRecordApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.MyReleaseTaskListActivity;
import com.example.map.mylocation.view.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.c.a.a.p;
import d.l.d.h_2;
import d.l.d.n.a;
import d.p.a.b.b.a.f_2;
import d.p.a.b.b.c.e_2;
import d.p.a.b.b.c.g_2;

import java.util.List;

import okhttp3.Call;

/**
 * Paged list of balance records for the type given to newInstance. Refresh restarts from the first
 * page, and load-more continues after the last record.
 */
public class BalanceRecordFragment extends TitleBarFragment<MyReleaseTaskListActivity> implements StatusAction {
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BalanceRecordAdapter adapter;
    /**
     * Paging cursor: -1 asks for the first page, otherwise it holds the id of the last record
     * shown.
     */
    private int lastId = -1;

    public static BalanceRecordFragment newInstance(String type) {
        BalanceRecordFragment fragment = new BalanceRecordFragment();
        Bundle bundle = new Bundle();
        // initView and initData read the type back under this same "TYPE" key.
        bundle.putString("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_status_release;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new BalanceRecordAdapter(R.layout.balance_record_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.H(true);
        refreshLayout.i(true);
        refreshLayout.d(new g_2() {
            @Override
            public void x(f_2 refreshLayout) {
                loadRecords(true, getString("TYPE"));
            }
        });
        refreshLayout.j(new e_2() {
            @Override
            public void a(f_2 refreshLayout) {
                loadRecords(false, getString("TYPE"));
            }
        });
    }


    private void loadRecords(boolean clean, String type) {
        // Only the cursor is reset here. The old rows stay on screen until a non-empty first page
        // replaces them.
        if (clean) lastId = -1;
        h_2.e(this)
                .e(new BalanceRecordApi().c(type).b(lastId+"").a(true))
                .request(new a<HttpData<List<BalanceRecordApi.DataBean>>>(this) {
                    @Override
                    public void J(Exception e) {
                        super.J(e);
                        refreshLayout.c();
                        refreshLayout.b();
                    }

                    @Override
                    public void l(Call call) {
                        super.l(call);
                        refreshLayout.c();
                        refreshLayout.b();
                    }

                    @Override
                    public void e(HttpData<List<BalanceRecordApi.DataBean>> data) {
                        // Any code other than 200 leaves both the list and the cursor unchanged.
                        if (data.a() == 200) {
                            if (p.d(data.b())) {
                                if (clean) adapter.getData().clear();
                                // The cursor is taken before appending, so a page ending with
                                // record id 57 makes the next load send "57".
                                lastId = data.b().get(data.b().size()-1).b();
                                adapter.getData().addAll(data.b());
                                adapter.notifyDataSetChanged();
                                refreshLayout.c();
                                refreshLayout.b();
                                showComplete();
                            } else {
                                // An empty first page shows the empty state. An empty later page
                                // changes nothing and keeps the cursor.
                                if (clean&& !p.d(data.b())) {
                                    showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.status_order_ic), "暂无相关数据", null);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void initData() {
        loadRecords(true, getString("TYPE"));
    }
}
