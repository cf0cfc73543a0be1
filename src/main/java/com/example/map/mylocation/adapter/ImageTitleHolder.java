package com.example.map.mylocation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

public class ImageTitleHolder extends RecyclerView.ViewHolder {
    /**
     * 图片
     */
    public ImageView image;
    /**
     * 标题
     */
    public TextView title;

    /**
     * The image and bannerTitle ids must both exist
     * in the inflated layout, or findViewById returns null.
     */
    public ImageTitleHolder(View view) {
        super(view);
        image = view.findViewById(R.id.image);
        title = view.findViewById(R.id.bannerTitle);
    }
}
