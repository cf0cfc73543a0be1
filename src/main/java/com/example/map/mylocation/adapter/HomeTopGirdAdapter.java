package com.example.map.mylocation.adapter;

import android.widget.ImageView;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.CommonJsonApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;

import d.d.a.l.d_2;
import d.d.a.l.m.d.i_2;
import d.d.a.l.m.d.w;

import org.jetbrains.annotations.NotNull;

/**
 * Grid of block-banner images. Each cell loads its own URL through GlideUtils.resolveUrl with the
 * default options.
 */
public class HomeTopGirdAdapter extends BaseQuickAdapter<CommonJsonApi.Sysjson.BannerViewDTO.BlockBannersDTO, BaseViewHolder>{


    public HomeTopGirdAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void q(@NotNull BaseViewHolder baseViewHolder, CommonJsonApi.Sysjson.BannerViewDTO.BlockBannersDTO item) {

        // getDimension returns pixels and the cast drops the fraction. For example, 8dp at density
        // 2.625 is 21.0, passed to w as 21.
        GlideApp.getGlideRequests(getContext()).t(GlideUtils.resolveUrl(item.getUrl())).a(GlideUtils.getDefaultOptions()).d0(new d_2<>(new i_2(), new w((int) getContext().getResources().getDimension(R.dimen.dp_8)))).u0((ImageView) baseViewHolder.getView(R.id.pic));

    }
}
