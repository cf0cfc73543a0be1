/*
 * Builds the home screen from the cached system JSON: a swiper banner, a two-column grid of block
 * banners, and a tab strip over a pager with one GoodsItemFragment per platform type. currentType
 * follows the selected page. requestGoods fetches goods for a type and, once an earlier 200
 * response has set firstLoaded, publishes non-empty results as an EventBus message with code 105
 * tagged by type. The refresh layout starts with both gestures off, an app bar offset listener
 * toggles whether it is enabled, and each request callback ends any running refresh.
 */
package com.example.map.mylocation.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.map.mylocation.adapter.HomeTopGirdAdapter;
import com.example.map.mylocation.adapter.ImageTitleAdapter;
import com.example.map.mylocation.base.AppFragment;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.CommonJsonApi;
import com.example.map.mylocation.http.api.HomeGoodsApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.HomeActivity;
import app.user.util.DisplayUtils;
import app.user.util.EventMessage;
import app.user.util.EventBusUtils;
import app.user.util.SysJsonCache;
import com.example.map.mylocation.view.XCollapsingToolbarLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.widget.layout.NestedViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends TitleBarFragment<HomeActivity> implements ViewPager.OnPageChangeListener,
        XCollapsingToolbarLayout.OnStateChangedListener {
    private AppBarLayout appBarLayout;
    private LinearLayout topLayout;
    private Toolbar toolbar;
    private SmartRefreshLayout refreshLayout;
    private AppCompatImageView transferView;
    private SlidingTabLayout tabLayout;
    private NestedViewPager viewPager;
    /**
     * Key of the platform type on the visible page; stays null when the cache holds no platform
     * types, since initView then never sets it.
     */
    private String currentType;
    private FragmentPagerAdapter<AppFragment<?>> pagerAdapter;
    private Banner banner;
    private RecyclerView topGridView;
    private HomeTopGirdAdapter topGridAdapter;
    /**
     * Set by the first response with code 200; until then requestGoods publishes nothing.
     */
    private boolean firstLoaded = false;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_goods_layout;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.appbarlayout);
        XCollapsingToolbarLayout collapsingLayout = findViewById(R.id.ctl_home_bar);
        collapsingLayout.setOnStateChangedListener(this);
        topLayout = findViewById(R.id.top_layout);
        toolbar = findViewById(R.id.tb_home_title);
        transferView = findViewById(R.id.zhuanlian);
        transferView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tabLayout = findViewById(R.id.activity_nested_tb);
        viewPager = findViewById(R.id.activity_nested_viewpager);
        banner = findViewById(R.id.banner);
        topGridAdapter = new HomeTopGirdAdapter(R.layout.home_top_grid_item);
        topGridView = findViewById(R.id.recyclerView);
        // Two columns of block banners, filled by showBanner.
        topGridView.setLayoutManager(new GridLayoutManager(getAttachActivity(), 2));
        topGridView.setAdapter(topGridAdapter);
        // Lets ImmersionBar adjust the toolbar for the status bar height.
        ImmersionBar.setTitleBar(getAttachActivity(), toolbar);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Both gestures start off; the offset listener added in initData later calls setEnabled on
        // this layout.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ToastUtils.showShort("home_fresh");
                requestGoods(currentType, true);
            }
        });
        pagerAdapter = new FragmentPagerAdapter<>(this);
        List<CommonJsonApi.Sysjson.HomePlatTypesDTO> categories = new ArrayList<>();
        // Pages and titles come from the same cached list in the same order, so page i matches
        // getHomePlatTypes().get(i), which onPageSelected relies on. With no types the pager gets
        // no adapter and no tabs.
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getHomePlatTypes())) {
            categories.clear();
            categories.addAll(SysJsonCache.getSysJson().getHomePlatTypes());
            String[] titles = new String[SysJsonCache.getSysJson().getHomePlatTypes().size()];
            for (int i = 0; i < categories.size(); i++) {
                pagerAdapter.addFragment(GoodsItemFragment.newInstance(categories.get(i).getKey()));
                titles[i] = categories.get(i).getTitle();
            }
            currentType = categories.get(0).getKey();
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(this);
            tabLayout.setViewPager(viewPager, titles);
        }
    }

    @Override
    public void initData() {
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getBannerView())) {
            showBanner(SysJsonCache.getSysJson().getBannerView());
        }
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getHomePlatTypes())) {
            // Requested only when types exist, which is also the case in which initView set
            // currentType.
            requestGoods(currentType, true);
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        // The top margin is ImmersionBar.getStatusBarHeight(this) plus 50 dp converted to pixels.
        lp.setMargins(0, ImmersionBar.getStatusBarHeight(this)
                + DisplayUtils.dp2px(getAttachActivity(), 50.0F), 0, 0);
        topLayout.setLayoutParams(lp);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.d("appbarlayout", verticalOffset + "");
                // verticalOffset is 0 when the app bar is fully expanded and negative as it
                // collapses, so the refresh layout is enabled only while fully expanded.
                refreshLayout.setEnabled(verticalOffset >= 0);
            }
        });
    }

    /**
     * emitSource decides whether a non-empty result is published; every call shown passes true.
     */
    private void requestGoods(String type, final boolean emitSource) {
        GetRequest request = EasyHttp.get(this);
        HomeGoodsApi api = new HomeGoodsApi();
        api.setShopPlatformType(type);
        request.api(api);
        request.request(new HttpCallback<HttpData<List<HomeGoodsApi.DataDTO.Goods>>>(this) {

            @Override
            public void onSucceed(HttpData<List<HomeGoodsApi.DataDTO.Goods>> result) {
                if (ObjectUtils.isNotEmpty(result) && result.getCode() == 200) {
                    // The first 200 response takes the else branch and only sets firstLoaded, even
                    // when it carries goods. From then on, a non-empty list is wrapped in a
                    // DataDTO and sent as event 105 if emitSource is true. For example, the
                    // request from initData sets firstLoaded, and a later pull-down for the same
                    // type publishes its goods; an empty list after that leaves firstLoaded true.
                    if (ObjectUtils.isNotEmpty(result.getData()) && firstLoaded) {
                        HomeGoodsApi.DataDTO dataDTO = new HomeGoodsApi.DataDTO();
                        // Tagged with the type argument the request was sent with, not with
                        // currentType, which a page change may have moved on meanwhile.
                        dataDTO.setType(type);
                        dataDTO.setGoodsView(result.getData());
                        if (emitSource) {
                            EventBusUtils.sendEvent(new EventMessage<HomeGoodsApi.DataDTO>(105, dataDTO));
                        }
                    } else {
                        firstLoaded = true;
                    }
                } else if (ObjectUtils.isNotEmpty(result)) {
                    // A response with a code other than 200 only shows its message; one without a
                    // body shows nothing.
                    toast(result.getMessage());
                }
                // Every callback path, success or not, ends in refreshLayout.finishRefresh(), so each outcome
                // leaves the refresh layout in the same state.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(Exception e) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Each part is applied only when its list is non-empty. The block banners replace the grid
     * rows rather than being appended, so a repeated call does not duplicate them.
     */
    private void showBanner(CommonJsonApi.Sysjson.BannerViewDTO bannerViewDTO) {
        if (ObjectUtils.isNotEmpty(bannerViewDTO.getSwiperBanners())) {
            banner.setAdapter(new ImageTitleAdapter(bannerViewDTO.getSwiperBanners(), getAttachActivity()));
            banner.setIndicator(new CircleIndicator(getAttachActivity()));
            banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
            // Places the indicator with a right margin of BannerConfig.INDICATOR_MARGIN and a
            // bottom margin of 12 dp.
            banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
        }
        if (ObjectUtils.isNotEmpty(bannerViewDTO.getBlockBanners())) {
            topGridAdapter.getData().clear();
            topGridAdapter.addData(bannerViewDTO.getBlockBanners());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pager's adapter and this page listener so the pager no longer calls back into
        // the destroyed fragment.
        viewPager.setAdapter(null);
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Looks up the key by position in the same cached list the pages were built from.
        viewPager.setCurrentItem(position);
        if (ObjectUtils.isNotEmpty(SysJsonCache.getSysJson().getHomePlatTypes())) {
            currentType = SysJsonCache.getSysJson().getHomePlatTypes().get(position).getKey();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onToolbarStateChanged(XCollapsingToolbarLayout toolbarLayout, boolean isCollapsed) {

    }
}
