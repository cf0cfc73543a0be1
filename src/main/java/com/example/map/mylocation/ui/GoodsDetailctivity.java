/*
 * Shows one product's detail screen and runs the server calls it offers. The static openDetail
 * fetches the detail through GoodsDetailApi, shows a loading dialog while the request runs, and
 * starts this activity with the result as the "bean" extra. initView reads that extra into
 * goodsData and binds the views, and initData then fills them, so both must run in that order
 * before any click handler uses goodsData. The banner, coupon list, detail pictures, shop logo and
 * the earn and save labels all come from goodsData, and saveAmount is built up while the coupons
 * are added. Bottom-bar clicks either send a collect request or ask CopyAndPayApi for a link that
 * is copied to the clipboard or opened in another installed app.
 */
package com.example.map.mylocation.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.GoodsBannerAdapter;
import com.example.map.mylocation.adapter.GoodsDetailCouponsAdapter;
import com.example.map.mylocation.adapter.GoodsDetailPicAdapter;
import com.example.map.mylocation.aop.SingleClick;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.CollectGoodsApi;
import com.example.map.mylocation.http.api.CopyAndPayApi;
import com.example.map.mylocation.http.api.GoodsDetailApi;
import com.example.map.mylocation.http.api.HomeGoodsApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.http.model.HttpData;
import app.user.util.DisplayUtils;
import app.user.util.LoadingUtils;
import com.example.map.mylocation.other.ThirdAppUtils;
import com.example.map.mylocation.utils.SpacesItemDecoration;
import com.example.map.mylocation.view.FloatNavAndTab;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.view.text.config.Type;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.hjq.http.listener.HttpCallback;
import com.blankj.utilcode.util.ObjectUtils;
import com.view.text.config.TagConfig;
import com.view.text.TextViewExKt;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ActivityUtils;

import okhttp3.Call;

