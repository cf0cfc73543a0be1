/*
 * Banner adapter for a goods detail image carousel. Each page inflates goods_detail_banner_item,
 * loads its URL with Glide's default options, and opens ImagePreviewActivity at that page's index
 * over the full image list when tapped.
 */
package com.example.map.mylocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.ui.ImagePreviewActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class GoodsBannerAdapter extends BannerAdapter<String, ImageTitleHolder> {

    /**
     * Used for Glide loads and for starting the preview.
     */
    public Context context;
    /**
     * The same list reference passed to super, so the preview receives the banner's own URL list.
     */
    public List<String> images;

    public GoodsBannerAdapter(List<String> mDatas, Context context) {
        super(mDatas);
        this.context = context;
        this.images = mDatas;
    }

    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageTitleHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.goods_detail_banner_item, parent, false));
    }

    @Override
    public void onBindView(ImageTitleHolder holder, String data, int position, int size) {
        GlideApp.with(context)
                .load(data)
                .apply(GlideUtils.getDefaultOptions())
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the page's index within the data list, so the preview opens on the
                // tapped image; for example, the third page opens at index 2.
                ImagePreviewActivity.startAt(context, images, position);
            }
        });
    }
}
