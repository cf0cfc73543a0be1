/*
 * Shows a task's delivery results as a row of tabs above a pager of result pages. start passes the
 * task bean as the "bean" extra, and initView reads it back and finds the views. initData builds
 * both adapters before loadTabs fills them from the server. Tab i and page i are appended
 * together, so tab clicks and page swipes use the same index to keep the strip and the pager in
 * step.
 */
package com.example.map.mylocation.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.TabAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.base.AppFragment;
import com.example.map.mylocation.fragments.DevilerResultFragment;
import com.example.map.mylocation.http.api.MyTaskListApi;
import com.example.map.mylocation.http.api.ReseaseTabJdApi;
import com.example.map.mylocation.http.model.HttpData;
import com.hjq.bar.TitleBar;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.widget.layout.NestedViewPager;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

/**
 * Screen of delivery results for one task. Tabs come from the server, and each tab is paired with
 * a DevilerResultFragment built from that tab's status and the task's project name and id.
 */
public class DevilerResultActivity extends AppActivity {

    /**
     * Task bean from the "bean" extra. Its id is sent with the tab request, and its id and project
     * name are passed to every result page.
     */
    MyTaskListApi.DataBean task;

    NestedViewPager viewPager;

    RecyclerView tabRecyclerView;

    private TabAdapter tabAdapter;
    private FragmentPagerAdapter<AppFragment<?>> pagerAdapter;

    public static void start(Activity activity, MyTaskListApi.DataBean bean) {
        Intent intent = new Intent(activity, DevilerResultActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_deviler_result;
    }

    @Override
    public void initView() {
        task = (MyTaskListApi.DataBean) getIntent().getSerializableExtra("bean");
        tabRecyclerView = findViewById(R.id.rv_home_tab);
        viewPager = findViewById(R.id.vp_home_pager);
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }
        });
    }

    /**
     * Must run after initData creates tabAdapter and pagerAdapter, because the callback appends to
     * both. When the code isn't 200 or the list is empty, nothing is added and the screen shows no
     * tabs.
     */
    private void loadTabs(){
        EasyHttp.get(this)
                .api(new ReseaseTabJdApi().setTaskId(task.getId()))
                .request(new HttpCallback<HttpData<List<ReseaseTabJdApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<ReseaseTabJdApi.Bean>> data) {
                        if (data.getCode() == 200) {
                            if (ObjectUtils.isNotEmpty(data.getData())) {
                                for (int i = 0; i < data.getData().size();i++){
                                    // Status -1 gets a bare name and other statuses show the
                                    // count, so name "Done" with count 3 gives the label
                                    // "Done(3)". The page title is always the bare name.
                                    if(data.getData().get(i).getStatus() == -1){
                                        tabAdapter.addItem(data.getData().get(i).getName());
                                    }else {
                                        tabAdapter.addItem(data.getData().get(i).getName() + "(" + data.getData().get(i).getCount() + ")");
                                    }
                                    pagerAdapter.addFragment(DevilerResultFragment.newInstance(data.getData().get(i).getStatus(), task.getProjectName(), task.getId()), data.getData().get(i).getName());
                                    // Both adapters are refreshed after each tab is added, so the
                                    // tab and page counts match after every pass of the loop.
                                    pagerAdapter.notifyDataSetChanged();
                                    tabAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Guards against a page event arriving before tabAdapter is set, since the
                // listener is attached before the tab adapter is built.
                if (tabAdapter == null) {
                    return;
                }
                tabAdapter.setSelectedPosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        };

        pagerAdapter = new FragmentPagerAdapter<>(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabAdapter = new TabAdapter(this, 1, false);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tabRecyclerView.setAdapter(tabAdapter);
        tabAdapter.setOnTabListener(new TabAdapter.OnTabListener() {
            @Override
            public boolean onTabSelected(RecyclerView recyclerView, int position) {
                // A tab position maps directly to a page position because loadTabs adds each tab
                // and its page in the same order.
                viewPager.setCurrentItem(position);
                return true;
            }
        });
        loadTabs();
    }
}
