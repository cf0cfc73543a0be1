/*
 * Binds each block banner entry to the ImageView with id pic in a quick-adapter cell. The entry's
 * url is resolved through GlideUtils and loaded with the default options, then center-cropped and
 * given corners rounded to dp_8.
 */
package com.example.map.mylocation.adapter;

import android.widget.ImageView;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.CommonJsonApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.jetbrains.annotations.NotNull;

public class HomeTopGirdAdapter extends BaseQuickAdapter<CommonJsonApi.Sysjson.BannerViewDTO.BlockBannersDTO, BaseViewHolder>{


    /**
     * BaseQuickAdapter inflates this layout for every cell, so it must contain an ImageView with
     * id pic.
     */
    public HomeTopGirdAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, CommonJsonApi.Sysjson.BannerViewDTO.BlockBannersDTO item) {

        // getDimension returns pixels and the cast drops the fraction. For example, 8dp at density
        // 2.625 is 21.0, passed to RoundedCorners as 21.
        GlideApp.with(getContext()).load(GlideUtils.resolveUrl(item.getUrl())).apply(GlideUtils.getDefaultOptions()).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getContext().getResources().getDimension(R.dimen.dp_8)))).into((ImageView) baseViewHolder.getView(R.id.pic));

    }
}
