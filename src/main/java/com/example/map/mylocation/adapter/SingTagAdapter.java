/*
 * Puts each string of the list into the sign_name text view of one row, inflated from the layout
 * id passed to the constructor.
 */
package com.example.map.mylocation.adapter;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SingTagAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public SingTagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String item) {
        holder.setText(R.id.sign_name,item);

    }
}
