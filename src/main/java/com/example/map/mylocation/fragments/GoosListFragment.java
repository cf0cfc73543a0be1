/*
 * Builds the home page: a banner and a two-column grid filled from the cached system JSON, and one
 * GoodsItemFragment tab per cached platform type in a ViewPager with a sliding tab strip. It
 * fetches goods itself only for the tracked current type, on initData and on each pull-down, and
 * never shows them here. Instead, it hands later results to the tabs as code-105 events tagged
 * with the type requested, so only the tab with that type replaces its items. The tracked type
 * follows page selections. initView must run before initData, because the first request uses the
 * type initView sets.
 */
package com.example.map.mylocation.fragments;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.HomeTopGirdAdapter;
import com.example.map.mylocation.adapter.ImageTitleAdapter;
import com.example.map.mylocation.base.AppFragment;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.CommonJsonApi;
import com.example.map.mylocation.http.api.HomeGoodsApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.HomeActivity;
import com.example.map.mylocation.utils.SpacesItemDecoration;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import com.blankj.utilcode.util.ObjectUtils;
import app.user.util.EventBusUtils;
import app.user.util.EventMessage;
import app.user.util.SysJsonCache;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GoosListFragment extends TitleBarFragment<HomeActivity> implements ViewPager.OnPageChangeListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private RecyclerView recyclerView;

    private Banner banner;
    private ShapeLinearLayout transferButton;
    private ShapeLinearLayout serviceButton;
    /**
     * Holds one fragment per platform type, in the same order as the cached list, so a page
     * position indexes both.
     */
    private FragmentPagerAdapter<AppFragment<?>> pagerAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The first platform type until a page is selected. A pull-down loads the goods of this type,
     * and the broadcast is tagged with it so only the matching tab applies it.
     */
    private String currentType;
    /**
     * Holds the block banners shown in the two-column grid above the tabs.
     */
    private HomeTopGirdAdapter gridAdapter;

    /**
     * The first 200 response, which comes from initData, is not forwarded and only sets this flag,
     * because each tab loads its own first page. Later responses whose data passes ObjectUtils.isNotEmpty are
     * forwarded.
     */
    private boolean firstLoadDone = false;

    public static GoosListFragment newInstance() {
        return new GoosListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        serviceButton = findViewById(R.id.connect_kf);
        transferButton = findViewById(R.id.zhuanlian);
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tabLayout = findViewById(R.id.activity_nested_tb);
        viewPager = findViewById(R.id.activity_nested_viewpager);
        banner = findViewById(R.id.banner);
        gridAdapter = new HomeTopGirdAdapter(R.layout.home_top_grid_item);
        recyclerView = findViewById(R.id.recyclerView);
        // Two fixed columns, unlike the staggered grid inside each tab.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getAttachActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(gridAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        refreshLayout = findViewById(R.id.refreshLayout);
        // 启用下拉刷新
        refreshLayout.setEnableRefresh(true);
        // 禁用上拉加载更多
        refreshLayout.setEnableLoadMore(false);
        // Besides initData, pull-down is the only trigger for a request here. It reloads goods for
        // whichever type is currently tracked.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadGoods(currentType, true);
            }
        });

        pagerAdapter = new FragmentPagerAdapter<>(this);
        // Copy of the cached platform list. When the cached list is empty, no tabs are created,
        // currentType stays unset, and initData skips its request.
        List<CommonJsonApi.Sysjson.HomePlatTypesDTO> platTypes = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getHomePlatTypes())) {
            platTypes.clear();
            platTypes.addAll(SysJsonCache.getSysJson().getHomePlatTypes());
            // One title per tab, sized from the cached list and filled in the same loop, so title
            // i labels fragment i.
            String[] platformNames = new String[SysJsonCache.getSysJson().getHomePlatTypes().size()];
            for (int i=0; i<platTypes.size(); i++) {
                pagerAdapter.addFragment(GoodsItemFragment.newInstance(platTypes.get(i).getKey()));
                platformNames[i] = platTypes.get(i).getTitle();
            }
            // The pager opens on page 0, so the first type is tracked from the start without
            // waiting for a selection callback.
            currentType = platTypes.get(0).getKey();
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(this);
            // Binds the strip to the pager and labels tab i with platformNames[i].
            tabLayout.setViewPager(viewPager, platformNames);
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    /**
     * Requests one platform's goods and broadcasts them instead of showing them. Example: initData
     * requests type A while firstLoadDone is false, so that 200 answer only sets the flag. A later
     * pull-down on tab B then sends DataDTO{type B, goods} as event 105, which only tab B applies.
     * Both callers pass clearGoods as true.
     */
    private void loadGoods(String type, boolean clearGoods) {
        GetRequest httpRequest = EasyHttp.get(this);
        HomeGoodsApi api = new HomeGoodsApi();
        api.setShopPlatformType(type);
        httpRequest.api(api);
        httpRequest.request(new HttpCallback<HttpData<List<HomeGoodsApi.DataDTO.Goods>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<HomeGoodsApi.DataDTO.Goods>> result) {
                        if (ObjectUtils.isNotEmpty(result) && result.getCode() == 200) {
                            // A 200 with empty data also lands in the else branch and sets the
                            // flag, so it never produces an event either.
                            if (ObjectUtils.isNotEmpty(result.getData()) && firstLoadDone) {
                                HomeGoodsApi.DataDTO sendData = new HomeGoodsApi.DataDTO();
                                // The type the request was sent for, not the tab selected since.
                                sendData.setType(type);
                                sendData.setGoodsView(result.getData());
                                if (clearGoods) {
                                    EventBusUtils.sendEvent(new EventMessage<>(105, sendData));
                                }
                            } else {
                                firstLoadDone = true;
                            }
                        } else if (ObjectUtils.isNotEmpty(result)) {
                            toast(result.getMessage());
                        }
                        // The header is stopped here and again in onFail and onEnd, so the
                        // pull-down ends whatever the outcome.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onEnd(Call call) {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * Banner and grid are updated independently. Each is left unchanged when its list fails ObjectUtils.isNotEmpty.
     */
    private void showBanner(CommonJsonApi.Sysjson.BannerViewDTO bannerViewDTO) {
        if (ObjectUtils.isNotEmpty(bannerViewDTO.getSwiperBanners())) {
            // A new adapter and indicator are made on each call, so calling again replaces the
            // slides rather than adding to them.
            banner.setAdapter(new ImageTitleAdapter(bannerViewDTO.getSwiperBanners(), getAttachActivity()));
            banner.setIndicator(new CircleIndicator(getAttachActivity()));
            banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
            // Margins in left, top, right, bottom order: none on the left and top, the library's
            // default on the right, and 12dp in pixels at the bottom.
            banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
        }
        if (ObjectUtils.isNotEmpty(bannerViewDTO.getBlockBanners())) {
            // Clears the backing list directly and then calls addData, so the grid ends up holding
            // only the new block banners.
            gridAdapter.getData().clear();
            gridAdapter.addData(bannerViewDTO.getBlockBanners());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and this listener from the pager, so it no longer refers to the tab
        // fragments or to this fragment once destroyed.
        viewPager.setAdapter(null);
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
        // The position maps straight into the cached list because the tabs were added in that
        // order. This is the only place currentType changes, so a pull-down after swiping to page
        // 2 loads page 2's type.
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getHomePlatTypes())) {
            currentType = SysJsonCache.getSysJson().getHomePlatTypes().get(position).getKey();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void initData() {
        // The banner and grid come from the cache with no request. Nothing is shown when the cache
        // has no banner view.
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getBannerView())) {
            showBanner(SysJsonCache.getSysJson().getBannerView());
        }
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getHomePlatTypes())) {
            // Uses the first platform's type, set in initView. While firstLoadDone is false, a 200
            // answer to this request only sets the flag and produces no event.
            loadGoods(currentType, true);
        }
    }

}
