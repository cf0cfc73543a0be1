/*
 * Binds one task summary per row: title, unit price, poster avatar, done count, average review
 * time, review rate and tags. Tapping the row or any of its tags opens TaskDetailActivity for that
 * task. The tags go in a horizontal RecyclerView nested in the row, with a new SingTagAdapter made
 * on every bind.
 */
package com.example.map.mylocation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.TaskListApi;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.ui.TaskDetailActivity;
import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.jetbrains.annotations.NotNull;

/**
 * 任务列表Adapter
 */
public class TaskListAdapter extends BaseQuickAdapter<TaskListApi.Bean, BaseViewHolder> {
    /**
     * Refers to the tag adapter of the row bound most recently; each convert replaces it.
     */
    public SingTagAdapter tagAdapter;
    /**
     * The context passed in by the caller, used for the tag list's LinearLayoutManager.
     */
    public Context context;
    public TaskListAdapter(int layoutResId,Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TaskListApi.Bean bean) {
        helper.setText(R.id.title, bean.getTitle());
        // Prefixing "" turns the number into text; for an int value, setText would otherwise take
        // it as a string resource id.
        helper.setText(R.id.money, ""+bean.getUnitPrice());
        Glide.with(getContext())
                .applyDefaultRequestOptions(GlideUtils.getDefaultOptions())
                .load(GlideUtils.resolveUrl(bean.getAvatar()))
                .into((ImageView) helper.getView(R.id.user_icon));

        helper.setText(R.id.howmuch_man, ""+bean.getDoneCount());
        helper.setText(R.id.shehe, ""+bean.getAvgExamineTime());
        helper.setText(R.id.good_lv, ""+bean.getExamineRate());

        // A fresh adapter on each bind means a recycled row never shows the previous task's tags.
        tagAdapter = new SingTagAdapter(R.layout.shape_tag_layout);
        RecyclerView tagRecycleview = helper.getView(R.id.tag_recycleview);
        tagRecycleview.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        tagRecycleview.setAdapter(tagAdapter);
        // Tags are added only when ObjectUtils.isNotEmpty is true for the tag list. Otherwise the row's tag list
        // stays empty.
        if (ObjectUtils.isNotEmpty(bean.getTag()))
            tagAdapter.getData().addAll(bean.getTag());
        // Tapping a tag opens the same detail page as tapping the row, with the id turned into a
        // String. getContext() must be an Activity here, or the cast throws ClassCastException.
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                TaskDetailActivity.openDetail((Activity) getContext(),""+bean.getId());
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDetailActivity.openDetail((Activity) getContext(),""+bean.getId());
            }
        });

    }
}
