/*
 * Shows balance records split by balance type, with one tab and one BalanceRecordFragment for each
 * type returned by BalanceTypeApi. Tabs and pages are added in the same loop, so tab i and page i
 * always match. A tab tap moves the pager, and a page change moves the tab highlight. The pager
 * starts with an empty adapter and is filled only when the type request answers.
 */
package com.example.map.mylocation.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.TabAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.base.AppFragment;
import com.example.map.mylocation.fragments.BalanceRecordFragment;
import com.example.map.mylocation.http.api.BalanceTypeApi;
import com.example.map.mylocation.http.model.HttpData;
import com.hjq.bar.TitleBar;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.widget.layout.NestedViewPager;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

public class BalanceRecordsActivity extends AppActivity {

    public RecyclerView tabList;

    public NestedViewPager contentPager;

    public TabAdapter tabAdapter;

    public FragmentPagerAdapter<AppFragment<?>> pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_records;
    }

    @Override
    public void initView() {
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }
        });

        tabList = findViewById(R.id.rv_home_tab);
        contentPager = findViewById(R.id.vp_home_pager);
    }

    @Override
    public void initData() {

        pagerAdapter = new FragmentPagerAdapter<>(this);
        // The pager gets its adapter before any page exists; pages are added later in
        // loadBalanceTypes.
        contentPager.setAdapter(pagerAdapter);

        // 添加 ViewPager 页面切换监听
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This listener is added before tabAdapter is assigned a few lines below. The
                // guard skips page events that arrive while the adapter is still null.
                if (tabAdapter == null) {
                    return;
                }
                tabAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabAdapter = new TabAdapter(this, 1, false);
        tabList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tabList.setAdapter(tabAdapter);
        // The tap moves the pager, and onPageSelected above then sets the same position on the tab
        // list.
        tabAdapter.setOnTabListener(new TabAdapter.OnTabListener() {
            @Override
            public boolean onTabSelected(RecyclerView recyclerView, int position) {
                contentPager.setCurrentItem(position);
                return true;
            }
        });
        // Runs after both adapters exist, because the response callback adds to each of them.
        loadBalanceTypes();//加载余额类型
    }

    /**
     * 加载余额类型
     */
    public final void loadBalanceTypes() {
        GetRequest request = EasyHttp.get(this);
        request.api(new BalanceTypeApi());
        request.request(new HttpCallback<HttpData<List<BalanceTypeApi.DataBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<BalanceTypeApi.DataBean>> data) {
                        // Only a 200 response with a data list that passes ObjectUtils.isNotEmpty adds tabs.
                        // Otherwise the screen stays without tabs or pages.
                        if(data.getCode() == 200){
                            if(ObjectUtils.isNotEmpty(data.getData())){
                                for (int i = 0; i < data.getData().size(); i++) {
                                    // Each type's note becomes the tab text, and its type value
                                    // goes to the fragment at the same index. Both adapters are
                                    // notified inside the loop, once per type; for example, three
                                    // types cause three notifications of each adapter.
                                    tabAdapter.addItem(data.getData().get(i).getNote());
                                    pagerAdapter.addFragment(BalanceRecordFragment.newInstance(data.getData().get(i).getType()));
                                    pagerAdapter.notifyDataSetChanged();
                                    tabAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }
}
