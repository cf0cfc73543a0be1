/*
 * Shows one page at a time of the user's own released orders for the status passed to newInstance,
 * inside pull-to-refresh and load-more gestures. Both gestures, the first load and event 106 all
 * go through requestData, which sends the status and a cursor to MyTaskListApi. The shared field
 * lastId is the cursor: a refresh sends -1 and the response replaces the list, while load-more
 * sends lastId and the response is appended. After each non-empty page, lastId becomes the id of
 * that page's last row.
 */
package com.example.map.mylocation.fragments;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.StatusReleaseAdapter;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.MyTaskListApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.MyReleaseTaskListActivity;
import com.example.map.mylocation.view.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.example.map.mylocation.action.StatusAction;
import app.user.util.EventMessage;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

/**
 * 我发布的订单
 */
public class StatusReleaseFragment extends TitleBarFragment<MyReleaseTaskListActivity> implements StatusAction {
    public RecyclerView recyclerView;
    public StatusReleaseAdapter adapter;
    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    /**
     * Cursor for the next page: -1 until a non-empty page arrives, then the id of the last row
     * received.
     */
    public int lastId = -1;

    /**
     * The status goes into the fragment arguments under "STATUS", the key every later
     * getInt("STATUS") call reads back.
     */
    public static StatusReleaseFragment newInstance(int status) {
        StatusReleaseFragment fragment = new StatusReleaseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS", status);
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
        adapter = new StatusReleaseAdapter(R.layout.task_status_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        recyclerView.setAdapter(adapter);
        // Pull-down calls requestData(true, ...) to start again, and pull-up calls
        // requestData(false, ...) to fetch the page after lastId.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true, getInt("STATUS"));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(false, getInt("STATUS"));
            }
        });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * With refresh true, -1 is sent in place of the cursor and the list is replaced. With refresh false, the
     * next page after lastId is appended.
     */
    public final void requestData(boolean refresh, int status) {

        // Example: if the last page ended with id 57, load-more sends 57, while a refresh sends -1
        // whatever lastId holds.
        int cursor = lastId;
        if (refresh) {
            cursor = -1;
        }
        EasyHttp.get(this)
                .api(new MyTaskListApi().setStatus(status).setLastId(cursor))
                .request(new HttpCallback<HttpData<List<MyTaskListApi.DataBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MyTaskListApi.DataBean>> datas) {
                        // A code other than 200 leaves the list and lastId untouched; onEnd still
                        // stops the indicators.
                        if (datas.getCode() == 200) {
                            if (ObjectUtils.isNotEmpty(datas.getData())) {
                                if (refresh) {
                                    // The rows are cleared only once a non-empty refresh page has
                                    // arrived, so a failed or empty refresh keeps the old rows.
                                    adapter.getData().clear();
                                }
                                // The next cursor is taken from the last element, so it follows
                                // the server's ordering of the page.
                                lastId = datas.getData().get(datas.getData().size() - 1).getId();
                                adapter.getData().addAll(datas.getData());
                                adapter.notifyDataSetChanged();

                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                showComplete();
                            } else if (refresh && !ObjectUtils.isNotEmpty(datas.getData())) {
                                showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.status_order_ic), "暂无相关订单", null);
                            }

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd also stops both indicators, which covers the cases onSucceed
                        // leaves running, such as a non-200 code or an empty page.
                        super.onEnd(call);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void initData() {
        // The first load is a refresh, so it sends cursor -1.
        requestData(true, getInt("STATUS"));
    }

    @Override
    public void receiveEvent(EventMessage event) {
        super.receiveEvent(event);
        // Event 106 follows a row's payment.
        if (event.getCode() == 106) {
            // Reloads from the first page for the same status, replacing the rows.
            requestData(true, getInt("STATUS"));
        }
    }
}
