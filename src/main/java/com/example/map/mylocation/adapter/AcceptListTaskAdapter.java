/*
 * Fills each row of the list of tasks the user has accepted. The task's status code picks which
 * action buttons and time sections show, and each timestamp of zero reads as "暂无". The buttons
 * open the detail screen, a report dialog or confirm dialogs. Confirming a give-up or withdrawal
 * calls giveUpTask or retractTask, which post the row's accept id. On a 200 reply they show a tip,
 * relabel and disable the tapped button, and send event code 104 on the event bus. Row state lives
 * only in the bean and the recycled views; the adapter has no fields of its own.
 */
package com.example.map.mylocation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.LifecycleOwner;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.dialog.ReportDialog;
import com.example.map.mylocation.http.api.GiveupTaskApi;
import com.example.map.mylocation.http.api.MyAcceptTaskListApi;
import com.example.map.mylocation.http.api.RetractSubmitApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.TaskDetailActivity;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeButton;

import com.example.map.mylocation.dialog.MessageDialogBuilder.OnListener;
import com.example.map.mylocation.dialog.MessageDialogBuilder;
import com.example.map.mylocation.dialog.TipsDialogBuilder;
import app.user.util.EventBusUtils;
import app.user.util.EventMessage;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ObjectUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Binds one accepted task per row and wires its actions. Every click handler casts the adapter
 * context, so the adapter must be built with an Activity that also implements LifecycleOwner and
 * OnHttpListener.
 */
public class AcceptListTaskAdapter extends BaseQuickAdapter<MyAcceptTaskListApi.DataBean, BaseViewHolder> {

    /**
     * The int is the item layout resource handed to the base adapter; that layout must hold every
     * view id that convert looks up.
     */
    public AcceptListTaskAdapter(int item) {
        super(item);
    }

