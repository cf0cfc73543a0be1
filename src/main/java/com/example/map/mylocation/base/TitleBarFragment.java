/*
 * Fragment base that looks up a title bar in its own view and sends its clicks to this fragment.
 * When isStatusBarEnabled is overridden to return true, it applies its own immersive status bar
 * with the host activity's dark-font setting. That status bar is applied when the view is created
 * and again on every resume.
 */
package com.example.map.mylocation.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.map.mylocation.action.TitleBarAction;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

/**
 *    desc   : 带标题栏的 Fragment
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A>
        implements TitleBarAction {

    /** 标题栏对象 */
    private TitleBar titleBar;
    /** 状态栏沉浸 */
    private ImmersionBar immersionBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TitleBar titleBar = view instanceof ViewGroup ? obtainTitleBar((ViewGroup) view) : null;
        // 设置标题栏点击监听（先于 initView，页面在 initView 里可换成自己的监听）
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }

        super.onViewCreated(view, savedInstanceState);

        if (isStatusBarEnabled()) {
            // 初始化沉浸式状态栏
            getStatusBarConfig().init();

            if (titleBar != null) {
                // 设置标题栏沉浸
                ImmersionBar.setTitleBar(this, titleBar);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            // 重新初始化状态栏
            getStatusBarConfig().init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both values belong to the destroyed view. Clearing them makes the next view get a fresh
        // title bar lookup and a fresh status bar config.
        titleBar = null;
        immersionBar = null;
    }

    /**
     * 是否在 Fragment 使用沉浸式
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    @NonNull
    private ImmersionBar getStatusBarConfig() {
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this)
                    // 状态栏字体颜色与所在的 Activity 相同
                    .statusBarDarkFont(getAttachActivity().isStatusBarDarkFont());
        }
        return immersionBar;
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        // Cached after the first hit. Before the view exists, getView is null, the instanceof test
        // fails and null is returned.
        if (titleBar == null && getView() instanceof ViewGroup) {
            titleBar = obtainTitleBar((ViewGroup) getView());
        }
        return titleBar;
    }
}
