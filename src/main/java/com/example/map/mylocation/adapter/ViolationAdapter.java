/*
 * Binds each ViolationApi.DataBean into the row layout given to BaseQuickAdapter. The avatar goes
 * through GlideUtils.resolveUrl and is loaded by Glide with the default options. The name, reason,
 * result and formatted time fill the text fields.
 */
package com.example.map.mylocation.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.ViolationApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;

/**
 * Violation records: the user, the reason, the result and when it was decided.
 */
public class ViolationAdapter extends BaseQuickAdapter<ViolationApi.DataBean, BaseViewHolder> {

    public ViolationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ViolationApi.DataBean item) {
        GlideApp.with(getContext()).load(GlideUtils.resolveUrl(item.getAvatar()))
                .apply(GlideUtils.getDefaultOptions()).into((ImageView) holder.getView(R.id.violation_avatar));
        holder.setText(R.id.violation_name, item.getNickName());
        holder.setText(R.id.violation_reason, item.getReason());
        holder.setText(R.id.violation_result, item.getResult());
        // getTime is treated as epoch milliseconds and formatted with TimeUtils' default pattern.
        holder.setText(R.id.violation_time, TimeUtils.millis2String(item.getTime()));
    }
}
