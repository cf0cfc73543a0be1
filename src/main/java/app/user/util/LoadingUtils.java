/*
 * Keeps at most one loading dialog in a static field: show replaces any current one, and dismiss
 * closes it and drops the reference.
 */
package app.user.util;

import android.app.Activity;

import com.example.map.mylocation.dialog.WaitDialogBuilder;
import com.hjq.base.BaseDialog;

/**
 * One app-wide loading dialog, shown over the given activity until dismiss().
 */
public class LoadingUtils {

    private static BaseDialog dialog;

    public static void show(Activity activity) {
        show(activity, null);
    }

    public static void show(Activity activity, String message) {
        // The old dialog is closed even when the new activity is finishing, so no stale dialog
        // stays up.
        dismiss();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog = new WaitDialogBuilder(activity)
                .setMessage(message)
                .setCancelable(false)
                .show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
