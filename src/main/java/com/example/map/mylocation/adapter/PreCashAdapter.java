/*
 * Binds account entries into a quick-adapter list. Each cell loads the entry's resolved logo into
 * icon, shows the account and the name, and hides the right view.
 */
package com.example.map.mylocation.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.NowCashLineApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import cn.niuym.cattlehourse.R;

import org.jetbrains.annotations.NotNull;

public class PreCashAdapter  extends BaseQuickAdapter<NowCashLineApi.DataBean, BaseViewHolder>{


    public PreCashAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, NowCashLineApi.DataBean item) {

        GlideApp.with(getContext()).load(GlideUtils.resolveUrl(item.getLogo())).into((ImageView) baseViewHolder.getView(R.id.icon));

        baseViewHolder.setText(R.id.account,item.getAccount());

        baseViewHolder.setText(R.id.nick_name,item.getName());

        // setGone with true hides the right view and frees its space in every cell.
        baseViewHolder.setGone(R.id.right,true);
    }

    /**
     * Shows the one chosen account.
     */
    public void setBean(NowCashLineApi.DataBean bean) {
        // addData appends, so each call adds another row and earlier entries stay.
        addData(bean);
    }


}
