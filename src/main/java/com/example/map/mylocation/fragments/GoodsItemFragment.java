/*
 * Shows one platform's goods in a two-column staggered grid, filled from two sources. The first is
 * its own HomeGoodsApi request, started from initData when isLoading() is true and again on each
 * pull-up. The second is code-105 events carrying a HomeGoodsApi.DataDTO whose type equals this
 * tab's type. On both paths, every item with an empty tag config first gets one built by
 * createLabel from its label, and the whole list is then added to the adapter. initView must run
 * first, because it reads the type that both paths send or compare and finds the views they
 * update.
 */
package com.example.map.mylocation.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.map.mylocation.adapter.GoodsAdapter;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.HomeGoodsApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.GoodsDetailctivity;
import com.example.map.mylocation.ui.HomeActivity;
import com.example.map.mylocation.utils.SpacesItemDecoration;
import com.example.map.mylocation.view.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.view.text.config.Type;

import com.blankj.utilcode.util.ObjectUtils;
import com.example.map.mylocation.action.StatusAction;
import app.user.util.DisplayUtils;
import app.user.util.EventMessage;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.view.text.config.TagConfig;

import java.util.List;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * One goods tab for a single platform type. On pull-up it loads its platform's list again through
 * its own request. It replaces its whole list when event 105 arrives with a matching type.
 */
public class GoodsItemFragment extends TitleBarFragment<HomeActivity> implements StatusAction {

    private RecyclerView recyclerView;
    /**
     * Holds the shown goods. loadGoods and receiveEvent replace its contents, and item clicks read
     * from it by position.
     */
    private GoodsAdapter goodsAdapter;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;

    /**
     * Read in initView from the "TYPE" argument that newInstance sets, so a fragment the system
     * recreates keeps it. It is sent as the shop platform type and compared with event data to
     * decide which tab an event belongs to.
     */
    private String type;

    /**
     * Use this rather than the constructor, because initView reads the type only from the "TYPE"
     * argument; a fragment built otherwise has no type to send or match.
     */
    public static GoodsItemFragment newInstance(String type) {
        GoodsItemFragment fragment = new GoodsItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_item;
    }

