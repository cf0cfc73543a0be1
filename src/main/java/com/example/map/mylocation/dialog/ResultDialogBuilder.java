/*
 * Builds a dialog with an icon, a title and three option buttons kept in optionViews, whose array
 * order fixes each button's index. A click is matched against the array in onClick and reported to
 * the DialogCallback with that index and the button's current text. Nothing here dismisses the
 * dialog, so the callback decides whether to close it.
 */
package com.example.map.mylocation.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cn.niuym.cattlehourse.R;

import com.hjq.base.BaseDialog;

import app.dialog.listener.DialogCallback;

/**
 *    desc   : 结果对话框（图标、标题和三个选项按钮）
 */
public final class ResultDialogBuilder extends BaseDialog.Builder<ResultDialogBuilder> {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView[] optionViews;

    private DialogCallback listener;

    public ResultDialogBuilder(Context context) {
        super(context);
        setContentView(R.layout.ui_dialog);
        iconView = findViewById(R.id.iv_result_icon);
        titleView = findViewById(R.id.tv_result_title);
        // The order here is the index sent to the callback: option0 is 0, option1 is 1, option2 is
        // 2.
        optionViews = new TextView[]{findViewById(R.id.tv_result_option0),
                findViewById(R.id.tv_result_option1), findViewById(R.id.tv_result_option2)};
        setOnClickListener(R.id.tv_result_option0, R.id.tv_result_option1, R.id.tv_result_option2);
    }

    public ResultDialogBuilder setTitle(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    public ResultDialogBuilder setIcon(@DrawableRes int id) {
        iconView.setImageResource(id);
        return this;
    }

    /**
     * 三个选项的文字，点击时按 0、1、2 的位置回调
     */
    public ResultDialogBuilder setOptions(String first, String second, String third) {
        optionViews[0].setText(first);
        optionViews[1].setText(second);
        optionViews[2].setText(third);
        return this;
    }

    public ResultDialogBuilder setListener(DialogCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < optionViews.length; i++) {
            // Compared by identity, so only the clicked view matches and each click yields exactly
            // one callback.
            if (optionViews[i] == view) {
                listener.onDialogClick(getDialog(), i, optionViews[i].getText().toString());
            }
        }
    }
}
