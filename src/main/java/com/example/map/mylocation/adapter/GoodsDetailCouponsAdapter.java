/*
 * Binds coupon rows on a goods detail screen, showing each coupon's price and its valid date
 * range.
 */
package com.example.map.mylocation.adapter;

import android.view.View;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.GoodsDetailApi;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class GoodsDetailCouponsAdapter extends BaseQuickAdapter<GoodsDetailApi.DataDTO.CouponsDTO, BaseViewHolder> {
    /**
     * A single formatter is shared by every row of this adapter and keeps only the day, with no
     * time of day.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public GoodsDetailCouponsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GoodsDetailApi.DataDTO.CouponsDTO item) {
        helper.setText(R.id.can_use, item.getCouponPrice());
        // The text is the prefix followed by start date, "~" and end date, each formatted as
        // yyyy-MM-dd from millis.
        helper.setText(R.id.compon_money, "可用日期" + TimeUtils.millis2String(item.getStartTime(), dateFormat) + "~" + TimeUtils.millis2String(item.getEndTime(), dateFormat));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
