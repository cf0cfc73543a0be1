/*
 * Lists withdrawal records page by page, using a cursor: initData() and pull-to-refresh ask for
 * the first page by sending -1, and load-more sends lastId, the id of the last record received.
 * Every reply goes through the same callback, which appends the page to ApplyCashAdapter's list,
 * moves the cursor, and switches the StatusLayout between content and the empty hint. onEnd stops
 * both refresh animations however the request ended.
 */
package com.example.map.mylocation.ui;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.example.map.mylocation.action.StatusAction;
import com.example.map.mylocation.adapter.ApplyCashAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.CashwithdrawalApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.view.StatusLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

/**
 * 提现记录
 */
public class CashExtractListActivity extends AppActivity implements StatusAction {
    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ApplyCashAdapter adapter;
    /**
     * Cursor for load-more; -1 means no record has arrived yet, and it is also the value a refresh
     * sends.
     */
    public int lastId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_extract_list;
    }

    @Override
    public void initData() {
        requestCashExtracts(true);
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.refreshLayout);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ApplyCashAdapter(R.layout.cash_extract_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestCashExtracts(true);
            }
        });
        //上拉加载操作
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestCashExtracts(false);
            }
        });
    }

    //获取提现记录
    public final void requestCashExtracts(boolean isRefresh) {
        // The callback captures isRefresh for each call, so a reply still knows whether it answers
        // a refresh or a load-more.
        EasyHttp.get(this)
                .api(new CashwithdrawalApi().setLastId(isRefresh ? -1 : lastId))
                .request(new HttpCallback<HttpData<List<CashwithdrawalApi.DataBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CashwithdrawalApi.DataBean>> data) {
                        // Replies with a code other than 200 change nothing on screen.
                        if (data.getCode() == 200) {
                            // An empty page during load-more leaves the list, the cursor and the
                            // status as they were.
                            if (ObjectUtils.isNotEmpty(data.getData())) {
                                // The old rows are cleared only once a non-empty first page has
                                // arrived, so they stay visible until they are replaced.
                                if (isRefresh) {
                                    adapter.getData().clear();
                                }
                                // The last record of the page becomes the cursor: a page with ids
                                // 30, 29, 28 makes the next load-more ask from 28.
                                lastId = data.getData().get(data.getData().size() - 1).getId();
                                adapter.getData().addAll(data.getData());
                                adapter.notifyDataSetChanged();
                                showComplete();
                            } else if (isRefresh) {
                                //没有数据时
                                showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.status_order_ic), "暂无提现记录", null);
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs after success or failure, so no spinner is left running; both
                        // are finished because the call does not record which one started it.
                        super.onEnd(call);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
