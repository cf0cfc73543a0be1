/*
 * Builds a dialog with a title and a vertical list of text rows, one per string given to setList.
 * Tapping a row dismisses the dialog, then passes the dialog, the row index and the row's text to
 * the DialogCallback. setListener must therefore be called before any row can be tapped.
 */
package com.example.map.mylocation.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.niuym.cattlehourse.R;

import com.hjq.base.BaseDialog;

import app.dialog.listener.DialogCallback;

/**
 *    desc   : 菜单（选项列表）对话框
 */
public final class MenuDialogBuilder extends BaseDialog.Builder<MenuDialogBuilder> {

    private final TextView titleView;
    private final LinearLayout listView;

    private DialogCallback listener;

    public MenuDialogBuilder(Context context) {
        super(context);
        setContentView(R.layout.menu_dialog);
        titleView = findViewById(R.id.tv_menu_title);
        listView = findViewById(R.id.ll_menu_list);
    }

    public MenuDialogBuilder setTitle(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    public MenuDialogBuilder setList(String... items) {
        // Calling setList again replaces the rows instead of adding to them.
        listView.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.menu_item, listView, false);
            itemView.setText(items[i]);
            final int position = i;
            final String data = items[i];
            itemView.setOnClickListener(v -> {
                // Read before dismiss, so the callback receives the dialog that was showing.
                BaseDialog dialog = getDialog();
                dismiss();
                listener.onDialogClick(dialog, position, data);
            });
            listView.addView(itemView);
        }
        return this;
    }

    public MenuDialogBuilder setListener(DialogCallback listener) {
        this.listener = listener;
        return this;
    }
}
