/*
 * onCreate runs all startup setup through initSdk: MMKV storage and the caches built on it,
 * toasts, the activity stack, the load-more footer, and then EasyHttp with a release server plus
 * an Authorization header when a token is stored.
 */
package com.example.map.mylocation;

import android.app.Application;

import com.blankj.utilcode.util.StringUtils;
import com.example.map.mylocation.http.server.ReleaseServer;
import com.example.map.mylocation.manager.ActivityManager;
import com.example.map.mylocation.other.SmartBallPulseFooter;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import app.user.util.LoginUserCache;
import app.user.util.SessionConfig;
import app.user.util.SysJsonCache;
import okhttp3.OkHttpClient;

/**
 *    desc   : 应用入口：初始化存储、网络请求、吐司和 Activity 管理
 */
public final class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs after super.onCreate and before any activity is created.
        initSdk(this);
    }

    /**
     * 初始化一些第三方框架
     */
    public static void initSdk(Application application) {
        // 本地存储：缓存类的静态字段在创建实例时才赋值，必须先于任何界面读取
        MMKV.initialize(application);
        LoginUserCache.getInstance();
        SysJsonCache.getInstance();

        // 吐司工具类
        ToastUtils.init(application);

        // Activity 栈管理
        ActivityManager.getInstance().init(application);

        // 上拉加载更多的底部样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new SmartBallPulseFooter(context));

        // 网络请求框架初始化
        EasyConfig.with(new OkHttpClient.Builder().build())
                .setServer(new ReleaseServer())
                .into();
        // 已登录时带上令牌
        if (!StringUtils.isEmpty(SessionConfig.getToken())) {
            // The stored token is sent unchanged as the Authorization header; only a token present
            // at startup is added here.
            EasyConfig.getInstance().addHeader("Authorization", SessionConfig.getToken());
        }
    }
}
