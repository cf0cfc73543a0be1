package com.example.map.mylocation.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.DeleteCashLineApi;
import com.example.map.mylocation.http.api.NowCashLineApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.http.model.HttpData;
import com.hjq.base.BaseDialog;
import com.hjq.shape.R;

import d.c.a.a.p;
import d.g.a.a.i.a0;
import d.g.a.a.i.q;
import d.g.a.a.i.s;
import d.l.d.h_2;
import d.l.d.n.a;
import d.l.d.n.e_2;
import d.l.d.p.f_2;
import d.l.d.p.g_2;

import org.jetbrains.annotations.NotNull;

/**
 * Rows of NowCashLineApi.DataBean. Each row's "right" button asks for confirmation before anything
 * is deleted.
 */
public class CashListAdapter extends BaseQuickAdapter<NowCashLineApi.DataBean, BaseViewHolder> {
    public CashListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, NowCashLineApi.DataBean item) {
        GlideApp.getGlideRequests(getContext()).t(GlideUtils.resolveUrl(item.getLogo()))
                .u0((ImageView) helper.getView(R.id.icon));
        helper.setText(cn.niuym.cattlehourse.R.id.account, item.getAccount());
        helper.setText(cn.niuym.cattlehourse.R.id.nick_name, item.getName());
        helper.getView(R.id.right).setOnClickListener(new DeleteClickListener(this, item));
    }

    public final void deleteCashLine(NowCashLineApi.DataBean cashJ) {
        // getContext() is cast to LifecycleOwner here and to e_2 below, so the adapter must sit in
        // a context that is both, or a ClassCastException is thrown.
        f_2 request = h_2.f(((LifecycleOwner) getContext()));
        DeleteCashLineApi deleteCashLineApi = new DeleteCashLineApi();
        deleteCashLineApi.setId("" + cashJ.getId());
        request.e(deleteCashLineApi);
        ((g_2) request).request(new a<HttpData>((e_2) getContext()) {
            @Override
            public void e(HttpData result) {
                // The row is dropped locally only when p.c(result) holds and the code is 200. Any
                // other response leaves the list untouched.
                if (p.c(result) && result.getCode() == 200) {
                    a0 dialog = new a0(CashListAdapter.this.getContext());
                    dialog.B(cn.niuym.cattlehourse.R.drawable.tips_finish_ic);
                    dialog.C("删除成功");
                    dialog.s(false);
                    dialog.z();

                    // remove(Object) drops the first equal entry. No position is tracked, so the
                    // whole list is redrawn.
                    CashListAdapter.this.getData().remove(cashJ);
                    CashListAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * A new listener is created on every bind, so it always holds the item currently shown in that
     * row.
     */
    private static class DeleteClickListener implements View.OnClickListener {

        private final NowCashLineApi.DataBean cashJ;
        private final CashListAdapter adapter;

        DeleteClickListener(CashListAdapter adapter, NowCashLineApi.DataBean cashJ) {
            this.adapter = adapter;
            this.cashJ = cashJ;
        }
        @Override
        public void onClick(View v) {
            final q dialog = new q(adapter.getContext());
            dialog.J("确认删除");
            dialog.M("确认删除该提现账号么？");
            dialog.F(adapter.getContext().getString(cn.niuym.cattlehourse.R.string.common_confirm));
            dialog.D( "取消");
            dialog.s(true);
            dialog.K(new DeleteConfirmListener(this));
            dialog.z();
        }

        private static class DeleteConfirmListener implements s {

            private final DeleteClickListener clickListener;

            DeleteConfirmListener(DeleteClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onConfirm(BaseDialog dialog) {
                // The dialog closes as soon as the request is sent, not when the response arrives.
                clickListener.adapter.deleteCashLine(this.clickListener.cashJ);
                dialog.dismiss();
            }
        }
    }
}
