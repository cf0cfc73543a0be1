/*
 * Shows the keyWords field of each search keyword model as the text of one row, in the layout
 * given to the constructor.
 */
package com.example.map.mylocation.adapter;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.model.KeyWordModel;
import cn.niuym.cattlehourse.R;

/**
 * Shows one search keyword per row in its text view.
 */
public class AuctionSearchAdapter extends BaseQuickAdapter<KeyWordModel, BaseViewHolder> {


    /**
     * The layout passed in must contain R.id.text for convert to fill.
     */
    public AuctionSearchAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, KeyWordModel model) {
        holder.setText(R.id.text,model.keyWords);
    }
}
