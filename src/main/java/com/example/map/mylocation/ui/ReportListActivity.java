/*
 * Shows a two-tab report screen. A tab strip RecyclerView is paired with a ViewPager holding two
 * ReportUserByMeFragment pages, created with arguments 1 and 2. Swiping a page moves the tab
 * selection, and tapping a tab moves the pager. This works only because tab order and fragment
 * order match.
 */
package com.example.map.mylocation.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.TabAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.base.AppFragment;
import com.example.map.mylocation.fragments.ReportUserByMeFragment;
import com.hjq.bar.TitleBar;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.widget.layout.NestedViewPager;

import com.hjq.bar.OnTitleBarListener;

public class ReportListActivity extends AppActivity {

    public RecyclerView tabRecyclerView;
    public NestedViewPager viewPager;

    public TabAdapter tabAdapter;
    public FragmentPagerAdapter<AppFragment<?>> pagerAdapter;



    @Override
    public int getLayoutId() {
        return R.layout.activity_report_list;
    }

    @Override
    public void initView() {
        getTitleBar()
                .setOnTitleBarListener(new OnTitleBarListener() {

                    @Override
                    public void onLeftClick(TitleBar titleBar) {
                        finish();
                    }
                });

        tabRecyclerView = findViewById(R.id.rv_home_tab);
        viewPager = findViewById(R.id.vp_home_pager);
    }

    @Override
    public void initData() {
        // 创建适配器并绑定到 ViewPager
        pagerAdapter = new FragmentPagerAdapter<>(this);
        // Page index 0 gets the fragment built with 1 and index 1 gets the one built with 2. Tab
        // positions rely on this order.
        pagerAdapter.addFragment(ReportUserByMeFragment.newInstance(1));
        pagerAdapter.addFragment(ReportUserByMeFragment.newInstance(2));
        viewPager.setAdapter(pagerAdapter);

        // 监听 ViewPager 页面滑动，联动 RecyclerView 的选中状态
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page listener is registered before tabAdapter is created further down, so
                // this guard covers a page event arriving in between.
                if (tabAdapter == null) {
                    return;
                }
                tabAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabAdapter = new TabAdapter(this);
        tabAdapter.addItem("我举报");
        tabAdapter.addItem("被举报");
        // The two titles line up with pages 0 and 1. Adding a page means adding a tab at the same
        // position.
        tabRecyclerView.setAdapter(tabAdapter);
        tabAdapter.setOnTabListener(new TabAdapter.OnTabListener() {

            @Override
            public boolean onTabSelected(RecyclerView recyclerView, int position) {
                // Returning true reports the tap as handled. When the page actually changes,
                // onPageSelected then sets the same tab again.
                viewPager.setCurrentItem(position);
                return true;
            }
        });
    }
}
