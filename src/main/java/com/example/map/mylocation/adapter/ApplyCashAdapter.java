/*
 * Fills each withdrawal record row: a status word and its color, the amount and fee each prefixed
 * with a yuan sign, the payout type, account and name, and the creation and update times.
 */
package com.example.map.mylocation.adapter;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.CashwithdrawalApi;
import com.hjq.shape.view.ShapeTextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;

import org.jetbrains.annotations.NotNull;

public class ApplyCashAdapter extends BaseQuickAdapter<CashwithdrawalApi.DataBean, BaseViewHolder> {

    public ApplyCashAdapter(int item) {
        super(item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CashwithdrawalApi.DataBean model) {
        ShapeTextView textView = holder.getView(R.id.status);
        // Statuses 1 and 2 show in green and status 3 in red; any other status leaves the text and
        // color that the recycled row had before.
        if (model.getStatus() == 1) {
            holder.setText(R.id.status,"等待到账");
            textView.setTextColor(ColorUtils.getColor(R.color.green));
        } else if (model.getStatus()==2){

            holder.setText(R.id.status,"提现成功");
            textView.setTextColor(ColorUtils.getColor(R.color.green));
        }else if (model.getStatus()==3){
            holder.setText(R.id.status,"失败");
            textView.setTextColor(ColorUtils.getColor(R.color.text_red));
        }

        // Both amounts are joined to the sign exactly as returned, with no number formatting.
        holder.setText(R.id.money, "¥" + model.getAmount());
        holder.setText(R.id.sxf_money, "¥" + model.getServiceCharge());

        holder.setText(R.id.cast_type, model.getUserExtractType());
        holder.setText(R.id.account, model.getUserExtractAccount());
        holder.setText(R.id.tx_name, model.getUserExtractName());

        // Unlike the update time, the creation time has no check for 0 and is always formatted.
        holder.setText(R.id.end_tj_time, TimeUtils.millis2String(model.getCreateTime()));

        // An update time of 0 means there has been no update yet and shows "暂无".
        if (model.getUpdateTime() == 0) {

            holder.setText(R.id.update_time, "暂无");
        } else {
            holder.setText(R.id.update_time, TimeUtils.millis2String(model.getUpdateTime()));

        }
    }
}
