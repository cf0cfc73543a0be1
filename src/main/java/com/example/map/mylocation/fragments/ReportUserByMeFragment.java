/*
 * Lists the complaints for one role, stored under "STATUS" by newInstance and sent as the
 * request's role on every load. Pull-to-refresh, load-more and initData all call reloadReports,
 * which pages with a last-id cursor. A non-empty page on code 200 is appended to the adapter's
 * list (cleared first on a refresh) and moves lastReportId to the last report's id. An empty
 * refresh switches to the empty-state layout, and onFail and onEnd stop the refresh layout's
 * spinners.
 */
package com.example.map.mylocation.fragments;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.ReprotListAdapter;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.ReportListApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.ReportListActivity;
import com.example.map.mylocation.view.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.example.map.mylocation.action.StatusAction;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

/**
 *   展示由我投诉的
 **/
public class ReportUserByMeFragment extends TitleBarFragment<ReportListActivity> implements StatusAction {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ReprotListAdapter adapter;
    public StatusLayout statusLayout;
    public int lastReportId=-1;//当前列表最后一个投诉的id

    /**
     * The value stored here is later sent as the role of the report query, not as a status filter.
     */
    public static ReportUserByMeFragment newInstance(int status){
        ReportUserByMeFragment fragment = new ReportUserByMeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId(){
        return R.layout.report_user_me_layout;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // Unlike the accept-list adapter, this one also receives the attached activity.
        adapter = new ReprotListAdapter(R.layout.report_use_item,getAttachActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads from the first page with the same role.
                reloadReports(true,getInt("STATUS"));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more continues after the last report currently shown.
                reloadReports(false,getInt("STATUS"));
            }
        });
    }

    @Override
    public void initData() {
        reloadReports(true,getInt("STATUS"));
    }
    /**
     * A refresh sends -1 in place of lastReportId, so it always starts from the first page;
     * lastReportId itself changes only when a page arrives, so it keeps matching the rows shown.
     */
    public final void reloadReports(boolean isRefresh,int status){
        int lastId = lastReportId;
        // Example: lastReportId 58 with isRefresh true still sends -1; with isRefresh false it
        // sends 58.
        if (isRefresh) {
            // 标记上次数据从零开始
            lastId = -1;
        }
        GetRequest request = EasyHttp.get(this);
        ReportListApi reportListApi = new ReportListApi();
        // The "STATUS" argument is passed on as the role value.
        reportListApi.setRole(status);
        reportListApi.setLastId(lastId);
        request.api(reportListApi);
        request
                .request(new HttpCallback<HttpData<List<ReportListApi.DataBean>>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSucceed(HttpData<List<ReportListApi.DataBean>> result) {
                        // Other codes leave the list as it is; onEnd still stops the spinners.
                        if (result.getCode() == 200) {

                            if(ObjectUtils.isNotEmpty(result.getData())) {

                                if (isRefresh) {
                                    // Old rows are dropped only once a non-empty refresh page is
                                    // in hand, so a failed refresh keeps them.
                                    adapter.getData().clear();
                                }
                                // Example: a page whose ids end with 41 sets lastReportId to 41
                                // for the next load-more.
                                lastReportId = result.getData().get(result.getData().size() - 1).getId();
                                adapter.getData().addAll(result.getData());
                                // 刷新适配器
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // 切换成加载完成状态
                                showComplete();
                            }
                            else{
                                // An empty load-more changes nothing; only an empty refresh shows
                                // the empty-state layout.
                                if(isRefresh){
                                    if(!ObjectUtils.isNotEmpty(result.getData())){
                                        showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.status_order_ic),"暂无相关订单",null);
                                    }
                                }
                            }

                        }
                    }

                    // finishRefresh() and finishLoadMore() run here, in onFail and after a non-empty page alike.
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }


                });
    }
}
