/*
 * Builds a task hall: a list of tasks topped by three header views (a banner area, a header with a
 * vertical news banner and a five-column grid of hall categories, and a header with four tabs).
 * Each tab maps to a type string kept in tabType. Refresh, load-more and tab changes all call
 * requestTasks with that type and a cursor. The cursor is lastId, which holds the id of the last
 * task loaded; a refresh sends -1 and replaces the rows, and load-more appends. initData sets up
 * the banner from local items, then requests banners, the hall categories and the first task page.
 * Tapping a category opens its list screen, and the search and release buttons start their own
 * screens.
 */
package com.example.map.mylocation.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.map.mylocation.adapter.HallTypeAdapter;
import com.example.map.mylocation.adapter.TabAdapter;
import com.example.map.mylocation.adapter.TaskListAdapter;
import com.example.map.mylocation.adapter.TopLineAdapter;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.BannerApi;
import com.example.map.mylocation.http.api.TaskListApi;
import com.example.map.mylocation.http.api.TaskTypeApi;
import com.example.map.mylocation.http.model.DataBean;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.HallTypeListActivity;
import com.example.map.mylocation.ui.HomeActivity;
import com.example.map.mylocation.ui.ReleaseTypeActivity;
import com.example.map.mylocation.ui.SearchActivity;
import com.google.android.material.snackbar.Snackbar;
import com.hjq.shape.view.ShapeTextView;
import com.youth.banner.Banner;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * Registered on tabAdapter as its listener, so onTabSelected runs when a tab is picked.
 */
public class TaskListFragment extends TitleBarFragment<HomeActivity> implements TabAdapter.OnTabListener {

    public ShapeTextView searchButton;
    public LinearLayout topLayout;
    public ShapeTextView releaseButton;
    public View bannerLayout;
    public View inviteHeader;
    public View typeHeader;
    public RecyclerView tabRecyclerView;
    public RecyclerView hallRecyclerView;
    public Banner banner;
    /**
     * One of DEFAULT, NEW, HOT or SPEED, set by onTabSelected and reused by both refresh and
     * load-more.
     */
    public String tabType = "DEFAULT";

    public RecyclerView recyclerView;//列表
    public TaskListAdapter taskAdapter;
    public RefreshLayout refreshLayout;

