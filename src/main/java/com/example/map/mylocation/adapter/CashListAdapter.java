/*
 * Binds account rows into a list (logo, account and name) and deletes an account after the user
 * confirms. Tapping a row's right view builds a DeleteClickListener for that row's item, which
 * opens a confirm dialog. Confirming goes through DeleteConfirmListener to deleteCashLine, which
 * posts a DeleteCashLineApi request with the item's id. The adapter's own data list changes only
 * in that request's success callback, where the row is removed and the list is redrawn.
 */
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
import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.example.map.mylocation.dialog.TipsDialogBuilder;
import com.example.map.mylocation.dialog.MessageDialogBuilder;
import com.example.map.mylocation.dialog.MessageDialogBuilder.OnListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;

import org.jetbrains.annotations.NotNull;

public class CashListAdapter extends BaseQuickAdapter<NowCashLineApi.DataBean, BaseViewHolder> {
    public CashListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, NowCashLineApi.DataBean item) {
        GlideApp.with(getContext()).load(GlideUtils.resolveUrl(item.getLogo()))
                .into((ImageView) helper.getView(R.id.icon));
        helper.setText(R.id.account, item.getAccount());
        helper.setText(R.id.nick_name, item.getName());
        // A new listener is built on every bind and captures this row's item, so a recycled view
        // deletes the item it currently shows, not one it showed before.
        helper.getView(R.id.right).setOnClickListener(new DeleteClickListener(this, item));
    }

    /**
     * Sends the delete request and returns at once; removal from the list happens later, in the
     * callback, only after a successful reply.
     */
    public final void deleteCashLine(NowCashLineApi.DataBean cashLine) {
        // getContext() is cast to LifecycleOwner here and to OnHttpListener below, so the adapter must sit in
        // a context that is both, or a ClassCastException is thrown.
        PostRequest request = EasyHttp.post((LifecycleOwner) getContext());
        DeleteCashLineApi deleteCashLineApi = new DeleteCashLineApi();
        // The id is put into the request as a string by concatenating it with ""; for example, id
        // 7 becomes "7".
        deleteCashLineApi.setId("" + cashLine.getId());
        request.api(deleteCashLineApi);
        request.request(new HttpCallback<HttpData>((OnHttpListener) getContext()) {
            @Override
            public void onSucceed(HttpData result) {
                // The row is dropped locally only when ObjectUtils.isNotEmpty(result) holds and the code is 200. Any
                // other response leaves the list untouched.
                if (ObjectUtils.isNotEmpty(result) && result.getCode() == 200) {
                    // The tip dialog is not cancelable, so it stays up until its own code closes
                    // it.
                    TipsDialogBuilder dialog = new TipsDialogBuilder(CashListAdapter.this.getContext());
                    dialog.setIcon(R.drawable.tips_finish_ic);
                    dialog.setMessage("删除成功");
                    dialog.setCancelable(false);
                    dialog.show();

                    // remove(cashLine) drops the same bean that was bound, whatever its position
                    // is now. notifyDataSetChanged then redraws every row, so positions after the
                    // removed one stay correct.
                    CashListAdapter.this.getData().remove(cashLine);
                    CashListAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Static nested class, so it reaches the adapter and the row's item only through the two
     * fields set in its constructor.
     */
    private static class DeleteClickListener implements View.OnClickListener {

        private final NowCashLineApi.DataBean cashLine;
        private final CashListAdapter adapter;

        DeleteClickListener(CashListAdapter adapter, NowCashLineApi.DataBean cashLine) {
            this.adapter = adapter;
            this.cashLine = cashLine;
        }
        @Override
        public void onClick(View v) {
            final MessageDialogBuilder dialog = new MessageDialogBuilder(adapter.getContext());
            dialog.setTitle("确认删除");
            dialog.setMessage("确认删除该提现账号么？");
            dialog.setConfirm(adapter.getContext().getString(R.string.common_confirm));
            dialog.setCancel( "取消");
            dialog.setCancelable(true);
            // The confirm listener is handed this click listener, which gives it both the adapter
            // and the item to delete.
            dialog.setListener(new DeleteConfirmListener(this));
            dialog.show();
        }

        /**
         * Overrides only onConfirm; what happens on cancel is left to OnListener.
         */
        private static class DeleteConfirmListener implements OnListener {

            private final DeleteClickListener clickListener;

            DeleteConfirmListener(DeleteClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onConfirm(BaseDialog dialog) {
                // The request is started before the dialog is dismissed, and its result arrives
                // later. The dialog therefore closes whether or not the delete succeeds.
                clickListener.adapter.deleteCashLine(this.clickListener.cashLine);
                dialog.dismiss();
            }
        }
    }
}
