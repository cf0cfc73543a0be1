// Stand-in for AndroidPicker (com.github.gzuliyujiang), written from the app's callers (EditTaskLocaMsgFragment):
// the pickers' window, an AlertDialog with a title, cancel and a confirm button that calls onOk().
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An AlertDialog with platform cancel and OK buttons; the library's ModalDialog lays out its own
 * cancel, title and confirm header.
 */
public abstract class ModalDialog extends AlertDialog {
    private final TextView titleView;

    protected ModalDialog(Activity activity) {
        super(activity);
        titleView = new TextView(activity);
        int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        setCustomTitle(titleView);
        setButton(BUTTON_NEGATIVE, activity.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, activity.getText(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onOk();
            }
        });
    }

    public TextView getTitleView() {
        return titleView;
    }

    protected abstract void onOk();
}
