/*
 * Feeds a carousel from swiper banner entries. Each page is inflated from banner_image_title into
 * an ImageTitleHolder. onBindView loads the entry's resolved url into the image with the default
 * options, center crop and corners rounded to dp_5.
 */
package com.example.map.mylocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.http.api.CommonJsonApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

/**
 * describe: 带标题的轮播
 *
 */
public class ImageTitleAdapter extends BannerAdapter<CommonJsonApi.Sysjson.BannerViewDTO.SwiperBannersDTO, ImageTitleHolder> {

    /**
     * Set in the constructor and used by onBindView for Glide and for reading dp_5, so it must
     * stay valid while the banner is shown.
     */
    public Context  context ;

    public ImageTitleAdapter(List<CommonJsonApi.Sysjson.BannerViewDTO.SwiperBannersDTO> mDatas , Context context) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
        this.context  = context;
    }

    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the carousel's recycler attaches the page itself; the
        // parent is still passed so its layout params apply.
        return new ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    @Override
    public void onBindView(ImageTitleHolder holder, CommonJsonApi.Sysjson.BannerViewDTO.SwiperBannersDTO data, int position, int size) {

        // Pixel size from dp_5 is truncated. For example, 5dp at density 2.625 is 13.125, so 13 is
        // passed to RoundedCorners.
        GlideApp.with(context).load(GlideUtils.resolveUrl(data.getUrl())).apply(GlideUtils.getDefaultOptions()).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) context.getResources().getDimension(R.dimen.dp_5)))).into(holder.image);


        // The title is set to an empty string on every bind, so a recycled page never keeps
        // earlier text and no entry text is shown.
        holder.title.setText("");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
            }
        });
    }
}
