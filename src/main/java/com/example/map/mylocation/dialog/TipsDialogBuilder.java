/*
 * Builds a short-lived dialog with an icon and a message that closes itself duration milliseconds
 * after show.
 */
package com.example.map.mylocation.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cn.niuym.cattlehourse.R;

import com.hjq.base.BaseDialog;

/**
 *    desc   : 提示对话框（图标 + 文字，显示一段时间后自动关闭）
 */
public final class TipsDialogBuilder extends BaseDialog.Builder<TipsDialogBuilder> {

    private final ImageView iconView;
    private final TextView messageView;

    /** 显示时长 */
    private final int duration = 2000;

    public TipsDialogBuilder(Context context) {
        super(context);
        setContentView(R.layout.tips_dialog);
        iconView = findViewById(R.id.iv_tips_icon);
        messageView = findViewById(R.id.tv_tips_message);
    }

    public TipsDialogBuilder setIcon(@DrawableRes int id) {
        iconView.setImageResource(id);
        return this;
    }

    public TipsDialogBuilder setMessage(CharSequence text) {
        messageView.setText(text);
        return this;
    }

    @Override
    public BaseDialog show() {
        BaseDialog dialog = super.show();
        // 到时间后自动关闭
        getContentView().postDelayed(this::dismiss, duration);
        return dialog;
    }
}