    /**
     * Shared by all four tabs; switching tabs always refreshes, which sends -1 instead of a cursor
     * from another tab.
     */
    public int lastId = -1;
    public TabAdapter tabAdapter;
    public HallTypeAdapter hallTypeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_list;
    }


    @Override
    public void initView() {
        searchButton = findViewById(R.id.search);
        // Both buttons end up in onClick, which picks the screen by view id.
        searchButton.setOnClickListener(this::onClick);//使用Lambda表达式,简写，函数地址引用
        topLayout = findViewById(R.id.top_layout);
        releaseButton = findViewById(R.id.fabu);
        releaseButton.setOnClickListener(this);
        // Pushes the top bar below the status bar, since isStatusBarEnabled returns the opposite
        // of the base value.
        BarUtils.addMarginTopEqualStatusBarHeight(topLayout);

        // These headers are inflated with no parent. They stay unattached until they are passed to
        // taskAdapter.addHeaderView below.
        bannerLayout = View.inflate(getAttachActivity(), R.layout.banner_layout, null);
        inviteHeader = View.inflate(getAttachActivity(), R.layout.invite_header, null);
        typeHeader = View.inflate(getAttachActivity(), R.layout.type_header, null);
        tabRecyclerView = typeHeader.findViewById(R.id.rv_home_tab);
        // The field banner comes from inviteHeader, not from bannerLayout.
        banner = inviteHeader.findViewById(R.id.banner);
        hallRecyclerView = inviteHeader.findViewById(R.id.recyclerView);
        hallTypeAdapter = new HallTypeAdapter(R.layout.type_hall_item);
        // Hall categories are laid out five per row.
        hallRecyclerView.setLayoutManager(new GridLayoutManager(getAttachActivity(), 5));
        hallRecyclerView.setAdapter(hallTypeAdapter);
        tabAdapter = new TabAdapter(getAttachActivity());
        tabRecyclerView.setAdapter(tabAdapter);
        // The order of these labels sets the tab positions 0 to 3 that onTabSelected maps to
        // DEFAULT, NEW, HOT and SPEED.
        tabAdapter.addItem("推荐任务");
        tabAdapter.addItem("最新发布");
        tabAdapter.addItem("热门任务");
        tabAdapter.addItem("极速审核");
        tabAdapter.setOnTabListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        taskAdapter = new TaskListAdapter(R.layout.task_item, getAttachActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        recyclerView.setAdapter(taskAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-up calls requestTasks(false, tabType) to append, and pull-down calls
        // requestTasks(true, tabType) to replace.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestTasks(true, tabType);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestTasks(false, tabType);
            }
        });
        // The headers appear above the task rows in the order they are added.
        taskAdapter.addHeaderView(bannerLayout);
        taskAdapter.addHeaderView(inviteHeader);
        taskAdapter.addHeaderView(typeHeader);

        //大厅二级分类点击事件
        hallTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // The position indexes the TaskTypeApi.Bean items that requestHallTypes adds.
                HallTypeListActivity.start(getAttachActivity(), hallTypeAdapter.getData().get(position));
            }
        });

    }


    @Override
       public boolean onTabSelected(RecyclerView parent, int position) {
        // Example: tapping position 2 sets tabType to "HOT" and reloads with cursor -1. A position
        // outside 0 to 3 changes nothing, yet true is still returned.
        if (position == 0) {
            tabType = "DEFAULT";
            requestTasks(true, tabType);
        } else if (position == 1) {
            tabType = "NEW";
            requestTasks(true, tabType);
        } else if (position == 2) {
            tabType = "HOT";
            requestTasks(true, tabType);
        } else if (position == 3) {
            tabType = "SPEED";
            requestTasks(true, tabType);
        }
        return true;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    /**
     * @action 大厅二级分类
     */
    public final void requestHallTypes() {
        // Categories are appended without clearing. It is called once from initData, and an empty
        // answer hides the grid.
        EasyHttp.get(this)
                .api(new TaskTypeApi())
                .request(new HttpCallback<HttpData<List<TaskTypeApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TaskTypeApi.Bean>> datas) {
                        if (ObjectUtils.isNotEmpty(datas.getData())) {
                            hallTypeAdapter.getData().addAll(datas.getData());
                            hallTypeAdapter.notifyDataSetChanged();
                        } else {
                            hallRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    // Overriding onStart and onEnd with empty bodies means the base class code for them does
                    // not run for this request.
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    /**
     * @param refresh 是否重置
     * @param type    任务类型
     */
    public final void requestTasks(boolean refresh, String type) {

        // Same cursor rule as a pull: -1 on refresh, otherwise the id of the last task shown.
        int cursor = lastId;
        if (refresh) {
            cursor = -1;
        }
        EasyHttp.post(this)
                .api(new TaskListApi().setType(type).setLastId(cursor))
                .request(new HttpCallback<HttpData<List<TaskListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TaskListApi.Bean>> datas) {
                        // Rows change only for a non-null response with code 200 and a non-empty
                        // list, so an empty load-more page leaves lastId and the rows as they are.
                        if (ObjectUtils.isNotEmpty(datas) && datas.getCode() == 200 && ObjectUtils.isNotEmpty(datas.getData())) {
                            if (refresh) {
                                taskAdapter.getData().clear();
                            }
                            // The next cursor is the id of the last task in this page, taken in
                            // server order.
                            lastId = datas.getData().get(datas.getData().size() - 1).getId();
                            taskAdapter.getData().addAll(datas.getData());
                            taskAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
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
                        // Stops both indicators at the end of the request, including the cases
                        // onSucceed skips.
                        super.onEnd(call);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    public final void requestBanners() {
        EasyHttp.get(this)
                .api(new BannerApi())
                .request(new HttpCallback<HttpData<List<BannerApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<BannerApi.Bean>> datas) {
                        ObjectUtils.isNotEmpty(datas.getData());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the view that was clicked.
        switch (view.getId()) {
            case R.id.search:
                ActivityUtils.startActivity(SearchActivity.class);
                break;
            case R.id.fabu:
                startActivity(ReleaseTypeActivity.class);
                break;
        }
    }

    /**
     * The banner hands back its item as an Object, so it is cast to DataBean before its title is
     * shown in a short Snackbar anchored on the banner.
     */
    private void showBannerItem(Object data, int index) {
        DataBean dataBean = (DataBean) data;
        Snackbar.make(banner, dataBean.title, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void initData() {
        // The vertical banner is filled from the local DataBean.getItems() list, not from
        // requestBanners.
        banner.setAdapter(new TopLineAdapter(DataBean.getItems()))
                .setOrientation(Banner.VERTICAL)
                .setPageTransformer(new ZoomOutPageTransformer())
                .setOnBannerListener((data, index) -> showBannerItem(data, index)
                );
        // The banner, category and task requests are started one after another without waiting for
        // each other.
        requestBanners();
        requestHallTypes();//二级菜单
        // On the first call lastId is still -1, so this load sends cursor -1 like a refresh, but
        // the rows are appended rather than cleared.
        requestTasks(false, tabType);
    }
}
