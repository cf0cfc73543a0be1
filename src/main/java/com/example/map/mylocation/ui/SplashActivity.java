/*
 * Runs the launch screen: it fetches the app config, shows the app name and version, and after a
 * Lottie animation either goes to the home screen or asks for privacy consent. The config
 * request's onSucceed caches the response. Its onEnd attaches the animation-end handler, so the
 * next screen is chosen only after the request finishes, whether it succeeded or not. Consent is
 * stored under the same cache key that the agreed field reads when the activity is created.
 */
package com.example.map.mylocation.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import cn.niuym.cattlehourse.R;

import com.airbnb.lottie.LottieAnimationView;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.CommonJsonApi;
import com.gyf.immersionbar.BarHide;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import app.user.core.common.dialog.PrivacyDialog;
import app.user.core.common.dialog.PrivacyDialogListener;
import app.user.util.SysJsonCache;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.HttpCallback;
import com.hjq.gson.factory.GsonFactory;

import okhttp3.Call;

public class SplashActivity extends AppActivity {

    public LottieAnimationView lottieView;
    public ShapeTextView nameTextView;
    //上次是否已经点击过协议并同意
    public boolean agreed = SysJsonCache.getBoolean("sys_user_agree");

    @Override
    public ImmersionBar createStatusBarConfig() {
        ImmersionBar statusBarConfig = super.createStatusBarConfig();
        // Hides the status and navigation bars for a full-screen splash.
        statusBarConfig.hideBar(BarHide.FLAG_HIDE_BAR);
        return statusBarConfig;
    }

    @Override
    public void initActivity() {
        // 应用已在运行时从桌面图标再次启动，直接关闭当前启动页
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        super.initActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weclome;
    }

    @Override
    public void initData() {
        loadSysConfig();
    }

    @Override
    public void initView() {
        nameTextView = findViewById(R.id.iv_splash_name);
    }

    @Override
    public void onBackPressed() {
        // 启动页不响应返回键
    }

    /***
     * 加载配置变量数据
     */
    public final void loadSysConfig(){
        GetRequest request = EasyHttp.get(this);
        request.api(new CommonJsonApi());
        request.request(new HttpCallback<CommonJsonApi.Sysjson>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        // The animation listener is attached here in onEnd, not in onSucceed, so navigation
                        // does not depend on the response passing the check in onSucceed.
                        nameTextView.setText(AppUtils.getAppName() + "_v" + AppUtils.getAppVersionName());
                        //启动动画
                        lottieView = SplashActivity.this.findViewById(R.id.lav_splash_lottie);
                        AnimatorListenerAdapter afterAnimation = new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The handler removes itself first. After the direct call below, a
                                // later real end event therefore cannot navigate a second time.
                                lottieView.removeAnimatorListener(this);
                                // If agreed, home opens and the splash closes. Otherwise the
                                // consent dialog stays over the splash until a choice is made.
                                if (agreed){
                                    //跳转主页
                                    HomeActivity.start(SplashActivity.this);
                                    SplashActivity.this.finish();
                                }else{
                                    showPrivacyDialog();
                                }
                            }
                        };
                        lottieView.addAnimatorListener(afterAnimation);
                        // Loaded and no longer playing: the animation ended before this (slower) config answer,
                        // so its end event is past and the splash goes on now.
                        if (lottieView.getComposition() != null && !lottieView.isAnimating()) {
                            // Passing null works because the handler never reads its animation
                            // argument.
                            afterAnimation.onAnimationEnd(null);
                        }
                    }

                    @Override
                    public void onSucceed(CommonJsonApi.Sysjson data) {
                        // Only a non-empty response is cached. On failure or an empty body, any
                        // config cached earlier stays in use.
                        if(ObjectUtils.isNotEmpty(data)){
                            //不是空对象时 缓存变量
                            SysJsonCache.put("sys_bean", GsonFactory.getSingletonGson().toJson(data));
                        }
                    }

                });
    }

    /***
     * 展示隐私政策弹出框
     */
    public final void showPrivacyDialog(){
        new PrivacyDialog.Builder(getActivity())
                .setCancelable(false)
                .setListener(new PrivacyDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Consent is saved before leaving, so later launches read agreed as true
                        // and skip this dialog.
                        SysJsonCache.put("sys_user_agree", Boolean.TRUE);
                        //同意后关闭当前启动页并打开下一个界面
                        HomeActivity.start(SplashActivity.this);
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Declining exits the whole app. The dialog is not cancelable, so this and
                        // confirm are the two ways out of it.
                        AppUtils.exitApp();
                    }

                    @Override
                    public void onUserAgreementClick(BaseDialog dialog) {
                        // These links read the cached config that onSucceed writes, so their targets come
                        // from the latest response that passed the check.
                        BrowserActivity.start(SplashActivity.this, SysJsonCache.getSysJson().getUserAgreementUrl());
                    }

                    @Override
                    public void onPersonalClick(BaseDialog dialog) {
                        BrowserActivity.start(SplashActivity.this, SysJsonCache.getSysJson().getPersonalAgreementUrl());
                    }

                    @Override
                    public void onPlatRuleClick(BaseDialog dialog) {
                        BrowserActivity.start(SplashActivity.this, SysJsonCache.getSysJson().getPlatRuleAgreementUrl());
                    }
                })
                .show();
    }

}
