/*
 * Binds a goods detail's picture list. Each row loads its URL with default Glide options, and
 * tapping a row opens ImagePreviewActivity over all of the adapter's URLs, starting at the tapped
 * one.
 */
package com.example.map.mylocation.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.ui.ImagePreviewActivity;

import org.jetbrains.annotations.NotNull;

public class GoodsDetailPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GoodsDetailPicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        GlideApp.with(getContext())
                .load(item)
                .apply(GlideUtils.getDefaultOptions())
                .into((ImageView) helper.getView(R.id.pic));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start index comes from looking the URL up in the adapter's data when the row
                // is tapped, not from the bind position. This keeps it current after the list
                // changes.
                ImagePreviewActivity.startAt(getContext(), getData(), getItemPosition(item));

            }
        });

    }
}
