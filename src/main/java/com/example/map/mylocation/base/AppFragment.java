/*
 * Base for app fragments. It is registered with the event bus from onCreate to onDestroy, toasts
 * request failures, and forwards request start and end to the host AppActivity. All requests on
 * one screen therefore share that activity's counted loading dialog.
 */
package com.example.map.mylocation.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.example.map.mylocation.action.ToastAction;
import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.user.util.EventMessage;
import okhttp3.Call;

/**
 *    desc   : 业务 Fragment 基类
 */
public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A>
        implements ToastAction, OnHttpListener<Object> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
        // 显示所在 Activity 的加载对话框
        A activity = getAttachActivity();
        // Skipped when the fragment is detached, since there is then no activity to hold the
        // dialog.
        if (activity != null) {
            activity.showDialog();
        }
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
        A activity = getAttachActivity();
        if (activity != null) {
            activity.hideDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered here, matching onCreate, so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
