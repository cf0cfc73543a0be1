/*
 * Shows the tasks the user has published as tabs over a swipeable pager, with one
 * StatusReleaseFragment per status returned by ReleaseTaskTabApi. It also has a button that opens
 * ReleaseTypeActivity to publish a new task. initView binds the views and title bar. initData
 * builds the pager and tab adapters, links tab taps to page swipes, and makes the first request.
 * The same loader, loadTabsAndPages, serves both the first load and every later refresh.
 */
package com.example.map.mylocation.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.TabAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.base.AppFragment;
import com.example.map.mylocation.fragments.StatusReleaseFragment;
import com.example.map.mylocation.http.api.ReleaseTaskTabApi;
import com.example.map.mylocation.http.model.HttpData;
import app.user.util.AppHelper;
import app.user.util.EventMessage;
import com.hjq.bar.TitleBar;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.shape.view.ShapeButton;
import com.hjq.widget.layout.NestedViewPager;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.XPopup;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

public class MyReleaseTaskListActivity extends AppActivity{

        public RecyclerView mTabRecyclerView;
        public TabAdapter mTabAdapter;

        public NestedViewPager mViewPager;
        public FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
        public ShapeButton publishButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_release_task_list;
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
                XPopup.Builder bubblePopup = new XPopup.Builder(MyReleaseTaskListActivity.this);
                bubblePopup.enableDrag(false);
                bubblePopup.hasShadowBg(true);
                bubblePopup.isDestroyOnDismiss(true);
                bubblePopup.dismissOnTouchOutside(false);
                bubblePopup.atView(titleBar);
                // Lists seven rule names, two more than the accepted-task screen, and the selected
                // text is handed to AppHelper.showRule.
                bubblePopup.asAttachList(new String[]{"发布规则", "接单规则", "举报规则", "信誉规则","惩罚规则","提升曝光","赏金标准"}, new int[]{}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        AppHelper.showRule(MyReleaseTaskListActivity.this, text);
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
        publishButton = findViewById(R.id.fabu);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts ReleaseTypeActivity with no extras and without finishing this screen.
                ActivityUtils.startActivity(ReleaseTypeActivity.class);
            }
        });

    }
    /**
     * 加载标签栏和pager
     */
    public final void loadTabsAndPages() {
        // Called from initData, and again after a row's payment (event 106) to renew the counts:
        // the titles are rebuilt, the pages are added only once.
        GetRequest httpRequest = EasyHttp.get(this);
        httpRequest.api(new ReleaseTaskTabApi());
        httpRequest.request(new HttpCallback<HttpData<List<ReleaseTaskTabApi.Bean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<ReleaseTaskTabApi.Bean>> result) {
                if (result.getCode() == 200) {
                    if (ObjectUtils.isNotEmpty(result.getData())) {
                        // setData(null) comes before the loop so the re-added titles take the
                        // place of the old ones instead of following them.
                        mTabAdapter.setData(null);
                        for (int i = 0; i < result.getData().size(); i++) {
                            // Status -1 shows the plain name, and any other status adds the count
                            // in brackets, e.g. name "A" with count 2 becomes "A(2)".
                            if (result.getData().get(i).getStatus() == -1) {
                                mTabAdapter.addItem(result.getData().get(i).getName());
                            } else {
                                mTabAdapter.addItem(result.getData().get(i).getName() + "(" + result.getData().get(i).getCount() + ")");
                            }
                            // Adds a page only when index i is past the current page count. A
                            // first reply with 4 entries adds pages 0 to 3, a later reply with 4
                            // adds none, and one with 5 adds only page 4. Existing pages keep the
                            // status they were created with.
                            if (mPagerAdapter.getCount() <= i) mPagerAdapter.addFragment(StatusReleaseFragment.newInstance(result.getData().get(i).getStatus()));
                            mPagerAdapter.notifyDataSetChanged();

                            mTabAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });
    }
    @Override
    public void initData() {
        // Must exist before loadTabsAndPages runs, since its callback reads getCount and adds
        // fragments to this adapter.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is registered before mTabAdapter is assigned below, so this guard
                // covers a page change that arrives before then.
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
                // A tap moves the pager, and onPageSelected then marks the matching tab as
                // selected.
                mViewPager.setCurrentItem(position);
                return true;
            }
        });

        loadTabsAndPages();
    }

    @Override
    public void receiveEvent(EventMessage event) {
        super.receiveEvent(event);
        // Event 106 reruns the full loader rather than a titles-only one as on the accepted-task
        // screen.
        if (event.getCode() == 106) {
            loadTabsAndPages();
        }
    }
}
