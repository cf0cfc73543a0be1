/*
 * Binds each task type as a row showing its title, note and icon, with the icon loaded by Glide
 * using the shared default options.
 */
package com.example.map.mylocation.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.TaskTypeApi;
import com.example.map.mylocation.http.glide.GlideUtils;
import cn.niuym.cattlehourse.R;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

/**
 * 任务类型Adapter
 */
public class TaskTypeAdapter extends BaseQuickAdapter<TaskTypeApi.Bean, BaseViewHolder> {
    public TaskTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TaskTypeApi.Bean bean) {
        // title, msg and icon must all exist in the row layout.
        helper.setText(R.id.title, bean.getTitle());
        helper.setText(R.id.msg, bean.getNote());
        // The image address goes through GlideUtils.resolveUrl before loading, as in the task list
        // adapter.
        Glide.with(getContext())
                .applyDefaultRequestOptions(GlideUtils.getDefaultOptions())
                .load(GlideUtils.resolveUrl(bean.getImg()))
                .into((ImageView) helper.getView(R.id.icon));

    }
}
