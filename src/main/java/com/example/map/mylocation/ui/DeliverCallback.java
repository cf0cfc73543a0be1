package com.example.map.mylocation.ui;

import android.view.Gravity;

import app.user.dialog.ResultDialog;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.http.model.HttpData;

import d.c.a.a.p;
import d.l.d.n.a;
import d.l.d.n.e_2;

/**
 * Handles the deliver response for TaskDetailActivity. A 200 shows the result dialog and reloads
 * the task, and any other result toasts the server message.
 */
public class DeliverCallback extends a<HttpData> {
    public final TaskDetailActivity activity;

    public DeliverCallback(TaskDetailActivity activity, e_2 callback) {
        super(callback);
       this.activity=activity;
    }


    @Override
    public void e(HttpData result) {

        if(p.c(result)&& result.getCode()==200) {

            new ResultDialog.Builder(activity)
                    .setTitle("交付成功")
                    .setIcon(R.drawable.success_icon)
                    .setGravity(Gravity.CENTER)
                    .setMessage("悬赏交付成功，发布者审核通过后，即可收到悬赏金啦。"
                            , "我的接单列表"
                            , "留在详情页")
                    .s(false)
                    .setListener((dialog, position, data) -> {
                        // the first two buttons open the accepted task list, the third one stays here
                        if (position == 0 || position == 1) {
                            d.c.a.a.a.k(MyAcceptTaskListActivity.class);
                        } else if (position == 2) {
                            dialog.dismiss();
                        }
                    })
                    .z();
            // Runs as soon as the dialog is shown, not after a button is chosen, so the detail
            // state refreshes whichever option is tapped.
            activity.loadTask(activity.task.getId()+"");

        }else{
            activity.toast(result.getMessage());
        }
    }


}
