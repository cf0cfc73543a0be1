package com.example.map.mylocation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import cn.niuym.cattlehourse.R;

import org.jetbrains.annotations.NotNull;

/**
 * Shows each address string as plain text in the row's text view.
 */
public class AddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AddressAdapter(int item) {
        super(item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String address) {
        // The item layout must contain R.id.text.
        holder.setText(R.id.text,address);
    }
}