    /**
     * Runs on every bind, recycled views included, so each view whose state differs between rows
     * must be set again here; the status branches and the two label resets below exist for that
     * reason.
     */
    @Override
    public void convert(@NotNull BaseViewHolder holder, MyAcceptTaskListApi.DataBean bean) {

        // Each branch sets both the shown and the hidden views explicitly, because a recycled row
        // still carries the previous row's choices. A status outside 1 to 6 runs no branch and
        // keeps whatever visibility the recycled views last had. Status 1 offers submit, give up,
        // report and contact, with the accept and last-submit sections.
        if (bean.getStatus() == 1) {
            holder.setGone(R.id.chehui, true);//撤回
            holder.setGone(R.id.guanbi, true);//关闭
            holder.setVisible(R.id.jiaofu, true);//提交
            holder.setVisible(R.id.give_up, true);//放弃
            holder.setVisible(R.id.jubao, true);
            holder.setVisible(R.id.lianxi, true);
            holder.setVisible(R.id.jd_layout, true);
            holder.setVisible(R.id.last_jf_layout, true);
            holder.setGone(R.id.jf_layout, true);
            holder.setGone(R.id.sh_layout, true);
            holder.setGone(R.id.last_sh_layout, true);
            holder.setGone(R.id.cancle_layout, true);

        } else if (bean.getStatus() == 2) {
            holder.setGone(R.id.jiaofu, true);
            holder.setGone(R.id.give_up, true);
            holder.setGone(R.id.guanbi, true);
            holder.setVisible(R.id.chehui, true);
            holder.setVisible(R.id.jubao, true);
            holder.setVisible(R.id.lianxi, true);
            holder.setGone(R.id.jd_layout, true);
            holder.setGone(R.id.last_jf_layout, true);
            holder.setVisible(R.id.jf_layout, true);
            holder.setGone(R.id.last_sh_layout, true);
            holder.setGone(R.id.sh_layout, true);
            holder.setVisible(R.id.last_sh_layout, true);
            holder.setGone(R.id.cancle_layout, true);
        } else if (bean.getStatus() == 3) {
            holder.setGone(R.id.jiaofu, true);
            holder.setGone(R.id.give_up, true);
            holder.setGone(R.id.chehui, true);
            holder.setGone(R.id.guanbi, true);
            holder.setVisible(R.id.jubao, true);
            holder.setVisible(R.id.lianxi, true);
            holder.setGone(R.id.jd_layout, true);
            holder.setGone(R.id.last_jf_layout, true);
            holder.setVisible(R.id.jf_layout, true);
            holder.setGone(R.id.last_sh_layout, true);
            holder.setVisible(R.id.sh_layout, true);
            holder.setGone(R.id.last_sh_layout, true);
            holder.setGone(R.id.cancle_layout, true);
        } else if (bean.getStatus() == 4) {
            holder.setGone(R.id.jiaofu, true);
            holder.setGone(R.id.give_up, true);
            holder.setGone(R.id.chehui, true);
            holder.setGone(R.id.guanbi, true);
            holder.setVisible(R.id.jubao, true);
            holder.setVisible(R.id.lianxi, true);
            holder.setGone(R.id.jd_layout, true);
            holder.setGone(R.id.last_jf_layout, true);
            holder.setVisible(R.id.jf_layout, true);
            holder.setGone(R.id.last_sh_layout, true);
            holder.setVisible(R.id.sh_layout, true);
            holder.setGone(R.id.last_sh_layout, true);
            holder.setGone(R.id.cancle_layout, true);
        } else if (bean.getStatus() == 5) {
            holder.setGone(R.id.jiaofu, true);
            holder.setGone(R.id.give_up, true);
            holder.setGone(R.id.chehui, true);
            holder.setGone(R.id.guanbi, true);
            holder.setVisible(R.id.jubao, true);
            holder.setVisible(R.id.lianxi, true);
            holder.setVisible(R.id.jd_layout, true);
            holder.setGone(R.id.last_jf_layout, true);
            holder.setGone(R.id.jf_layout, true);
            holder.setGone(R.id.last_sh_layout, true);
            holder.setGone(R.id.sh_layout, true);
            holder.setGone(R.id.last_sh_layout, true);
            holder.setVisible(R.id.cancle_layout, true);
        } else if (bean.getStatus() == 6) {
            holder.setGone(R.id.jiaofu, true);
            holder.setGone(R.id.give_up, true);
            holder.setGone(R.id.chehui, true);
            holder.setGone(R.id.lianxi, true);
            holder.setGone(R.id.jubao, true);
            holder.setVisible(R.id.guanbi, true);
            holder.setVisible(R.id.jd_layout, true);
            holder.setGone(R.id.last_jf_layout, true);
            holder.setGone(R.id.jf_layout, true);
            holder.setGone(R.id.last_sh_layout, true);
            holder.setGone(R.id.sh_layout, true);
            holder.setGone(R.id.last_sh_layout, true);
            holder.setVisible(R.id.cancle_layout, true);
        }
        // A give-up or withdraw done on this row relabels its button, so both get their own labels back.
        holder.setText(R.id.give_up, "放弃");
        holder.setText(R.id.chehui, "撤回");

        holder.setText(R.id.title, bean.getTitle());
        holder.setText(R.id.name, bean.getProjectName());

        // The status label is the bean's note text, separate from the numeric code the branches
        // above switch on.
        holder.setText(R.id.status, bean.getStatusNote());


        // A time of 0 means not set and shows "暂无"; any other value is taken as epoch milliseconds
        // and formatted by TimeUtils with its default pattern. The same rule repeats for each time
        // field below.
        if (bean.getExamineTime() == 0) {
            holder.setText(R.id.end_time, "暂无");
        } else {

            holder.setText(R.id.end_time, TimeUtils.millis2String(bean.getExamineTime()));
        }


        if (bean.getAcceptTime() == 0) {
            holder.setText(R.id.accept_time, "暂无");
        } else {
            holder.setText(R.id.accept_time, TimeUtils.millis2String(bean.getAcceptTime()));
        }


        if (bean.getSubmitTime() == 0) {

            holder.setText(R.id.jf_time, "暂无");
        } else {
            holder.setText(R.id.jf_time, TimeUtils.millis2String(bean.getSubmitTime()));
        }


        if (bean.getLastSubmitTime() == 0) {
            holder.setText(R.id.end_jf_time, "暂无");
        } else {
            holder.setText(R.id.end_jf_time, TimeUtils.millis2String(bean.getLastSubmitTime()));
        }


        if (bean.getCancelTime() == 0) {
            holder.setText(R.id.cancle_time, "暂无");
        } else {
            holder.setText(R.id.cancle_time, TimeUtils.millis2String(bean.getCancelTime()));
        }


        if (bean.getLastExamineTime() == 0) {

            holder.setText(R.id.end_sh_time, "暂无");
        } else {

            holder.setText(R.id.end_sh_time, TimeUtils.millis2String(bean.getLastExamineTime()));
        }
        // Listeners are attached again on every bind, so a recycled row's buttons act on the bean
        // of the current row, which each anonymous class captures.
        holder.getView(R.id.task_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter context is cast to Activity here, and the task id is turned into a
                // string by concatenation.
                TaskDetailActivity.openDetail((Activity) getContext(), bean.getTaskId() + "");
            }
        });
        // Submitting opens the same detail screen as task_detail; this adapter itself sends no
        // submit request.
        holder.getView(R.id.jiaofu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskDetailActivity.openDetail((Activity) getContext(), bean.getTaskId() + "");
            }
        });
        holder.getView(R.id.guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.getView(R.id.jubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report dialog receives the whole bean of this row.
                ReportDialog dialog = new ReportDialog(getContext(),bean);
                // Requested before show() so the dialog is displayed without a title bar.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });


        holder.getView(R.id.chehui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialogBuilder builder = new MessageDialogBuilder(getContext());
                builder.setTitle("撤回交付");
                builder.setMessage("确认撤回该交付订单么？");
                builder.setConfirm(getContext().getString(R.string.common_confirm));
                builder.setCancel("取消");
                builder.setCancelable(true);
                builder.setListener(new OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The tapped withdraw button is passed along so the success callback can
                        // relabel and disable that exact view.
                        retractTask(bean, holder.getView(R.id.chehui));
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        holder.getView(R.id.give_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialogBuilder builder = new MessageDialogBuilder(getContext());
                builder.setTitle("放弃接单");
                builder.setMessage("确认放弃该订单么？");
                builder.setConfirm(getContext().getString(R.string.common_confirm));
                builder.setCancel("取消");
                builder.setCancelable(true);
                builder.setListener(new OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The request is started before the dialog is dismissed; the reply arrives
                        // later through the callback in giveUpTask.
                        giveUpTask(bean, holder.getView(R.id.give_up));
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        holder.getView(R.id.lianxi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is built on the top activity from ActivityUtils, while the other
                // dialogs in this adapter use the adapter context.
                MessageDialogBuilder builder = new MessageDialogBuilder(ActivityUtils.getTopActivity());
                builder.setTitle("联系商家");
                builder.setMessage("你确定要联系商家么");
                builder.setConfirm("确认");
                builder.setCancel("取消");
                builder.setCancelable(true);
                builder.setListener(new OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                    }


                });
                builder.show();
            }
        });
    }

    //放弃
    public final void giveUpTask(MyAcceptTaskListApi.DataBean bean, ShapeButton button) {

        // Sends the accept id, not the task id, converted to a string. The request is bound to the
        // context as a LifecycleOwner, and the callback reports through the same context as an
        // OnHttpListener.
        GiveupTaskApi api = new GiveupTaskApi();
        api.setAcceptId(bean.getAcceptId() + "");
        EasyHttp.post((LifecycleOwner) getContext())
                .api(api)
                .request(new HttpCallback<HttpData>((OnHttpListener) getContext()) {

                    @Override
                    public void onSucceed(HttpData result) {


                        // Only a non-empty result with code 200 changes anything; for any other
                        // reply this method does nothing more and the button stays active.
                        if (ObjectUtils.isNotEmpty(result)) {


                            if (result.getCode() == 200) {

                                TipsDialogBuilder builder = new TipsDialogBuilder(getContext());
                                builder.setIcon(R.drawable.tips_finish_ic);
                                builder.setMessage("放弃成功");
                                builder.setCancelable(false);
                                builder.show();

                                // Disabling the button stops a second give-up request from this
                                // row. The bean's status is not changed, so the next bind redraws
                                // the row from the bean, label and listener included.
                                button.setText("已放弃接单");
                                button.setClickable(false);
                                // Both giveUpTask and retractTask send event code 104 after
                                // success, so a subscriber sees the same code for either action.
                                EventBusUtils.sendEvent(new EventMessage<>(104));


                            }

                        }

                    }
                });
    }

    //撤回
    public final void retractTask(MyAcceptTaskListApi.DataBean bean, ShapeButton button) {

        // Same flow as giveUpTask with the withdraw request: accept id as a string, 200 check,
        // tip, button relabel, disable and event 104.
        RetractSubmitApi api = new RetractSubmitApi();
        api.setAcceptId(bean.getAcceptId() + "");
        EasyHttp.post((LifecycleOwner) getContext())
                .api(api)
                .request(new HttpCallback<HttpData>((OnHttpListener) getContext()) {

                    @Override
                    public void onSucceed(HttpData result) {


                        if (ObjectUtils.isNotEmpty(result)) {


                            if (result.getCode() == 200) {

                                TipsDialogBuilder builder = new TipsDialogBuilder(getContext());
                                builder.setIcon(R.drawable.tips_finish_ic);
                                builder.setMessage("撤回成功");
                                builder.setCancelable(false);
                                builder.show();

                                // The bean keeps its status, so the next bind resets the label to
                                // "撤回"; setting the click listener again on that bind also makes
                                // the view clickable again, since Android's setOnClickListener
                                // turns clickable on.
                                button.setText("已撤回交付");
                                button.setClickable(false);
                                EventBusUtils.sendEvent(new EventMessage<>(104));


                            }

                        }

                    }
                });
    }
}