public class GoodsDetailctivity extends AppActivity {
    public TextView shareMoneyView;
    public TextView saveMoneyView;
    public Banner banner;
    public ShapeImageView shopPicView;
    public ShapeTextView shopNameView;
    public NestedScrollView scrollView;
    public FloatNavAndTab navTab;
    public ShapeTextView endPriceView;
    public ShapeTextView priceView;
    public ShapeTextView volumeView;
    public AppCompatTextView goodsNameView;
    public ShapeTextView incomeView;
    public RecyclerView picRecyclerView;
    public GoodsDetailCouponsAdapter couponsAdapter;
    public GoodsDetailPicAdapter picAdapter;
    public RecyclerView couponsRecyclerView;
    /**
     * Coupon savings total shown in the save label. It starts at the field default 0.0, the coupon
     * loop adds to it without resetting it, and with no coupons it is set to the commission
     * instead.
     */
    public double saveAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detailctivity;
    }

    @Override
    public void initView() {
        // The cast expects the Serializable that openDetail put under the same "bean" key. If the
        // activity starts without that extra, goodsData is null and initData throws
        // NullPointerException at its first goodsData call.
        goodsData = (GoodsDetailApi.DataDTO) getIntent().getSerializableExtra("bean");
        banner = findViewById(R.id.banner);
        shopPicView = findViewById(R.id.shop_pic);
        shopNameView = findViewById(R.id.shop_name);
        scrollView = findViewById(R.id.nested_view);
        navTab = findViewById(R.id.float_nav_tab);
        endPriceView = findViewById(R.id.endprice);
        priceView = findViewById(R.id.price);
        volumeView = findViewById(R.id.xiaoliang);
        goodsNameView = findViewById(R.id.goodsname);
        incomeView = findViewById(R.id.shouyi);
        picRecyclerView = findViewById(R.id.recyclerView);
        couponsRecyclerView = findViewById(R.id.compon_recyclerView);



        shareMoneyView = findViewById(R.id.share_money);

        saveMoneyView = findViewById(R.id.save_money);
        setOnClickListener(R.id.collect_layout, R.id.home, R.id.kouling, R.id.share_layout, R.id.pay_layout);
    }

    public GoodsDetailApi.DataDTO goodsData;

    @SingleClick
    @Override
    public void onClick(View v) {
        // kouling passes type 0 (copy) and pay_layout passes type 1 (open app); both run the same
        // request in copyOrOpenApp.
        switch (v.getId()) {
            case R.id.home:
                finish();
                break;
            case R.id.collect_layout:
                collectGoods();
                break;
            case R.id.kouling:
                copyOrOpenApp(0);
                break;
            case R.id.pay_layout:
                copyOrOpenApp(1);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the item id and platform from goodsData, so it can only run after initView has set
     * goodsData.
     */
    public final void collectGoods() {
        GetRequest httpRequest = EasyHttp.get(this);
        CollectGoodsApi collectGoodsApi = new CollectGoodsApi();
        collectGoodsApi.setItemId(goodsData.getItemId());
        collectGoodsApi.setPlatform(goodsData.getPlatform());
        httpRequest.api(collectGoodsApi);
        httpRequest.request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData result) {
                // Success needs both non-empty data and code 200. Any other reply, including a 200
                // with empty data, shows the server message. The data is then cast to double, so a
                // non-numeric value would throw ClassCastException.
                if (ObjectUtils.isNotEmpty(result.getData()) && result.getCode() == 200) {
                    // 返回 0 表示已取消收藏
                    if ((double) result.getData() == 0) {
                        toast("取消成功");
                    } else {
                        toast("收藏成功");
                    }
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
    }


    @Override
    public void initData() {
        // Only the vertical offset is passed on, so the floating nav bar follows how far the page
        // has scrolled.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滚动时同步悬浮导航栏
                navTab.setScrollHeight(scrollY);
            }
        });

        // With no swiper images the banner gets no adapter and stays empty.
        if (ObjectUtils.isNotEmpty(goodsData.getSwiperImages())) {
            // The circle indicator is centered, with a right margin of
            // BannerConfig.INDICATOR_MARGIN and a bottom margin of 12dp, converted to pixels.
            banner.setAdapter(new GoodsBannerAdapter(goodsData.getSwiperImages(), this)).setIndicator(new CircleIndicator(this)).setIndicatorGravity(IndicatorConfig.Direction.CENTER).setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
        }

        priceView.setText(String.valueOf(goodsData.getPrice()));
        endPriceView.setText(String.valueOf(goodsData.getEndPrice()));


        goodsNameView.setText(goodsData.getTitle());
        // 标题前加标签
        TagConfig tagConfig = new TagConfig(Type.TEXT);
        // getLabel() must be non-null, and getLabelColor() must return a string that
        // Color.parseColor accepts, such as "#FF0000". Otherwise parseColor throws
        // IllegalArgumentException and the screen fails to set up.
        tagConfig.setText(goodsData.getLabel().getLabelText());
        // The paddings, all four corner radii and the right margin all use 5dp, converted to
        // pixels for the screen density.
        tagConfig.setLeftPadding(DisplayUtils.dp2px(this, 5));
        tagConfig.setRightPadding(DisplayUtils.dp2px(this, 5));
        tagConfig.setRightTopRadius(DisplayUtils.dp2px(this, 5));
        tagConfig.setRightBottomRadius(DisplayUtils.dp2px(this, 5));
        tagConfig.setLeftBottomRadius(DisplayUtils.dp2px(this, 5));
        tagConfig.setLeftTopRadius(DisplayUtils.dp2px(this, 5));
        tagConfig.setMarginRight(DisplayUtils.dp2px(this, 5));
        tagConfig.setBackgroundColor(Color.parseColor(goodsData.getLabel().getLabelColor()));
        TextViewExKt.addTag(goodsNameView, tagConfig);

        volumeView.setText("销量:" + goodsData.getVolume());
        incomeView.setText(String.valueOf(goodsData.getCommissionAmount()));


        couponsAdapter = new GoodsDetailCouponsAdapter(R.layout.goods_compons_item);
        couponsRecyclerView.setLayoutManager(new LinearLayoutManager(GoodsDetailctivity.this));
        couponsRecyclerView.setAdapter(couponsAdapter);
        // Coupons fill the list. Without coupons the list is hidden and the saving falls back to
        // the commission, so the earn and save labels then show the same amount.
        if (ObjectUtils.isNotEmpty(goodsData.getCoupons())) {
            couponsAdapter.addData(goodsData.getCoupons());
            // Adds each coupon's promotion fee and skips empty ones. For fees 3.0 and 2.5,
            // saveAmount goes from 0.0 to 5.5.
            for (int i = 0; i < goodsData.getCoupons().size(); i++) {
                if (ObjectUtils.isNotEmpty(goodsData.getCoupons().get(i).getPromotionFee())) {
                    saveAmount = saveAmount + goodsData.getCoupons().get(i).getPromotionFee();
                }
            }
        } else {
            couponsRecyclerView.setVisibility(View.GONE);
            saveAmount = goodsData.getCommissionAmount();
        }
        // Turning off nested scrolling lets the outer NestedScrollView scroll the whole page, so
        // the list does not scroll on its own inside it.
        couponsRecyclerView.setNestedScrollingEnabled(false);
        couponsRecyclerView.addItemDecoration(new SpacesItemDecoration(5));


        shopNameView.setText(goodsData.getShopName());
        // CenterCrop runs before RoundedCorners, so the dp_8 corners (in pixels) are cut from the
        // image after it is cropped to the view's size.
        GlideApp.with(this).load(goodsData.getShopLogoUrl()).apply(GlideUtils.getDefaultOptions()).
                transform(new MultiTransformation<Bitmap>(
                new CenterCrop(),
                new RoundedCorners((int) getResources().getDimension(R.dimen.dp_8)
                ))).
                into(shopPicView);

        picAdapter = new GoodsDetailPicAdapter(R.layout.good_detail_pic_item);
        picRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        picRecyclerView.setAdapter(picAdapter);
        // The detail-picture list is hidden when there are no detail images, so it takes no space
        // on the page.
        if (ObjectUtils.isNotEmpty(goodsData.getDetailImages())) {
            picAdapter.addData(goodsData.getDetailImages());
        } else {
            picRecyclerView.setVisibility(View.GONE);
        }
        picRecyclerView.setNestedScrollingEnabled(false);

        shareMoneyView.setText("赚" + goodsData.getCommissionAmount());
        // saveAmount is a double joined with Java's default formatting, so 5.5 shows as "省5.5" and
        // 5 shows as "省5.0".
        saveMoneyView.setText("省" + saveAmount);
    }

    /**
     * @param type 0复制，1跳转
     */
    public final void copyOrOpenApp(int type) {
        // Both modes send the same item id and platform request. The type only decides what is
        // done with the reply.
        GetRequest httpRequest = EasyHttp.get(this);
        CopyAndPayApi copyAndPayApi = new CopyAndPayApi();
        copyAndPayApi.setItemId(goodsData.getItemId());
        copyAndPayApi.setPlatform(goodsData.getPlatform());
        httpRequest.api(copyAndPayApi);
        httpRequest.request(new HttpCallback<HttpData<CopyAndPayApi.DataDTO>>(this) {
            @Override
            public void onSucceed(HttpData<CopyAndPayApi.DataDTO> result) {
                if (result.getCode() == 200) {
                    if (result.getData() != null) {
                        if (type == 0) {
                            // getPlatform() must be non-null because equals is called on it. The
                            // success toast after the chain shows whichever platform code was
                            // matched.
                            if (goodsData.getPlatform().equals("PDD")) {
                                ClipboardUtils.copyText(result.getData().getUrl());
                            } else if (goodsData.getPlatform().equals("JD")) {
                                ClipboardUtils.copyText(result.getData().getUrl());
                            } else if (goodsData.getPlatform().equals("TB")) {
                                // This platform copies getTpwd, while the other two copy getUrl.
                                ClipboardUtils.copyText(result.getData().getTpwd());
                            }
                            toast("复制成功");
                        } else {
                            // Each branch first checks by package name that the target app is
                            // installed; otherwise it only shows an install prompt.
                            if (goodsData.getPlatform().equals("PDD")) {
                                if (ThirdAppUtils.isAppInstalled(GoodsDetailctivity.this, "com.xunmeng.pinduoduo")) {
                                    toast("即将跳转拼多多界面");
                                    // This branch opens getSchemaUrl. The other two use getUrl,
                                    // and the last one passes it through a ThirdAppUtils converter
                                    // first.
                                    ThirdAppUtils.openPinduoduo(GoodsDetailctivity.this, result.getData().getSchemaUrl());
                                } else {
                                    toast("请先安装拼多多");
                                }
                            } else if (goodsData.getPlatform().equals("JD")) {
                                if (ThirdAppUtils.isAppInstalled(GoodsDetailctivity.this, "com.jingdong.app.mall")) {
                                    toast("即将跳转京东界面");
                                    ThirdAppUtils.openJingdong(GoodsDetailctivity.this, result.getData().getUrl());
                                } else {
                                    toast("请先安装京东");
                                }
                            } else if (goodsData.getPlatform().equals("TB")) {
                                if (ThirdAppUtils.isAppInstalled(GoodsDetailctivity.this, "com.taobao.taobao")) {
                                    toast("即将跳转淘宝界面");
                                    ThirdAppUtils.openTaobao(GoodsDetailctivity.this, ThirdAppUtils.toTaobaoUrl(result.getData().getUrl()));
                                } else {
                                    toast("请先安装淘宝");
                                }
                            }
                        }
                    } else {
                        // Code 200 with no data shows the server message as a toast here, not
                        // through ToastUtils.show.
                        toast(result.getMessage());
                    }
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
    }

    /**
     * Starts from a home-list goods item, not the full detail. It copies the item id, platform and
     * getPddSearchId into the request and opens the screen only after the detail arrives.
     */
    public static void openDetail(Activity activity, HomeGoodsApi.DataDTO.Goods goods) {
        // The current value of ActivityUtils.getTopActivity() must be a LifecycleOwner, or this cast throws
        // ClassCastException.
        GetRequest httpRequest = EasyHttp.get((LifecycleOwner) ActivityUtils.getTopActivity());
        GoodsDetailApi goodsDetailApi = new GoodsDetailApi();
        goodsDetailApi.setItemId(goods.getItemId());
        goodsDetailApi.setPlatform(goods.getPlatform());
        goodsDetailApi.setSearchId(goods.getPddSearchId());
        httpRequest.api(goodsDetailApi);
        // The callback is built with activity cast to OnHttpListener, so callers must pass an
        // activity that implements it or this throws ClassCastException. The new screen is started
        // from activity, not from the top activity the request is bound to.
        httpRequest.request(new HttpCallback<HttpData<GoodsDetailApi.DataDTO>>((OnHttpListener) activity) {
            @Override
            public void onSucceed(HttpData<GoodsDetailApi.DataDTO> result) {
                // The loading dialog shown in onStart is dismissed in every other override here, so it
                // is hidden whichever of them runs.
                LoadingUtils.dismiss();
                // The whole DataDTO goes into the intent as a Serializable under "bean", the key
                // initView reads back.
                if (ObjectUtils.isNotEmpty(result.getData()) && result.getCode() == 200) {
                    Intent intent = new Intent(activity, GoodsDetailctivity.class);
                    intent.putExtra("bean", result.getData());
                    activity.startActivity(intent);
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
                LoadingUtils.dismiss();
                // super.onFail still runs after dismissing, so the base callback's own failure
                // handling is kept.
                super.onFail(e);
            }

            @Override
            public void onStart(Call call) {
                // This override does not call super, so showing the loading dialog is the only
                // work done when the request starts.
                LoadingUtils.show(activity);
            }

            @Override
            public void onEnd(Call call) {
                LoadingUtils.dismiss();
            }
        });
    }
}