    @Override
    public void initView() {
        type = getString("TYPE");
        statusLayout = findViewById(R.id.hl_status_hint);
        goodsAdapter = new GoodsAdapter(R.layout.goods_item);
        recyclerView = findViewById(R.id.recyclerView);
        // Two columns stacked vertically; the staggered manager lets cells of different heights
        // pack without lining up in rows.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        refreshLayout = findViewById(R.id.refreshLayout);
        // 禁用下拉刷新
        refreshLayout.setEnableRefresh(false);
        // 启用上拉加载更多
        refreshLayout.setEnableLoadMore(true);
        // Each pull-up starts a new request. finishLoadMore in the callback stops the footer
        // however the request ends.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
                // The goods request has no page: the server answers the platform's whole list, so
                // it replaces the items shown instead of being added after them.
                loadGoods(type, true);
            }
        });
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data, so it refers to the list shown
                // when tapped. The context is cast to Activity, so the fragment must be attached
                // to one.
                GoodsDetailctivity.openDetail((Activity) getContext(), goodsAdapter.getData().get(position));
            }
        });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the inverse of the base class's answer, so this tab turns the status bar
        // handling on exactly where the base would turn it off.
        return !super.isStatusBarEnabled();
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Supplies the hl_status_hint layout that StatusAction's showEmpty and showComplete work
        // on. It stays null until initView has run.
        return statusLayout;
    }

    /**
     * Fetches the goods for one platform type, tied to this fragment through EasyHttp.get(this).
     * clearOld empties the adapter only when the response actually has data, so a 200 with an
     * empty list keeps the old items.
     */
    private void loadGoods(String type, boolean clearOld) {
        GetRequest httpRequest = EasyHttp.get(this);
        HomeGoodsApi api = new HomeGoodsApi();
        api.setShopPlatformType(type);
        httpRequest.api(api);
        httpRequest.request(new HttpCallback<HttpData<List<HomeGoodsApi.DataDTO.Goods>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<HomeGoodsApi.DataDTO.Goods>> result) {
                        // Only code 200 touches the list. Other codes show the server message and
                        // leave the items as they are; a response without a body leaves them too.
                        if (ObjectUtils.isNotEmpty(result) && result.getCode() == 200) {
                            // Example: 6 items shown, then a 200 with 4 items and clearOld true
                            // leaves the adapter holding the 4. A 200 with an empty list keeps the
                            // 6 and then shows the complete view.
                            if (ObjectUtils.isNotEmpty(result.getData())) {
                                if (clearOld) {
                                    goodsAdapter.setList(null);
                                }
                                for (int i=0 ; i<result.getData().size(); i++) {
                                    HomeGoodsApi.DataDTO.Goods goods = result.getData().get(i);
                                    // Items whose config passes ObjectUtils.isEmpty get one built from their label
                                    // before reaching the adapter.
                                    if (ObjectUtils.isEmpty(goods.getConfig())) {
                                        goods.setConfig(createLabel(goods));
                                    }
                                }
                                goodsAdapter.addData(result.getData());
                            }
                            // Decided from the adapter's whole contents after the update, not from
                            // this response, so items kept from before still count as content.
                            if (ObjectUtils.isEmpty(goodsAdapter.getData())) {
                                showEmpty();
                            } else {
                                showComplete();
                            }
                        } else if (ObjectUtils.isNotEmpty(result)) {
                            toast(result.getMessage());
                        }
                        // finishLoadMore is called here and in onFail and onEnd, so the footer
                        // stops on success, failure and completion alike.
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onEnd(Call call) {
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * Builds a rounded text tag from the goods label: text size 31, with padding, all four radii
     * and the right margin each 5dp converted to pixels for this context. getLabel() must be
     * non-null, and the color must be a string Color.parseColor accepts, such as "#FF0000";
     * otherwise the call throws.
     */
    private TagConfig createLabel(HomeGoodsApi.DataDTO.Goods goods) {
        TagConfig config = new TagConfig(Type.TEXT);
        config.setText(goods.getLabel().getLabelText());
        // Passed as is, without the dp conversion the other sizes get.
        config.setTextSize(31F);
        config.setLeftPadding(DisplayUtils.dp2px(getContext(), 5F));
        config.setRightPadding(DisplayUtils.dp2px(getContext(), 5F));
        config.setRightTopRadius(DisplayUtils.dp2px(getContext(), 5F));
        config.setRightBottomRadius(DisplayUtils.dp2px(getContext(), 5F));
        config.setLeftBottomRadius(DisplayUtils.dp2px(getContext(), 5F));
        config.setLeftTopRadius(DisplayUtils.dp2px(getContext(), 5F));
        config.setMarginRight(DisplayUtils.dp2px(getContext(), 5F));
        config.setBackgroundColor(Color.parseColor(goods.getLabel().getLabelColor()));
        return config;
    }

    @Override
    public void receiveEvent(EventMessage event) {
        // The base handling runs first; only code 105 is acted on here.
        super.receiveEvent(event);
        if (event.getCode() == 105) {
            // Code 105 events must carry a HomeGoodsApi.DataDTO, or this cast throws.
            HomeGoodsApi.DataDTO data = (HomeGoodsApi.DataDTO) event.getData();
            // getType() must be non-null for equals. An event for another tab, or one with no
            // goods, leaves this list untouched; for example, a 105 event typed for the second tab
            // is ignored by the first.
            if (data.getType().equals(type) && ObjectUtils.isNotEmpty(data.getGoodsView())) {
                // Clears first (telling the adapter), so the refreshed result replaces the tab's
                // items rather than adding to them.
                goodsAdapter.setList(null);
                for (int i=0; i<data.getGoodsView().size(); i++) {
                    HomeGoodsApi.DataDTO.Goods goods = data.getGoodsView().get(i);
                    if (ObjectUtils.isEmpty(goods.getConfig())) {
                        goods.setConfig(createLabel(goods));
                    }
                }
                goodsAdapter.addData(data.getGoodsView());
                // Shows the complete view unconditionally, since the list just added passed the
                // non-empty check.
                showComplete();
            }
        }
    }

    @Override
    public void initData() {
        // Loads only when the base's isLoading() returns true. Otherwise the list stays as it is
        // until a pull-up or a matching event.
        if (isLoading()) {
            loadGoods(type, true);
        }
    }

}
