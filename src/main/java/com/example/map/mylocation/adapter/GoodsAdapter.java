/*
 * Binds goods cards: a rounded, center-cropped cover, a title that can carry a tag, end price,
 * price, optional coupon text and commission amount. Every view is set on each bind, so a recycled
 * card never shows the previous item's values.
 */
package com.example.map.mylocation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.HomeGoodsApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.hjq.shape.view.ShapeTextView;
import com.view.text.view.TagTextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.jetbrains.annotations.NotNull;

public class GoodsAdapter extends BaseQuickAdapter<HomeGoodsApi.DataDTO.Goods, BaseViewHolder> {
    public GoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, HomeGoodsApi.DataDTO.Goods item) {
        // getDimension returns pixels as a float, and the int cast drops the fraction before it
        // becomes the corner radius. CenterCrop comes first so corners are rounded on the cropped
        // image.
        GlideApp.with(getContext())
                .load(item.getCover())
                .apply(GlideUtils.getDefaultOptions())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getContext().getResources().getDimension(R.dimen.dp_8))))
                .into((ImageView) helper.getView(R.id.pic));

        // tag_layout is rebuilt on every bind with this item's title. The tag is added only when
        // config is non-null.
        LinearLayout llTag = helper.getView(R.id.tag_layout);
        // Without clearing, a recycled card would keep the previous item's TagTextView and show
        // two titles.
        llTag.removeAllViews();
        TagTextView tagTextView = new TagTextView(getContext());
        tagTextView.setText(item.getTitle());
        // The title is limited to two lines and ends in an ellipsis when it is longer.
        tagTextView.setMaxLines(2);
        tagTextView.setEllipsize(TextUtils.TruncateAt.END);
        if (item.getConfig() != null) {
            tagTextView.addTag(item.getConfig());
        }
        llTag.addView(tagTextView);

        ((ShapeTextView) helper.getView(R.id.endprice)).setText(String.valueOf(item.getEndPrice()));
        ((ShapeTextView) helper.getView(R.id.price)).setText(String.valueOf(item.getPrice()));

        ShapeTextView juan = helper.getView(R.id.juan);

        // StringUtils.isEmpty treats both null and "" as empty, and either hides the coupon view.
        if (StringUtils.isEmpty(item.getCouponInfo())) {
            juan.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE here because a recycled view may have been hidden
            // by an earlier item with no coupon.
            juan.setVisibility(View.VISIBLE);
            juan.setText(item.getCouponInfo());
        }
        ((ShapeTextView) helper.getView(R.id.fanli)).setText(String.valueOf(item.getCommissionAmount()));
    }
}
