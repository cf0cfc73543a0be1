package app.task.listener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.adapter.TaskDetailAdapter;
import com.example.map.mylocation.http.api.TaskDetailApi;
import com.hjq.base.BaseDialog;

import app.dialog.listener.DialogCallback;

/**
 * Ties one step and its view holder to a dialog, so the shared handler knows which step a button
 * press belongs to.
 */
public final class StepClickListener implements DialogCallback {

    public final TaskDetailAdapter.StepDialogHandler adapter;
    public final TaskDetailApi.DataBean.StepsBean step;
    public final BaseViewHolder holder;

    public StepClickListener(TaskDetailAdapter.StepDialogHandler adapter, TaskDetailApi.DataBean.StepsBean step, BaseViewHolder holder) {
        this.adapter = adapter;
        this.step = step;
        this.holder = holder;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        DialogCallback.super.onCancel(baseDialog);
    }

    @Override
    public final void onDialogClick(BaseDialog baseDialog, int dialogButtonId, Object data) {
        adapter.handleDialogClick(step, holder, baseDialog, dialogButtonId, data);
    }

}
