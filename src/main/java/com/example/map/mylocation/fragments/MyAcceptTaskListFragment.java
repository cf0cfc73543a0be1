/*
 * Lists the tasks the user accepted for one status, stored under "STATUS" by newInstance and read
 * on every load. Pull-to-refresh, load-more and initData all call reloadTasks, which sends the
 * status and a last-id cursor. A non-empty page on code 200 is appended to the adapter's own list
 * (cleared first on a refresh) and moves lastTaskId to the page's last task. An empty refresh
 * switches to the empty-state layout, and the refresh layout's spinners are stopped through onEnd
 * and onFail.
 */
package com.example.map.mylocation.fragments;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.AcceptListTaskAdapter;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.MyAcceptTaskListApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.MyAcceptTaskListActivity;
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
 *  我接受的任务
 **/
public class MyAcceptTaskListFragment extends TitleBarFragment<MyAcceptTaskListActivity> implements StatusAction {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public AcceptListTaskAdapter adapter;
    public StatusLayout statusLayout;
    /**
     * -1 stands for no cursor, as on first load; after any non-empty page it holds the taskId of
     * the last row shown.
     */
    public int lastTaskId=-1;

    /**
     * The status goes into the argument bundle, so it is read back by getInt on each load rather
     * than kept in a field.
     */
    public static MyAcceptTaskListFragment newInstance(int status){
        MyAcceptTaskListFragment fragment = new MyAcceptTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS", status);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId(){
        return R.layout.accept_status_layout;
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
        // reloadTasks edits adapter.getData() in place and then calls notifyDataSetChanged, so
        // this adapter's list is the displayed rows.
        adapter = new AcceptListTaskAdapter(R.layout.task_accept_status_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads from the first page with the same status.
                reloadTasks(true,getInt("STATUS"));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more continues from lastTaskId, the last row of the previous page.
                reloadTasks(false,getInt("STATUS"));
            }
        });
    }

    @Override
    public void initData() {
        //第一次进入
        reloadTasks(true,getInt("STATUS"));
    }

    /**
     * A refresh sends -1 in place of lastTaskId, so it never sends the cursor of an older page;
     * lastTaskId itself changes only when a page arrives, so it keeps matching the rows shown.
     */
    public final void reloadTasks(boolean isRefresh,int status) {
        // 更新刷新状态
        int lastId = lastTaskId;
        // Example: lastTaskId 20 with isRefresh true still sends -1; with isRefresh false it sends
        // 20.
        if (isRefresh) {
            // 标记上次数据从零开始
            lastId = -1;
        }
        GetRequest request = EasyHttp.get(this);
        MyAcceptTaskListApi myAcceptTaskListApi = new MyAcceptTaskListApi();
        myAcceptTaskListApi.setStatus(status);
        myAcceptTaskListApi.setLastId(lastId);
        request.api(myAcceptTaskListApi);
        request
                .request(new HttpCallback<HttpData<List<MyAcceptTaskListApi.DataBean>>>(this) {

                    // The same finishRefresh()/finishLoadMore() pair runs here, in onFail and after a non-empty page, so the
                    // refresh layout gets these calls on each of those paths.
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSucceed(HttpData<List<MyAcceptTaskListApi.DataBean>> result) {
                        // Other codes change nothing here; onEnd still stops the spinners.
                        if (result.getCode() == 200) {

                            if(ObjectUtils.isNotEmpty(result.getData())) {

                                if (isRefresh) {
                                    // Rows are cleared only once a non-empty refresh page has
                                    // arrived, so a failed refresh keeps the old rows.
                                    adapter.getData().clear();
                                }
                                // Example: a page with taskIds 31, 27, 20 sets lastTaskId to 20,
                                // which the next load-more sends.
                                lastTaskId = result.getData().get(result.getData().size() - 1).getTaskId();
                                adapter.getData().addAll(result.getData());
                                // 刷新适配器
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // 切换成加载完成状态
                                showComplete();
                            }
                            else{
                                // An empty load-more changes nothing; only an empty refresh
                                // switches to the empty-state layout.
                                if(isRefresh){
                                    if(!ObjectUtils.isNotEmpty(result.getData())){
                                        showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.status_order_ic),"暂无相关订单",null);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Stops the spinners on failure as well, after the base class has handled
                        // the error.
                        super.onFail(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
