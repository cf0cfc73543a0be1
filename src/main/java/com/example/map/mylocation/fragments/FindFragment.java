/*
 * Builds the home page from the cached system JSON: a banner carousel, a two-column grid of block
 * banners, and one GoodsItemFragment tab per home platform type. initView builds the tabs and sets
 * platType to the first type's key, and onPageSelected keeps platType in step with the visible
 * tab. initData binds the banners and sends the first goods request. Pull-to-refresh requests
 * goods again for platType. After the first successful response has set loadedOnce, a non-empty
 * result is forwarded as event 105.
 */
package com.example.map.mylocation.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.ToastUtils;
import com.example.map.mylocation.adapter.HomeTopGirdAdapter;
import com.example.map.mylocation.adapter.ImageTitleAdapter;
import com.example.map.mylocation.base.AppFragment;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.CommonJsonApi;
import com.example.map.mylocation.http.api.HomeGoodsApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.HomeActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.base.FragmentPagerAdapter;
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

/**
 * 首页
 *
 */
public class FindFragment extends TitleBarFragment<HomeActivity> implements ViewPager.OnPageChangeListener {

    public Banner banner;
    public RecyclerView topRecyclerView;
    public HomeTopGirdAdapter topGridAdapter;
    public SmartRefreshLayout refreshLayout;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentPagerAdapter<AppFragment<?>> pagerAdapter;
    /**
     * The key of the selected tab. It stays null when the cache has no platform types.
     */
    public String platType;
    public AppCompatImageView transferButton;
    /**
     * Stays false until the first successful response with code 200, whether or not that response
     * has data.
     */
    public boolean loadedOnce = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        transferButton = findViewById(R.id.zhuanlian);
        // The listener does nothing, so tapping this image has no effect.
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        tabLayout = findViewById(R.id.activity_nested_tb);
        viewPager = findViewById(R.id.activity_nested_viewpager);
        banner = findViewById(R.id.banner);
        topGridAdapter = new HomeTopGirdAdapter(R.layout.home_top_grid_item);
        topRecyclerView = findViewById(R.id.recyclerView);
        //设置列表样式
        topRecyclerView.setLayoutManager(new GridLayoutManager(getAttachActivity(), 2));
        //设置列表适配器
        topRecyclerView.setAdapter(topGridAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; there is no load-more paging on this page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Shows a fixed toast, then reloads goods for the tab stored in platType.
                ToastUtils.showShort("home_fresh");
                requestGoods(platType, true);
            }
        });

        pagerAdapter = new FragmentPagerAdapter<>(this);

        List<CommonJsonApi.Sysjson.HomePlatTypesDTO> platTypes = new ArrayList<>();
        // With no cached platform types, no pager adapter is set, no tabs are built and platType
        // stays null.
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getHomePlatTypes())) {
            platTypes.clear();
            platTypes.addAll(SysJsonCache.getSysJson().getHomePlatTypes());
            // Fragments and titles are added in the same order as the cached list, so tab index i
            // matches list entry i.
            String[] platTitles = new String[SysJsonCache.getSysJson().getHomePlatTypes().size()];
            for (int i = 0; i < platTypes.size(); i++) {
                pagerAdapter.addFragment(GoodsItemFragment.newInstance(platTypes.get(i).getKey()));
                platTitles[i] = platTypes.get(i).getTitle();
            }
            // Matches the ViewPager's first item, which is shown at index 0 before any page
            // change.
            platType = platTypes.get(0).getKey();
            viewPager.setAdapter(pagerAdapter);
            // Registered so onPageSelected can update platType when the user switches tabs.
            viewPager.addOnPageChangeListener(this);
            tabLayout.setViewPager(viewPager, platTitles);
        }

    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }


    @Override
    public void initData() {
        // The carousel and grid are filled only if the cache has banner data.
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getBannerView())) {
            bindBanner(SysJsonCache.getSysJson().getBannerView());
        }
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getHomePlatTypes())) {
            // The first request, made while loadedOnce is still false. Its response only marks
            // loadedOnce and sends no event.
            requestGoods(platType, true);
        }
    }

    public final void requestGoods(String type, boolean notifyList) {
        GetRequest request = EasyHttp.get(this);
        HomeGoodsApi homeGoodsApi = new HomeGoodsApi();
        homeGoodsApi.setShopPlatformType(type);
        request.api(homeGoodsApi);
        request.request(new HttpCallback<HttpData<List<HomeGoodsApi.DataDTO.Goods>>>(this) {

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onSucceed(HttpData<List<HomeGoodsApi.DataDTO.Goods>> listHttpData) {
                // Code 200 is handled as success. Any other code with a response body shows the
                // server message, and a null body only ends the refresh.
                if (ObjectUtils.isNotEmpty(listHttpData) && listHttpData.getCode() == 200) {
                    if (ObjectUtils.isNotEmpty(listHttpData.getData())) {
                        // The first successful response only sets loadedOnce and forwards nothing.
                        // An empty list also sets it. Only later non-empty responses with
                        // notifyList true are sent as event 105.
                        if (loadedOnce) {
                            HomeGoodsApi.DataDTO data = new HomeGoodsApi.DataDTO();
                            // Tagged with the type the request was sent for, even if another tab
                            // was selected while it was in flight.
                            data.setType(type);
                            data.setGoodsView(listHttpData.getData());
                            if (notifyList) {
                                EventBusUtils.sendEvent(new EventMessage<>(105, data));
                            }
                        } else {
                            loadedOnce = true;
                        }
                    } else {
                        loadedOnce = true;
                    }
                } else if (ObjectUtils.isNotEmpty(listHttpData)) {
                    toast(listHttpData.getMessage());
                }
                // Every outcome (handled response, exception, and onEnd) calls refreshLayout.finishRefresh(), so
                // the refresh layout gets the same call however the request ends.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                // A failed request ends the refresh without showing a message.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onEnd(Call call) {
                refreshLayout.finishRefresh();
            }
        });
    }

    public final void bindBanner(CommonJsonApi.Sysjson.BannerViewDTO banners) {
        if (ObjectUtils.isNotEmpty(banners.getSwiperBanners())) {
            // The carousel gets a circle indicator on the right. Its margins use
            // BannerConfig.INDICATOR_MARGIN and 12 dp converted to pixels.
            banner.setAdapter(new ImageTitleAdapter(banners.getSwiperBanners(), getAttachActivity()));
            banner.setIndicator(new CircleIndicator(getAttachActivity()));
            banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
            banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN,
                    BannerUtils.dp2px(12)));
        }
        if (ObjectUtils.isNotEmpty(banners.getBlockBanners())) {
            // Clearing before adding means calling bindBanner again replaces the grid contents
            // instead of adding duplicates.
            topGridAdapter.getData().clear();
            topGridAdapter.addData(banners.getBlockBanners());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and page listener so the pager no longer calls back into this
        // fragment.
        viewPager.setAdapter(null);
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getHomePlatTypes())) {
            // Reads the key again by position from the same cached list used to build the tabs, so
            // the next refresh fetches the visible tab.
            platType = SysJsonCache.getSysJson().getHomePlatTypes().get(position).getKey();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
