/*
 * Fills each balance record row with its note as the title, its amount exactly as given, and its
 * creation time formatted from milliseconds.
 */
package com.example.map.mylocation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.BalanceRecordApi;
import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.TimeUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Shows each record's title, money and time. The item layout
 * must define all three.
 */
public class BalanceRecordAdapter extends BaseQuickAdapter<BalanceRecordApi.DataBean, BaseViewHolder> {

    public BalanceRecordAdapter(int item) {
        super(item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BalanceRecordApi.DataBean model) {


        holder.setText(R.id.title, model.getNote());
        holder.setText(R.id.money, model.getOpAmount());
        // Unlike the time fields in the other adapters here, a creation time of 0 is not
        // special-cased and is formatted like any other value.
        holder.setText(R.id.time,TimeUtils.millis2String(model.getCreateTime()));
    }
}
