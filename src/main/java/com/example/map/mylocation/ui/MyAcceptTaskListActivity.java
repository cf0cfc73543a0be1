/*
 * Shows the tasks the user has accepted as a horizontal row of tabs over a swipeable pager, with
 * one page per status returned by AcceptTaskTabApi. initView binds the title bar, tab list and
 * pager. initData then builds both adapters, links tab taps and page swipes to each other, and
 * requests the tab list. The reply adds one title and one MyAcceptTaskListFragment per entry in
 * the same order, so tab i and page i share a status. Event code 104 later reloads only the titles
 * and keeps the pages already built.
 */
package com.example.map.mylocation.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.TabAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.base.AppFragment;
import com.example.map.mylocation.fragments.MyAcceptTaskListFragment;
import com.example.map.mylocation.http.api.AcceptTaskTabApi;
import com.example.map.mylocation.http.model.HttpData;
import app.user.util.AppHelper;
import app.user.util.EventMessage;
import com.hjq.bar.TitleBar;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.widget.layout.NestedViewPager;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.XPopup;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

public class MyAcceptTaskListActivity extends AppActivity {

    public RecyclerView mTabRecyclerView;
    public TabAdapter mTabAdapter;

    public NestedViewPager mViewPager;
    public FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_accept_task_list;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Returns the opposite of the base class answer, so swipe-back is off here whenever the
        // base would enable it.
        return !super.isSwipeBackEnabled();
    }

    @Override
    public void initView() {
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                // The right title button opens a list of five rule names anchored to the title
                // bar. The chosen item's text, not its position, is passed to AppHelper.showRule.
                XPopup.Builder bubblePopup = new XPopup.Builder(MyAcceptTaskListActivity.this);
                bubblePopup.enableDrag(false);
                bubblePopup.hasShadowBg(true);
                bubblePopup.isDestroyOnDismiss(true);
                bubblePopup.dismissOnTouchOutside(false);
                bubblePopup.atView(titleBar);
                bubblePopup.asAttachList(new String[]{"发布规则", "接单规则", "举报规则", "信誉规则", "惩罚规则"}, new int[]{}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        AppHelper.showRule(MyAcceptTaskListActivity.this, text);
                    }
                }, 0, 0).show();
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
                OnTitleBarListener.super.onTitleClick(titleBar);
            }
        });
        mTabRecyclerView = findViewById(R.id.rv_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);
    }

    /**
     * 加载标签栏和pager
     */
    public final void loadTabsAndPages() {
        // Appends to the existing tabs and pages without clearing them. It is called only from
        // initData, after both adapters are created, which the callback needs.
        GetRequest httpRequest = EasyHttp.get(this);
        httpRequest.api(new AcceptTaskTabApi());
        httpRequest.request(new HttpCallback<HttpData<List<AcceptTaskTabApi.Bean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<AcceptTaskTabApi.Bean>> result) {
                // Only code 200 with data that passes ObjectUtils.isNotEmpty is used. Any other response leaves tabs
                // and pages unchanged.
                if (result.getCode() == 200) {
                    if (ObjectUtils.isNotEmpty(result.getData())) {
                        for (int i = 0; i < result.getData().size(); i++) {
                            // Status -1 gives the plain name, and any other status adds the count
                            // in brackets, e.g. name "A" with count 3 becomes "A(3)".
                            if (result.getData().get(i).getStatus() == -1) {
                                mTabAdapter.addItem(result.getData().get(i).getName());
                            } else {
                                mTabAdapter.addItem(result.getData().get(i).getName() + "(" + result.getData().get(i).getCount() + ")");
                            }
                            // Each page is created with the same entry's status, keeping page i
                            // paired with tab i.
                            mPagerAdapter.addFragment(MyAcceptTaskListFragment.newInstance(result.getData().get(i).getStatus()));
                            mPagerAdapter.notifyDataSetChanged();

                            mTabAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });
    }

    /**
     * 加载标签栏
     */
    public final void loadTabTitles() {
        GetRequest httpRequest = EasyHttp.get(this);
        httpRequest.api(new AcceptTaskTabApi());
        httpRequest.request(new HttpCallback<HttpData<List<AcceptTaskTabApi.Bean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<AcceptTaskTabApi.Bean>> result) {
                if (result.getCode() == 200) {
                    if (ObjectUtils.isNotEmpty(result.getData())) {
                        // Clears the titles before re-adding them, so a repeated call replaces
                        // them rather than duplicating them. Pages are left as they are, so the
                        // tab count matches the page count only while the server returns the same
                        // number of entries.
                        mTabAdapter.getData().clear();
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (result.getData().get(i).getStatus() == -1) {
                                mTabAdapter.addItem(result.getData().get(i).getName());
                            } else {
                                mTabAdapter.addItem(result.getData().get(i).getName() + "(" + result.getData().get(i).getCount() + ")");
                            }
                            mTabAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });
    }

    @Override
    public void initData() {
        // Relies on mViewPager and mTabRecyclerView having been bound in initView.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This page listener is registered before mTabAdapter is assigned below, so the
                // guard covers a page change arriving before then.
                if (mTabAdapter == null) {
                    return;
                }

                mTabAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabAdapter = new TabAdapter(this, 1, false);
        mTabRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mTabRecyclerView.setAdapter(mTabAdapter);
        mTabAdapter.setOnTabListener(new TabAdapter.OnTabListener() {

            @Override
            public boolean onTabSelected(RecyclerView parent, int position) {
                // A tap only moves the pager, and the resulting onPageSelected then marks the
                // matching tab as selected.
                mViewPager.setCurrentItem(position);
                return true;
            }
        });

        loadTabsAndPages();

    }

    @Override
    public void receiveEvent(EventMessage event) {
        super.receiveEvent(event);
        // Event 104 refreshes just the titles, such as new counts, through loadTabTitles rather
        // than the full loader.
        if (event.getCode() == 104) {
            loadTabTitles();
        }

    }
}
