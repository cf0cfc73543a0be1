package com.example.map.mylocation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.BalanceRecordApi;
import com.hjq.shape.R;

import com.blankj.utilcode.util.TimeUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Title and time use ids from com.hjq.shape.R, while money uses the app's own R. The item layout
 * must define all three.
 */
public class BalanceRecordAdapter extends BaseQuickAdapter<BalanceRecordApi.DataBean, BaseViewHolder> {

    public BalanceRecordAdapter(int item) {
        super(item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BalanceRecordApi.DataBean model) {


        holder.setText(R.id.title, model.getNote());
        // Shows the amount as returned, with no currency sign or formatting.
        holder.setText(cn.niuym.cattlehourse.R.id.money, model.getOpAmount());
        holder.setText(R.id.time,TimeUtils.millis2String(model.getCreateTime()));
    }
}
