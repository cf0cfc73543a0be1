/*
 * Full-screen image viewer that receives a list of image URLs and a start index through the
 * intent. startSingle and startList both end in startAt, which drops null or empty lists, cuts
 * lists over 2000 down to the image at position, and packs the list and index into the intent.
 * initData builds a pager over ImagePreviewAdapter and shows no indicator for one image, dots for
 * 2 to 9, and a "current/total" label for 10 or more, then jumps to the start index. Tapping any
 * image closes the screen with no transition.
 */
package com.example.map.mylocation.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.ImagePreviewAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.gyf.immersionbar.BarHide;
import com.hjq.base.BaseAdapter;
import com.hjq.base.RecyclerPagerAdapter;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public final class ImagePreviewActivity extends AppActivity
        implements ViewPager.OnPageChangeListener, BaseAdapter.OnItemClickListener {

    public ViewPager viewPager;
    public CircleIndicator indicator;
    public TextView indexText;

    public ImagePreviewAdapter adapter;

    /**
     * 启动单张图片预览
     */
    public static void startSingle(Context context, String url) {
        ArrayList<String> list = new ArrayList<>(1);
        list.add(url);
        startList(context, list);
    }

    /**
     * 启动图片分组预览
     */
    public static void startList(Context context, List<String> list) {
        startAt(context, list, 0);
    }

    /**
     * 启动图片分组预览，并定位到指定的索引
     */
    public static void startAt(Context context, List<String> list, int position) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // 图片过多时只保留指定位置的一张
        if (list.size() > 2000) {
            // Example: 2500 URLs with position 1200 become a one-item list while imageIndex stays
            // 1200; initData then takes the single-image branch and returns before reading the
            // index. A position outside the list makes get throw here.
            list = Collections.singletonList(list.get(position));
        }

        // The extra is stored as an ArrayList, so a copy is made only when the caller's list is
        // some other List type.
        if (list instanceof ArrayList) {
            intent.putExtra("imageList", (ArrayList<String>) list);
        } else {
            intent.putExtra("imageList", new ArrayList<>(list));
        }

        intent.putExtra("imageIndex", position);
        // 适用于从非 Activity 中启动
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_image_preview_pager);
        indicator = findViewById(R.id.ci_image_preview_indicator);
        indexText = findViewById(R.id.tv_image_preview_indicator);
    }

    @Override
    public void initData() {
        ArrayList<String> realUrlList = getStringArrayList("imageList");

        // 判空处理
        if (realUrlList == null || realUrlList.isEmpty()) {
            finish();
            return;
        }

        // 初始化 ViewPager 控件
        adapter = new ImagePreviewAdapter(this);
        adapter.setData(realUrlList);
        adapter.setOnItemClickListener(this);
        viewPager.setAdapter(new RecyclerPagerAdapter(adapter));

        // Returns before either indicator is made visible or the start index is applied.
        if (realUrlList.size() == 1) {
            // 如果当前只有一张图片，就不显示指示器和索引控件
            return;
        }

        if (realUrlList.size() < 10) {
            // 如果当前图片数量小于 10 张，就显示圆点指示器控件
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(viewPager);
        } else {
            // 如果当前图片数量大于或等于 10 张，就显示下标索引控件
            indexText.setVisibility(View.VISIBLE);
            // Only the label branch listens for page changes, because only the label needs
            // updating on each swipe.
            viewPager.addOnPageChangeListener(this);
        }

        // 设置当前要预览的图片的位置
        int imagePosition = getInt("imageIndex");
        // An index not below the list size is ignored, leaving the pager on its first page;
        // onPageSelected is called directly so the label is set for the starting page.
        if (imagePosition < realUrlList.size()) {
            viewPager.setCurrentItem(imagePosition);
            onPageSelected(imagePosition);
        }
    }

    @Override
    public ImmersionBar createStatusBarConfig() {
        ImmersionBar bar = super.createStatusBarConfig();
        // Hides the system bars for a full-screen preview.
        bar.hideBar(BarHide.FLAG_HIDE_BAR);
        return bar;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    // BaseAdapter.OnItemClickListener

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Skips the close when the screen is already finishing or destroyed, so repeated taps do
        // not finish it twice.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        finish();
        // Zero animations make the close immediate.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager.removeOnPageChangeListener(this);
    }

    // ViewPager.OnPageChangeListener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @SuppressLint("SetTextI18n")
    @Override
    public void onPageSelected(int position) {
        // Shows a one-based index: position 0 of 12 images gives "1/12".
        indexText.setText((position + 1) + "/" + adapter.dataSize());
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

}
