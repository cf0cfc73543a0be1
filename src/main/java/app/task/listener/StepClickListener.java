/*
 * Binds a dialog callback to one task step. It keeps the step, its row's view holder and the
 * adapter's handler, and forwards each dialog click to handler.handleDialogClick, while cancel
 * falls through to the interface default.
 */
package app.task.listener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.adapter.TaskDetailAdapter;
import com.example.map.mylocation.http.api.TaskDetailApi;
import com.hjq.base.BaseDialog;

import app.dialog.listener.DialogCallback;

public final class StepClickListener implements DialogCallback {

    public final TaskDetailAdapter.StepDialogHandler handler;
    public final TaskDetailApi.DataBean.StepsBean step;
    public final BaseViewHolder holder;

    public StepClickListener(TaskDetailAdapter.StepDialogHandler handler, TaskDetailApi.DataBean.StepsBean step, BaseViewHolder holder) {
        this.handler = handler;
        this.step = step;
        this.holder = holder;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        DialogCallback.super.onCancel(dialog);
    }

    @Override
    public final void onDialogClick(BaseDialog dialog, int position, Object data) {
        // Position and data come from the dialog unchanged; step and holder are the ones fixed at
        // construction.
        handler.handleDialogClick(step, holder, dialog, position, data);
    }

}
