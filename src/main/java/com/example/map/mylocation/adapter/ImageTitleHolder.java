package com.example.map.mylocation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.R;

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
     * The image id comes from com.hjq.shape.R and the title id from the app's R. Both must exist
     * in the inflated layout, or findViewById returns null.
     */
    public ImageTitleHolder(View view) {
        super(view);
        image = view.findViewById(R.id.image);
        title = view.findViewById(cn.niuym.cattlehourse.R.id.bannerTitle);
    }
}
