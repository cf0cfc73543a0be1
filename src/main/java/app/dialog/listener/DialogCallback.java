/*
 * Option-dialog listener: onDialogClick must be implemented, while onCancel defaults to doing
 * nothing.
 */
package app.dialog.listener;

import com.hjq.base.BaseDialog;

/**
 * The listener of the option dialogs (MenuDialogBuilder, ResultDialogBuilder): which option was
 * chosen, by position, with its text as data.
 */
public interface DialogCallback {

    void onDialogClick(BaseDialog dialog, int position, Object data);

    default void onCancel(BaseDialog dialog) {
    }
}
