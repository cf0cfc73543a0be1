/*
 * Handles the server reply to a delivery sent by TaskDetailActivity.deliverTask. A 200 code shows
 * a result dialog that cannot be cancelled, offering to open MyAcceptTaskListActivity or stay on
 * the page, and also reloads the task so the detail page shows its new status. Any other reply
 * toasts the server message through the activity.
 */
package com.example.map.mylocation.ui;

import android.view.Gravity;

import com.example.map.mylocation.dialog.ResultDialogBuilder;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.http.model.HttpData;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.blankj.utilcode.util.ActivityUtils;

public class DeliverCallback extends HttpCallback<HttpData> {
    /**
     * Kept so the success path can build the dialog on it, read the current task id and call its
     * loadTask.
     */
    public final TaskDetailActivity activity;

    public DeliverCallback(TaskDetailActivity activity, OnHttpListener callback) {
        super(callback);
       this.activity=activity;
    }


    @Override
    public void onSucceed(HttpData result) {

        // Success needs both a non-empty result and code 200; any other reply falls through to the
        // toast.
        if(ObjectUtils.isNotEmpty(result)&& result.getCode()==200) {

            new ResultDialogBuilder(activity)
                    .setTitle("交付成功")
                    .setIcon(R.drawable.success_icon)
                    .setGravity(Gravity.CENTER)
                    .setOptions("悬赏交付成功，发布者审核通过后，即可收到悬赏金啦。"
                            , "我的接单列表"
                            , "留在详情页")
                    .setCancelable(false)
                    .setListener((dialog, position, data) -> {
                        // the first two buttons open the accepted task list, the third one stays here
                        if (position == 0 || position == 1) {
                            ActivityUtils.startActivity(MyAcceptTaskListActivity.class);
                        } else if (position == 2) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            // Runs right after show() without waiting for a choice, so the task is fetched again
            // even if the user then leaves for the list.
            activity.loadTask(activity.task.getId()+"");

        }else{
            activity.toast(result.getMessage());
        }
    }


}
