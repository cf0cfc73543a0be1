/*
 * Shows a list of balance records of one type, loaded page by page with a cursor. initData and
 * pull-to-refresh ask for the first page with cursor -1, and load-more sends the ID of the last
 * row received. Each non-empty page with code 200 is appended; on a refresh the old rows are
 * cleared first. An empty first page switches the status layout to an empty notice, and
 * showComplete returns it to the list. Both the refresh and load-more spinners are stopped when a
 * request fails or ends.
 */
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
import com.example.map.mylocation.ui.BalanceRecordsActivity;
import com.example.map.mylocation.view.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

public class BalanceRecordFragment extends TitleBarFragment<BalanceRecordsActivity> implements StatusAction {
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BalanceRecordAdapter adapter;
    /**
     * Cursor for the next load-more; it stays -1 until a page has arrived.
     */
    private int lastId = -1;

    /**
     * The type is stored under "TYPE" and read back by initData and both refresh listeners.
     */
    public static BalanceRecordFragment newInstance(String type) {
        BalanceRecordFragment fragment = new BalanceRecordFragment();
        Bundle bundle = new Bundle();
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
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRecords(true, getString("TYPE"));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords(false, getString("TYPE"));
            }
        });
    }


    private void loadRecords(boolean clean, String type) {
        // A refresh asks for the first page; lastId, like the old rows on screen, stays until a
        // non-empty first page replaces them.
        int cursor = clean ? -1 : lastId;
        // The cursor is sent as a String, so -1 goes out as "-1".
        EasyHttp.get(this)
                .api(new BalanceRecordApi().setType(type).setLastId(cursor+"").setAdd(true))
                .request(new HttpCallback<HttpData<List<BalanceRecordApi.DataBean>>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Both spinners are stopped, since this request may have been started by
                        // either gesture.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onEnd(Call call) {
                        // This runs for every outcome, so a non-200 code or an empty page, where
                        // onSucceed stops nothing, still ends the spinner.
                        super.onEnd(call);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSucceed(HttpData<List<BalanceRecordApi.DataBean>> data) {
                        if (data.getCode() == 200) {
                            if (ObjectUtils.isNotEmpty(data.getData())) {
                                // Old rows are cleared only after a refresh returns data, so a
                                // failed refresh keeps the current list on screen.
                                if (clean) adapter.getData().clear();
                                // The last row's id becomes the cursor: if a page ends with a
                                // record whose id is 48, the next load-more sends "48".
                                lastId = data.getData().get(data.getData().size()-1).getId();
                                adapter.getData().addAll(data.getData());
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // Brings the list back if an earlier empty first page had replaced
                                // it with the empty notice.
                                showComplete();
                            } else {
                                // An empty load-more page leaves the list and cursor as they are;
                                // only an empty first page shows the notice.
                                if (clean&& !ObjectUtils.isNotEmpty(data.getData())) {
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
        // The first load goes through the refresh path, so it starts from cursor -1.
        loadRecords(true, getString("TYPE"));
    }
}
