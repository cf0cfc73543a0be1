/*
 * Builds a confirm/cancel dialog from message_dialog, with setters for the title, the message and
 * both button labels. Both buttons lead to onClick, which always dismisses first. Only the confirm
 * button then calls OnListener.onConfirm, so cancel works without a listener but confirm needs
 * one.
 */
package com.example.map.mylocation.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.niuym.cattlehourse.R;

import com.hjq.base.BaseDialog;

/**
 *    desc   : 消息（确认 / 取消）对话框
 */
public final class MessageDialogBuilder extends BaseDialog.Builder<MessageDialogBuilder> {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelView;
    private final TextView confirmView;

    private OnListener listener;

    public MessageDialogBuilder(Context context) {
        super(context);
        setContentView(R.layout.message_dialog);
        titleView = findViewById(R.id.tv_message_title);
        messageView = findViewById(R.id.tv_message_message);
        cancelView = findViewById(R.id.tv_message_cancel);
        confirmView = findViewById(R.id.tv_message_confirm);
        // Connects both buttons to this builder's onClick; no other view in the layout reaches it.
        setOnClickListener(R.id.tv_message_cancel, R.id.tv_message_confirm);
    }

    public MessageDialogBuilder setTitle(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    public MessageDialogBuilder setMessage(CharSequence text) {
        messageView.setText(text);
        return this;
    }

    public MessageDialogBuilder setConfirm(CharSequence text) {
        confirmView.setText(text);
        return this;
    }

    /**
     * 为空时不显示取消按钮
     */
    public MessageDialogBuilder setCancel(CharSequence text) {
        cancelView.setText(text);
        // For example, setCancel("") or setCancel(null) leaves only the confirm button visible.
        cancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MessageDialogBuilder setListener(OnListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Read before dismiss, so onConfirm gets the dialog that was shown.
        BaseDialog dialog = getDialog();
        dismiss();
        if (view.getId() == R.id.tv_message_confirm) {
            listener.onConfirm(dialog);
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);
    }
}
