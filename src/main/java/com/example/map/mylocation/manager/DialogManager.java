/*
 * Queues the dialogs of one lifecycle owner so they are shown one at a time and torn down
 * together. Instances are kept in a static map keyed by owner. On ON_DESTROY a manager removes its
 * own map entry and observer and then dismisses its dialogs.
 */
package com.example.map.mylocation.manager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.base.BaseDialog;

import java.util.HashMap;
import java.util.List;

public final class DialogManager implements LifecycleEventObserver, BaseDialog.OnDismissListener {

    /**
     * Keyed by owner, so each lifecycle owner maps to at most one manager.
     */
    public static final HashMap<LifecycleOwner, DialogManager> dialogManagers = new HashMap<>();

    public List<BaseDialog> dialogs;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY:
                dialogManagers.remove(source);
                source.getLifecycle().removeObserver(this);
                dismissAll();
                break;
            default:
                break;
        }
    }

    // 当前弹窗关闭后显示下一个尚未显示的弹窗
    @Override
    public void onDismiss(BaseDialog dialog) {
        // The listener is detached before the dialog leaves the list, so this manager gets at most
        // one callback per dialog.
        dialog.removeOnDismissListener(this);
        dialogs.remove(dialog);
        // Only the first dialog that is not already showing is opened, and it gets this listener,
        // so the queue keeps advancing.
        for (BaseDialog item : dialogs) {
            if (item.isShowing()) {
                continue;
            }
            item.addOnDismissListener(this);
            item.show();
            break;
        }
    }

    public void dismissAll() {
        if (dialogs.isEmpty()) {
            return;
        }
        // Only the head is checked, because the queue shows one dialog at a time from the front.
        // Its listener is removed first so that dismiss() does not trigger onDismiss and open the
        // next dialog before the list is cleared.
        BaseDialog dialog = dialogs.get(0);
        if (dialog.isShowing()) {
            dialog.removeOnDismissListener(this);
            dialog.dismiss();
        }
        dialogs.clear();
    }
}
