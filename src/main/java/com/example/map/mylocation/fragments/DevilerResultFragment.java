/*
 * Shows a list of delivery results for a single task and status, loaded page by page under a
 * header that names the status. The status, its title and the task ID come from the fragment
 * arguments set by newInstance. initData and pull-to-refresh request from cursor -1, and load-more
 * sends the accept ID of the last row received. A non-empty page with code 200 is appended,
 * replacing the old rows on a refresh. An empty first page shows an empty-orders notice, and both
 * spinners stop when a request fails or ends.
 */
package com.example.map.mylocation.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.action.StatusAction;
import com.example.map.mylocation.adapter.DeviliverResultAdapter;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.DevilerListResultApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.DevilerResultActivity;
import com.example.map.mylocation.view.StatusLayout;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

public class DevilerResultFragment extends TitleBarFragment<DevilerResultActivity> implements StatusAction {
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * These arguments are read back by initView, initData and the listeners: STATUS picks the
     * list, TASK_ID scopes it and TASK_STATUS_TITLE labels the header.
     */
    public static DevilerResultFragment newInstance(int status, String statusTitle, int taskId) {
        DevilerResultFragment fragment = new DevilerResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS", status);
        bundle.putInt("TASK_ID", taskId);
        bundle.putString("TASK_STATUS_TITLE", statusTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_deviler_result;
    }

    private View headerView;
    private ShapeTextView headerText;

    @Override
    public void initView() {
        // The header is inflated with no parent and handed to the adapter before the adapter is
        // attached to the RecyclerView.
        headerView = View.inflate(getAttachActivity(), R.layout.task_acceptlist_header, null);
        headerText = headerView.findViewById(R.id.name);
        // The title is wrapped in 【】 brackets, so a title "X" shows as 【X】.
        headerText.setText("【" + getString("TASK_STATUS_TITLE") + "】");
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new DeviliverResultAdapter(R.layout.deviler_result_item);
        adapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadResults(true, getInt("STATUS"));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadResults(false, getInt("STATUS"));
            }
        });
    }

    /**
     * Created in initView, so loadResults must not run before initView.
     */
    private DeviliverResultAdapter adapter;
    /**
     * Holds the accept ID of the last row received; -1 means no page has arrived yet.
     */
    private int lastId = -1;

    private void loadResults(boolean clean, int status) {
        // A refresh asks for the first page; lastId, like the old rows, stays until a non-empty
        // first page arrives and clears them.
        int cursor = clean ? -1 : lastId;
        EasyHttp.get(this)
                .api(new DevilerListResultApi().setStatus(status).setLastId(cursor).setTaskId(getInt("TASK_ID")))
                .request(new HttpCallback<HttpData<List<DevilerListResultApi.DataBean>>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Both spinners are stopped, because either gesture may have started this
                        // request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // This runs for every outcome, so a non-200 code or an empty page still
                        // ends the spinner.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSucceed(HttpData<List<DevilerListResultApi.DataBean>> data) {
                        if (data.getCode() == 200) {
                            if (ObjectUtils.isNotEmpty(data.getData())) {
                                // Rows are cleared only once a refresh brings data, so a failed or
                                // empty refresh leaves the old rows in the adapter.
                                if (clean) adapter.getData().clear();
                                // The accept ID, not a record id, is the cursor: a page ending
                                // with accept ID 120 makes the next load-more send 120.
                                lastId = data.getData().get(data.getData().size()-1).getAcceptId();
                                adapter.getData().addAll(data.getData());
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // Restores the list if an empty first page had earlier shown the
                                // notice.
                                showComplete();
                            } else {
                                // Only an empty first page shows the notice; an empty load-more
                                // page changes nothing.
                                if (clean&& !ObjectUtils.isNotEmpty(data.getData())) {
                                    showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.status_order_ic), "暂无相关订单", null);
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
        // The first load goes through the refresh path with cursor -1.
        loadResults(true, getInt("STATUS"));
    }
}
