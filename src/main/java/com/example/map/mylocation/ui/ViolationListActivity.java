/*
 * Shows the user's violation records as a list that pulls pages from ViolationApi into a
 * RecyclerView. Pull-to-refresh starts again from cursor -1 and replaces the rows, while pull-up
 * load-more asks from the saved cursor and appends rows. requestViolations uses the adapter and
 * refresh layout that initView creates. It shares the lastId cursor between calls and changes the
 * adapter's list in place. A refresh that returns no records shows an empty hint through the
 * StatusAction layout.
 */
package com.example.map.mylocation.ui;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.action.StatusAction;
import com.example.map.mylocation.adapter.ViolationAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.ViolationApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.view.StatusLayout;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

/**
 * 违规记录
 */
public class ViolationListActivity extends AppActivity implements StatusAction {
    public StatusLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ViolationAdapter adapter;
    /**
     * Holds -1 until a batch with items arrives; after that it holds the getUserId() of that
     * batch's last item.
     */
    public int lastId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_list;
    }

    @Override
    public void initData() {
        // The first load runs as a refresh, so it asks from cursor -1.
        requestViolations(true);
    }

    @Override
    public void initView() {
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }
        });
        // getStatusLayout returns this view, so showComplete and showLayout act on it.
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.refreshLayout);

        recyclerView = findViewById(R.id.recyclerView);
        // The adapter's list is changed directly later on, and notifyDataSetChanged then redraws
        // every row.
        adapter = new ViolationAdapter(R.layout.violation_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        //刷新
        refreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        requestViolations(true);
                    }
                });
        //上拉加载操作
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestViolations(false);
            }
        });
    }

    //获取违规记录
    public final void requestViolations(boolean isRefresh) {

        // A refresh asks from -1, while load-more keeps the cursor left by the previous batch, which
        // only a batch that arrives moves.
        ViolationApi api = new ViolationApi();
        api.setLastId(isRefresh ? -1 : lastId);
        EasyHttp.get(this)
                .api(api)
                .request(new HttpCallback<HttpData<List<ViolationApi.DataBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<ViolationApi.DataBean>> data) {

                        // With any other code the list and cursor stay as they are, and onEnd
                        // stops the spinners.
                        if (data.getCode() == 200) {
                            if (ObjectUtils.isNotEmpty(data.getData())) {
                                // The list is cleared only when a refresh brings items, so an
                                // empty refresh keeps the old rows under the empty hint.
                                if (isRefresh) {
                                    adapter.getData().clear();
                                }
                                // For example, a batch that ends with userId 57 makes the next
                                // load-more send 57.
                                lastId = data.getData().get(data.getData().size() - 1).getUserId();
                                adapter.getData().addAll(data.getData());
                                adapter.notifyDataSetChanged();
                                // Both spinners stop because either gesture may have started this
                                // request; onEnd stops them again.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                ViolationListActivity.this.showComplete();

                            } else {
                                //没有数据时
                                if (isRefresh && !ObjectUtils.isNotEmpty(data.getData())) {
                                    // A load-more that returns no items changes nothing here, and
                                    // the cursor stays as it was.
                                    ViolationListActivity.this.showLayout(ContextCompat.getDrawable(ViolationListActivity.this.getActivity(), R.drawable.status_order_ic), "暂无数据", null);

                                }
                            }
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // This releases whichever spinner is running, so a failed request doesn't
                        // leave it spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // This also covers replies that onSucceed leaves open, such as non-200
                        // codes and empty load-more batches.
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
