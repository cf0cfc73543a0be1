/*
 * Shows a task list in a pull-to-refresh RecyclerView, ordered by one of five sort tabs, four of
 * which switch between two orders on repeated taps. initData builds one Type entry per tab and
 * starts a type request. When that request ends, it sends the first task request. After that, tab
 * clicks, pull-down and pull-up all call requestTasks with the stored sortType and, for the
 * toggling sorts, that tab's selected flag as desc. The paths share three pieces of state:
 * sortType, the types list whose index order they rely on, and lastId, which each non-empty batch
 * moves forward.
 */
package com.example.map.mylocation.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.TaskListAdapter;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.TaskListApi;
import com.example.map.mylocation.http.api.TaskTypeApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.http.model.Type;
import com.example.map.mylocation.ui.HomeActivity;
import com.example.map.mylocation.ui.SearchActivity;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HallFragment extends TitleBarFragment<HomeActivity> {
    private RelativeLayout zongheLayout;
    private RelativeLayout zuxinLayout;
    private RelativeLayout priceLayout;
    private RelativeLayout hotLayout;
    private RelativeLayout fastLayout;
    private ShapeTextView typeAllView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TaskListAdapter adapter;
    private ShapeTextView zongheView;
    private ShapeTextView zuixinView;
    private ShapeTextView priceView;
    private ShapeTextView hotView;
    private ShapeTextView fastView;
    private String sortType = "DEFAULT";//排序  最新分配 价格 热度 速度 综合排序
    /**
     * Holds the id of the last task received, not a page number. -1 asks for the first batch, and
     * every refresh sends -1 in its place.
     */
    private int lastId = -1;//列表页码值 默认-1
    /**
     * Sent as classifyId with every task request; nothing shown here changes it from -1.
     */
    private int categoryId = -1;//分类id 默认-1
    /**
     * One entry per sort tab, filled by initData in the order zuixinView, priceView, hotView,
     * fastView, zongheView. The listeners and onClick read indexes 0 to 3 by that order, so
     * reordering the tab list changes which flag each sort sends.
     */
    private List<Type> types = new ArrayList<>();

    public static HallFragment newInstance() {
        return new HallFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hall;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    public void initView() {

        zongheLayout = findViewById(R.id.zonghe_layout);
        zuxinLayout = findViewById(R.id.zuxin_layout);
        priceLayout = findViewById(R.id.price_layout);
        hotLayout = findViewById(R.id.hot_layout);
        fastLayout = findViewById(R.id.fast_layout);
        typeAllView = findViewById(R.id.type_all);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        zongheView = findViewById(R.id.zonghe);
        zuixinView = findViewById(R.id.zuixin);
        priceView = findViewById(R.id.price);
        hotView = findViewById(R.id.hot);
        fastView = findViewById(R.id.fast);
        // Both the row layouts and the text views inside them are routed to the single onClick,
        // which switches on the clicked view's id.
        zongheLayout.setOnClickListener(this::onClick);
        zuxinLayout.setOnClickListener(this::onClick);
        priceLayout.setOnClickListener(this::onClick);
        hotLayout.setOnClickListener(this::onClick);
        fastLayout.setOnClickListener(this::onClick);
        zongheView.setOnClickListener(this::onClick);
        zuixinView.setOnClickListener(this::onClick);
        priceView.setOnClickListener(this::onClick);
        hotView.setOnClickListener(this::onClick);
        fastView.setOnClickListener(this::onClick);
        // The adapter's own list is the one requestTasks clears and appends to.
        adapter = new TaskListAdapter(R.layout.task_item, getAttachActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // Pull-down reloads from the start with the stored sort. For NEW, PRICE, HOT and SPEED the
        // order is the matching tab's selected flag, while CLASSIFY and DEFAULT always pass desc
        // true. Those four branches index types, so they need initData to have filled it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (sortType.equals("NEW")) {
                    requestTasks(true, sortType, types.get(0).isSelected());
                } else if (sortType.equals("PRICE")) {
                    requestTasks(true, sortType, types.get(1).isSelected());
                } else if (sortType.equals("HOT")) {
                    requestTasks(true, sortType, types.get(2).isSelected());
                } else if (sortType.equals("SPEED")) {
                    requestTasks(true, sortType, types.get(3).isSelected());
                } else if (sortType.equals("CLASSIFY")) {
                    requestTasks(true, sortType, true);
                } else if (sortType.equals("DEFAULT")) {
                    requestTasks(true, sortType, true);
                }
            }
        });
        // Picks the sort and order exactly as the refresh listener does, but with isRefresh false,
        // so the request carries lastId and the batch is appended rather than replacing the list.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (sortType.equals("NEW")) {
                    requestTasks(false, sortType, types.get(0).isSelected());
                } else if (sortType.equals("PRICE")) {
                    requestTasks(false, sortType, types.get(1).isSelected());
                } else if (sortType.equals("HOT")) {
                    requestTasks(false, sortType, types.get(2).isSelected());
                } else if (sortType.equals("SPEED")) {
                    requestTasks(false, sortType, types.get(3).isSelected());
                } else if (sortType.equals("CLASSIFY")) {
                    requestTasks(false, sortType, true);
                } else if (sortType.equals("DEFAULT")) {
                    requestTasks(false, sortType, true);
                }
            }
        });

        typeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onRightClick(TitleBar titleBar) {
                ActivityUtils.startActivity(SearchActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        loadTaskTypes();
        List<ShapeTextView> tabViews = new ArrayList<>();
        tabViews.add(zuixinView);
        tabViews.add(priceView);
        tabViews.add(hotView);
        tabViews.add(fastView);
        tabViews.add(zongheView);

        // Builds five entries with ids 0 to 4, all unselected, each bound to the tab view at the
        // same index. The first tap on any tab therefore starts from selected false.
        for (int i = 0; i < 5; i++) {
            Type type = new Type();
            type.setId(i);
            type.setSelected(false);
            type.setShapeTextView(tabViews.get(i));
            types.add(type);
        }
    }

    /**
     * 获取任务大厅分类列表
     */
    private void loadTaskTypes() {
        GetRequest request = EasyHttp.get(this);
        request.api(new TaskTypeApi());
        request.request(new HttpCallback<HttpData<List<TaskTypeApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<TaskTypeApi.Bean>> result) {
                        ObjectUtils.isNotEmpty(result.getData());
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // The first task list is requested from this callback. desc is true here,
                        // as on the default tab and its refresh, so the request carries asc false.
                        requestTasks(true, sortType, true);
                    }
                });
    }

    /**
     * desc is inverted into asc: true sends asc false, false sends asc true. A refresh sends -1
     * in place of lastId, which changes only when a batch arrives.
     */
    private void requestTasks(boolean isRefresh, String sortType, boolean desc) {
        int cursor = lastId;
        if (isRefresh) {
            cursor = -1;
        }
        PostRequest request = EasyHttp.post(this);
        TaskListApi api = new TaskListApi();
        api.setType(sortType);
        api.setLastId(cursor);
        api.setClassifyId(categoryId);
        api.setAsc(!desc);

        request.api(api);

        request.request(new HttpCallback<HttpData<List<TaskListApi.Bean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<TaskListApi.Bean>> result) {
                // Only a non-empty batch changes anything: on refresh the old rows are dropped
                // first, lastId becomes the id of the batch's last item, and the batch is
                // appended. For example, a batch with ids 30, 29, 28 sets lastId to 28, and the
                // next load-more sends 28. An empty or null batch leaves the rows and lastId as
                // they were, even on refresh.
                if (ObjectUtils.isNotEmpty(result.getData())) {
                    if (isRefresh) {
                        adapter.getData().clear();
                    }
                    lastId = result.getData().get(result.getData().size() - 1).getId();
                    adapter.getData().addAll(result.getData());
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {
                // Both indicators are finished whichever gesture started the request, and this
                // runs after success as well as failure, so neither spinner stays open.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Highlights the tapped tab and resets every other entry to black text, no icon and
     * unselected. For a tab other than zonghe, the icon reflects the state before the flip:
     * unselected shows jiangxu_icon, selected shows shengxu_icon; then the flag is toggled. Trace
     * for price: the first tap shows jiangxu_icon and sets selected true, so onClick sends desc
     * true, asc false. A second tap shows shengxu_icon and sets it false, asc true. Moving to
     * another tab and back restarts from the first-tap state.
     */
    private void updateSortTab(ShapeTextView textView, int viewId) {
        for (int i = 0; i < types.size(); i++) {
            if (textView.equals(types.get(i).getShapeTextView())) {
                Drawable icon;
                textView.setTextColor(ColorUtils.getColor(R.color.theme_color));
                // The zonghe tab gets no icon, yet its flag still toggles; its requests always
                // pass desc true regardless.
                if (viewId != R.id.zonghe) {
                    if (!types.get(i).isSelected()) {
                        icon = getResources().getDrawable(R.drawable.jiangxu_icon);
                    } else {
                        icon = getResources().getDrawable(R.drawable.shengxu_icon);
                    }
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight()); // 必须设置图片宽高
                    textView.setCompoundDrawablePadding(3);
                    textView.setCompoundDrawables(null, null, icon, null); // 用setCompoundDrawable方法设置上下左右位置的图片
                }
                types.get(i).setSelected(!types.get(i).isSelected());
            } else {
                types.get(i).getShapeTextView().setCompoundDrawables(null, null, null, null);
                types.get(i).getShapeTextView().setTextColor(ColorUtils.getColor(R.color.black));
                types.get(i).setSelected(false);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Each case updates the tab before reading its flag, so desc is the value after the
        // toggle. sortType is stored so later pull-down and pull-up reuse this sort.
        switch (v.getId()) {
            case R.id.zonghe:
                updateSortTab(zongheView, R.id.zonghe);
                sortType = "DEFAULT";
                requestTasks(true, "DEFAULT", true);
                break;
            case R.id.zuixin:
                updateSortTab(zuixinView, R.id.zuixin);
                sortType = "NEW";
                requestTasks(true, "NEW", types.get(0).isSelected());
                break;
            case R.id.price:
                updateSortTab(priceView, R.id.price);
                sortType = "PRICE";
                requestTasks(true, "PRICE", types.get(1).isSelected());
                break;
            case R.id.hot:
                updateSortTab(hotView, R.id.hot);
                sortType = "HOT";
                requestTasks(true, "HOT", types.get(2).isSelected());
                break;
            case R.id.fast:
                updateSortTab(fastView, R.id.fast);
                sortType = "SPEED";
                requestTasks(true, "SPEED", types.get(3).isSelected());
                break;
        }
    }
}
