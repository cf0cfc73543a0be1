/*
 * Shows a paged list of tasks for one category passed in the launching intent, with five sort tabs
 * that choose the server sort type and direction. initView reads the category and wires the tab
 * views and the refresh and load-more gestures, and initData builds sortItems, which pairs each
 * tab view with a selected flag, then loads the first page. A tab tap runs updateSortView, which
 * flips that tab's flag and resets the rest, then stores sortType and reloads, while refresh and
 * load-more reuse sortType and the current flag. loadData posts TaskListApi and either replaces or
 * appends the adapter rows, moving lastId to the last row's id. The tab handlers index sortItems,
 * so they depend on initData having filled it.
 */
package com.example.map.mylocation.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.TaskListAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.TaskListApi;
import com.example.map.mylocation.http.api.TaskTypeApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.http.model.Type;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hjq.http.listener.HttpCallback;
import com.blankj.utilcode.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HallTypeListActivity extends AppActivity {

    /**
     * Category from the intent: its id becomes typeId, sent as classifyId on every request, and
     * its title labels typeAllView.
     */
    public TaskTypeApi.Bean typeBean;
    public RelativeLayout zongheLayout;
    public RelativeLayout zuxinLayout;
    public RelativeLayout priceLayout;
    public RelativeLayout hotLayout;
    public RelativeLayout fastLayout;
    public ShapeTextView typeAllView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ShapeTextView zongheView;
    public ShapeTextView zuixinView;
    public ShapeTextView priceView;
    public ShapeTextView hotView;
    public ShapeTextView fastView;
    public TaskListAdapter adapter;

    /**
     * Starts as "CLASSIFY", which no tab sets. For it the refresh and load-more handlers pass asc
     * true and never index sortItems, so they work even before initData fills the list.
     */
    public String sortType = "CLASSIFY";
    /**
     * Holds five entries once initData runs, each pairing a tab view with a selected flag; a tab's
     * flag is its direction toggle and is read after each tap.
     */
    public List<Type> sortItems = new ArrayList<>();

    /**
     * Id of the last row received, stays -1 until a non-empty page arrives, and is what load-more
     * sends as lastId.
     */
    public int lastId = -1;
    public int typeId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hall_type_list;
    }

    /**
     * The bean travels as an intent extra under "bean"; initView reads it back with
     * getSerializableExtra.
     */
    public static void start(Activity activity, TaskTypeApi.Bean bean) {
        Intent intent = new Intent(activity, HallTypeListActivity.class);
        intent.putExtra("bean",bean);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        // Needs the extra that start sets; without it typeBean is null and the next line throws.
        typeBean = (TaskTypeApi.Bean) getIntent().getSerializableExtra("bean");
        typeId = typeBean.getId();
        zongheLayout = findViewById(R.id.zonghe_layout);
        zongheLayout.setOnClickListener(this::onClick);
        zuxinLayout = findViewById(R.id.zuxin_layout);
        zuxinLayout.setOnClickListener(this::onClick);
        priceLayout = findViewById(R.id.price_layout);
        priceLayout.setOnClickListener(this::onClick);
        hotLayout = findViewById(R.id.hot_layout);
        hotLayout.setOnClickListener(this::onClick);
        fastLayout = findViewById(R.id.fast_layout);
        fastLayout.setOnClickListener(this::onClick);
        typeAllView = findViewById(R.id.type_all);
        typeAllView.setText(typeBean.getTitle());

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        zongheView = findViewById(R.id.zonghe);
        zongheView.setOnClickListener(this::onClick);
        zuixinView = findViewById(R.id.zuixin);
        zuixinView.setOnClickListener(this::onClick);
        priceView = findViewById(R.id.price);
        priceView.setOnClickListener(this::onClick);
        hotView = findViewById(R.id.hot);
        hotView.setOnClickListener(this::onClick);
        fastView = findViewById(R.id.fast);
        fastView.setOnClickListener(this::onClick);

        // The adapter's own data list is cleared and extended in place by loadData.
        adapter = new TaskListAdapter(R.layout.task_item, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Indices 0-3 must match the order of items built in initData: zuixin, price, hot, fast.
                // Zonghe sits at 4 and is never read here.
                if (sortType.equals("NEW")) {
                    loadData(true, sortType, sortItems.get(0).isSelected());
                } else if (sortType.equals("PRICE")) {
                    loadData(true, sortType, sortItems.get(1).isSelected());
                } else if (sortType.equals("HOT")) {
                    loadData(true, sortType, sortItems.get(2).isSelected());
                } else if (sortType.equals("SPEED")) {
                    loadData(true, sortType, sortItems.get(3).isSelected());
                } else if (sortType.equals("CLASSIFY")) {
                    loadData(true, sortType, true);
                } else if (sortType.equals("DEFAULT")) {
                    loadData(true, sortType, true);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (sortType.equals("NEW")) {
                    loadData(false, sortType, sortItems.get(0).isSelected());
                } else if (sortType.equals("PRICE")) {
                    loadData(false, sortType, sortItems.get(1).isSelected());
                } else if (sortType.equals("HOT")) {
                    loadData(false, sortType, sortItems.get(2).isSelected());
                } else if (sortType.equals("SPEED")) {
                    loadData(false, sortType, sortItems.get(3).isSelected());
                } else if (sortType.equals("CLASSIFY")) {
                    loadData(false, sortType, true);
                } else if (sortType.equals("DEFAULT")) {
                    loadData(false, sortType, true);
                }
            }
        });
        typeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initData() {

        // Left title button closes the screen.
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                toast("666");
            }
        });

        // List order fixes each tab's index in sortItems: 0 zuixin, 1 price, 2 hot, 3 fast, 4
        // zonghe; onClick and the refresh handlers read the same indices.
        List<ShapeTextView> items = new ArrayList<>();
        items.add(zuixinView);
        items.add(priceView);
        items.add(hotView);
        items.add(fastView);
        items.add(zongheView);
        //排序集合初始化
        for (int i = 0; i < 5; i++) {
            // Each entry starts unselected, so the first tap on a tab flips its flag to true.
            Type bean = new Type();
            bean.setId(i);
            bean.setSelected(false);
            bean.setShapeTextView(items.get(i));
            sortItems.add(bean);
        }

        // The first load passes asc false, so loadData sends asc true, whereas a later CLASSIFY
        // refresh passes true and sends asc false.
        loadData(true, sortType, false);
    }


    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);

    }

    /**
     * A refresh clears old rows only once a non-empty page arrives, so after a failure or an empty
     * reply the previous rows stay on screen.
     */
    public final void loadData(final boolean refresh, String type, boolean asc) {
        // A refresh asks for the first page; load-more asks after lastId, which only a page that
        // arrives moves, so a failed or empty refresh leaves it matching the rows still shown.
        PostRequest request = EasyHttp.post(this);
        TaskListApi api = new TaskListApi();
        api.setType(type);
        api.setLastId(refresh ? -1 : lastId);
        api.setClassifyId(typeId);
        // The flag is inverted before sending. First tap on a tab: flag false, so updateSortView
        // shows jiangxu_icon, flips the flag to true, and the request sends asc false. Second tap:
        // shengxu_icon, flag false, asc true.
        api.setAsc(!asc);
        request.api(api);
        request
                .request(new HttpCallback<HttpData<List<TaskListApi.Bean>>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        // Both indicators are stopped whichever gesture started the request;
                        // stopping one that is not running is harmless to the other.
                        super.onFail(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<List<TaskListApi.Bean>> result) {
                        // A null or empty list goes to the else branch: no rows change, lastId
                        // stays put, and only the escaped message is shown.
                        if (ObjectUtils.isNotEmpty(result.getData())) {
                            if (refresh) {
                                adapter.getData().clear();
                            }
                            // The next load-more resumes after this id, the last element of the
                            // page just received.
                            lastId = result.getData().get(result.getData().size() - 1).getId();
                            adapter.getData().addAll(result.getData());
                            // A full rebind is needed because the list was changed in place rather
                            // than through item-range notifications.
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        } else {
                            HallTypeListActivity.this.toast("\u6570\u636e\u4e3a\u7a7a");
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs at the end of every request, so the empty-data branch, which does
                        // not stop the indicators itself, still ends the spinner.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Walks all five entries. The tapped view turns theme-colored, and except for zonghe it gets
     * an arrow chosen from its flag before that flag flips. Every other tab loses its icon, turns
     * black and resets to unselected, so switching tabs restarts direction at the first-tap state.
     * id only serves to keep zonghe free of an arrow; zonghe's flag still flips but is never read.
     */
    public final void updateSortView(ShapeTextView shapeTextView, int id) {
        for (int i = 0; i < sortItems.size(); i++) {
            if (shapeTextView.equals(sortItems.get(i).getShapeTextView())) {
                shapeTextView.setTextColor(ColorUtils.getColor(R.color.theme_color));
                if (id != R.id.zonghe) {
                    Drawable sortIcon;
                    if (!sortItems.get(i).isSelected()) {
                        sortIcon = getResources().getDrawable(R.drawable.jiangxu_icon);
                    }
                    else {
                        sortIcon = getResources().getDrawable(R.drawable.shengxu_icon);
                    }
                    // setCompoundDrawables uses the drawable's own bounds, so they must be set
                    // here or the icon draws with empty bounds.
                    sortIcon.setBounds(0, 0, sortIcon.getMinimumWidth(), sortIcon.getMinimumHeight());
                    shapeTextView.setCompoundDrawablePadding(3);
                    shapeTextView.setCompoundDrawables(null, null, sortIcon, null);
                }
                // The flip comes after the icon is picked, so the icon reflects the state before
                // the tap.
                sortItems.get(i).setSelected(!sortItems.get(i).isSelected());
            } else {
                sortItems.get(i).getShapeTextView().setCompoundDrawables(null, null, null, null);
                sortItems.get(i).getShapeTextView().setTextColor(ColorUtils.getColor(R.color.black));
                sortItems.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case calls updateSortView first, so the flag it reads is already flipped; zonghe
        // always passes true, which sends asc false.
        switch (v.getId()) {
            case R.id.zonghe:
                updateSortView(zongheView, R.id.zonghe);
                sortType = "DEFAULT";
                loadData(true, sortType, true);
                break;
            case R.id.zuixin:
                updateSortView(zuixinView, R.id.zuixin);
                sortType = "NEW";
                loadData(true, sortType, sortItems.get(0).isSelected());
                break;
            case R.id.price:
                updateSortView(priceView, R.id.price);
                sortType = "PRICE";
                loadData(true, sortType, sortItems.get(1).isSelected());
                break;
            case R.id.hot:
                updateSortView(hotView, R.id.hot);
                sortType = "HOT";
                loadData(true, sortType, sortItems.get(2).isSelected());
                break;
            case R.id.fast:
                updateSortView(fastView, R.id.fast);
                sortType = "SPEED";
                loadData(true, sortType, sortItems.get(3).isSelected());
                break;
        }
    }

}
