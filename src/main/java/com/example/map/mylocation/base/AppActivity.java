/*
 * Base for app screens that sets up the event bus, the immersive status bar, title bar clicks and
 * one shared loading dialog. Bus registration happens in onCreate and is undone in onDestroy. As
 * an OnHttpListener it can be passed straight to requests: onStart shows the dialog, onEnd hides
 * it, and failures are toasted. showDialog and hideDialog keep a counter, so overlapping requests
 * share one dialog that closes only when the last one ends.
 */
package com.example.map.mylocation.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.example.map.mylocation.action.TitleBarAction;
import com.example.map.mylocation.action.ToastAction;
import com.example.map.mylocation.dialog.WaitDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.user.util.EventMessage;
import okhttp3.Call;

/**
 *    desc   : 业务 Activity 基类
 */
public abstract class AppActivity extends BaseActivity
        implements ToastAction, TitleBarAction, OnHttpListener<Object> {

    /** 标题栏对象 */
    private TitleBar titleBar;

    /** 加载对话框 */
    private BaseDialog loadingDialog;
    /** 对话框数量 */
    private int dialogCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }

        // 初始化沉浸式状态栏
        createStatusBarConfig().init();

        // 设置标题栏沉浸
        if (getTitleBar() != null) {
            ImmersionBar.setTitleBar(this, getTitleBar());
        }
    }

    /**
     * 当前加载对话框是否在显示中
     */
    public boolean isShowDialog() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        // A closing window gets no dialog, and the count is not raised, so the matching hideDialog
        // has nothing to balance.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Counted before showing: two overlapping requests leave dialogCount at 2, and the dialog
        // stays up until both have called hideDialog.
        dialogCount++;
        if (loadingDialog == null) {
            loadingDialog = new WaitDialogBuilder(this)
                    .setCancelable(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        // Never goes below zero, so an extra hideDialog cannot leave a negative count that would
        // throw later show/hide pairs out of step.
        if (dialogCount > 0) {
            dialogCount--;
        }
        if (dialogCount != 0 || loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * 状态栏字体深色模式
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 是否开启侧滑返回
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont());
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        if (titleBar == null) {
            // Searched for from the content root and cached. A null result is searched for again
            // on the next call.
            titleBar = obtainTitleBar(findViewById(android.R.id.content));
        }
        return titleBar;
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        finish();
    }

    /**
     * 事件总线消息，子类重写时调用 super
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(EventMessage event) {
    }

    /**
     * {@link OnHttpListener}
     */

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissed while the window still exists so the dialog's window is not leaked. The
        // reference is dropped so this dialog is never reused.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }
}
