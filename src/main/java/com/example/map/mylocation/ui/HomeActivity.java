/*
 * Main screen: a ViewPager of four fragments kept in step with a bottom navigation bar of four
 * tabs. startWithFragment puts a fragment class in the intent, and initData builds the pager and
 * replays that intent through onNewIntent, which maps the class to a page index and calls
 * switchFragment. Navigation taps come back through shouldSelect, the current page survives state
 * saving through the "fragmentIndex" key, and back needs two presses to leave. When a login token
 * is stored, checkToken fetches a new one and swaps the Authorization header.
 */
package com.example.map.mylocation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.NavigationAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.base.AppFragment;
import com.example.map.mylocation.fragments.GoosListFragment;
import com.example.map.mylocation.fragments.HallFragment;
import com.example.map.mylocation.fragments.HomeFragment;
import com.example.map.mylocation.fragments.MineFragment;
import com.example.map.mylocation.fragments.TaskListFragment;
import com.example.map.mylocation.http.api.RefreshTokenApi;
import com.example.map.mylocation.http.model.HttpData;
import com.hjq.base.FragmentPagerAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.example.map.mylocation.other.DoubleClickHelper;
import app.user.util.SessionConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.request.GetRequest;
import com.example.map.mylocation.manager.ActivityManager;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * @see AppActivity
 */
public final class HomeActivity extends AppActivity
        implements NavigationAdapter.OnNavigationListener {

    public ViewPager viewPager;
    public RecyclerView navigationView;

    public NavigationAdapter navigationAdapter;
    public FragmentPagerAdapter<AppFragment<?>> fragmentAdapter;

    public static void start(Context context) {
        startWithFragment(context, TaskListFragment.class);
    }

    /**
     * 跳转到指定的 Fragment
     */
    public static void startWithFragment(Context context, Class<? extends AppFragment<?>> clazz) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("fragmentClass", clazz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);
        navigationView = findViewById(R.id.rv_home_navigation);

        // 初始化底部导航控件
        navigationAdapter = new NavigationAdapter(this);
        // Tab order must match the fragment order in initData: tab i shows page i.
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(
                getString(R.string.home_nav_index), ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(
                getString(R.string.home_nav_dingzhi), ContextCompat.getDrawable(this, R.drawable.say_say_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(
                getString(R.string.home_nav_find), ContextCompat.getDrawable(this, R.drawable.dingzhi_dingzhi_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(
                getString(R.string.home_nav_me), ContextCompat.getDrawable(this, R.drawable.mine_mine_selector)));
        navigationAdapter.setOnNavigationListener(this);
        navigationView.setAdapter(navigationAdapter);
    }

    @Override
    public void initData() {
        // 初始化 ViewPager 控件
        fragmentAdapter = new FragmentPagerAdapter<>(this);
        // Pages 0 to 3 in this order; switchFragment and shouldSelect act on these indices only.
        fragmentAdapter.addFragment(GoosListFragment.newInstance());
        fragmentAdapter.addFragment(HallFragment.newInstance());
        fragmentAdapter.addFragment(HomeFragment.newInstance());
        fragmentAdapter.addFragment(MineFragment.newInstance());
        viewPager.setAdapter(fragmentAdapter);
        // Called directly so the launching intent's fragment choice applies on first creation; it
        // must follow setAdapter because it reads fragmentAdapter.
        onNewIntent(getIntent());

        checkToken();
    }

    @Override
    public ImmersionBar createStatusBarConfig() {
        ImmersionBar bar = super.createStatusBarConfig();
        bar.navigationBarColor(R.color.white);
        return bar;
    }

    @Override
    public void onBackPressed() {
        // First press only shows the hint. A second press, when DoubleClickHelper reports a double
        // click, sends the task to the back and finishes every activity 300 ms later.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }
        moveTaskToBack(false);
        postDelayed(() -> ActivityManager.getInstance().finishAllActivities(), 300L);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored class is mapped to its pager index; a result of -1 is ignored by
        // switchFragment.
        switchFragment(fragmentAdapter.getFragmentIndex(getSerializable("fragmentClass")));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the page index saved by onSaveInstanceState below.
        switchFragment(savedInstanceState.getInt("fragmentIndex"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentIndex", viewPager.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapters and the navigation listener so the views stop referring to them
        // and to this activity.
        viewPager.setAdapter(null);
        navigationView.setAdapter(null);
        navigationAdapter.setOnNavigationListener(null);
    }

    /**
     * 切换标签
     */
    public final void switchFragment(int position) {
        if (position == -1) {
            return;
        }
        if (position == 0) {
            viewPager.setCurrentItem(0);
            navigationAdapter.setSelectedIndex(0);
        }
        else if (position == 1) {
            viewPager.setCurrentItem(1);
            navigationAdapter.setSelectedIndex(1);
        }
        else if (position == 2){
            viewPager.setCurrentItem(2);
            navigationAdapter.setSelectedIndex(2);
        }
        else if (position == 3){
            viewPager.setCurrentItem(3);
            navigationAdapter.setSelectedIndex(3);
        }

    }

    @Override
    public boolean shouldSelect(int position) {
        if (position == 0) {
            viewPager.setCurrentItem(0);
            return true;
        }
        else if (position == 1) {
            viewPager.setCurrentItem(1);
            return true;
        }
        else if (position == 2){
            viewPager.setCurrentItem(2);
            return true;
        }
        else if (position == 3){
            viewPager.setCurrentItem(3);
            return true;
        }
        return false;
    }

    public final void checkToken() {
        // 判断一下用户是否登录了，如果登录了就检查更新 Token
        if (!StringUtils.isEmpty(SessionConfig.getToken())) {
            GetRequest request = EasyHttp.get(this);
            request.api(new RefreshTokenApi());
            request.request(new HttpCallback<HttpData>(HomeActivity.this) {

                @Override
                public void onSucceed(HttpData result) {
                    // A null result or any code other than 200 keeps the old token and header.
                    if (!ObjectUtils.isNotEmpty(result) || result.getCode() != 200) {
                        return;
                    }
                    // The token is stored first because the next two lines rebuild "Authorization"
                    // from SessionConfig.getToken().
                    SessionConfig.setToken((String) result.getData());
                    EasyConfig.getInstance().removeHeader("Authorization");
                    EasyConfig.getInstance().addHeader("Authorization", SessionConfig.getToken());
                }
            });
        }
    }
}
