/*
 * Builds the loading dialog from wait_dialog; AppActivity creates it as non-cancelable for its
 * counted progress display.
 */
package com.example.map.mylocation.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.niuym.cattlehourse.R;

import com.hjq.base.BaseDialog;

/**
 *    desc   : 等待加载对话框
 */
public final class WaitDialogBuilder extends BaseDialog.Builder<WaitDialogBuilder> {

    private final TextView messageView;

    public WaitDialogBuilder(Context context) {
        super(context);
        setContentView(R.layout.wait_dialog);
        messageView = findViewById(R.id.tv_wait_message);
    }

    public WaitDialogBuilder setMessage(CharSequence text) {
        messageView.setText(text);
        // A null or empty message hides the text view with GONE, leaving only the rest of the
        // layout.
        messageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }
}
