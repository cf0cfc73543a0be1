/*
 * Binds task records into rows of the given layout. For each record, convert picks which action
 * buttons show from the status, fills the text fields and attaches click handlers. The handlers
 * open the detail or result screens, send a balance payment request that broadcasts event 106 on
 * success, or ask for confirmation and then drop the row from the adapter's own list. The
 * adapter's context is cast to Activity, LifecycleOwner and OnHttpListener, so the adapter must be
 * shown where that context is all three.
 */
package com.example.map.mylocation.adapter;

import android.app.Activity;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.BalancepayApi;
import com.example.map.mylocation.http.api.MyTaskListApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.DevilerResultActivity;
import com.example.map.mylocation.ui.TaskDetailActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import app.user.util.EventBusUtils;
import app.user.util.EventMessage;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.map.mylocation.dialog.MessageDialogBuilder;
import com.example.map.mylocation.dialog.MessageDialogBuilder.OnListener;
import com.example.map.mylocation.dialog.TipsDialogBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * Each row is one MyTaskListApi.DataBean, and row views are recycled, so convert sets visibility,
 * text and listeners afresh on every bind.
 */
public class StatusReleaseAdapter extends BaseQuickAdapter<MyTaskListApi.DataBean,BaseViewHolder> {
    public StatusReleaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MyTaskListApi.DataBean item) {
       // show or hide the action buttons depending on the task status
       // Status 1 hides both button containers, so every bind first shows them again for the
       // other statuses.
       holder.setGone(R.id.btn_layout,false);
       holder.setGone(R.id.btn_two_layout,false);
       // Statuses 0 and 2 to 6 each set all nine buttons to either gone or visible, so nothing
       // left over from a recycled row shows through; status 1 and any other value leave the
       // buttons as they were.
       if (item.getStatus()==0){
           // setGone(id, true) removes a view from the layout and setVisible(id, true) shows it;
           // for example, status 0 leaves only close_xs, edit, pay and delete.
           holder.setGone(R.id.tuiguang,true);
           holder.setGone(R.id.copy_content,true);
           holder.setGone(R.id.go_tg,true);
           holder.setGone(R.id.jiedan_list,true);
           holder.setGone(R.id.tuikuan,true);
           holder.setVisible(R.id.close_xs,true);
           holder.setVisible(R.id.edit,true);
           holder.setVisible(R.id.pay,true);
           holder.setVisible(R.id.delete,true);
       }else if (item.getStatus()==1){
           holder.setGone(R.id.btn_layout,true);
           holder.setGone(R.id.btn_two_layout,true);
       }else if (item.getStatus()==2){
           holder.setGone(R.id.edit,true);
           holder.setGone(R.id.pay,true);
           holder.setGone(R.id.delete,true);
           holder.setGone(R.id.tuikuan,true);
           holder.setVisible(R.id.tuiguang,true);
           holder.setVisible(R.id.copy_content,true);
           holder.setVisible(R.id.go_tg,true);
           holder.setVisible(R.id.jiedan_list,true);
           holder.setVisible(R.id.close_xs,true);
       }else if (item.getStatus()==3){
           holder.setGone(R.id.close_xs,true);
           holder.setGone(R.id.edit,true);
           holder.setGone(R.id.pay,true);
           holder.setGone(R.id.go_tg,true);
           holder.setGone(R.id.tuikuan,true);
           holder.setVisible(R.id.delete,true);
           holder.setVisible(R.id.tuiguang,true);
           holder.setVisible(R.id.copy_content,true);
           holder.setVisible(R.id.jiedan_list,true);
       }else if (item.getStatus()==4){
           holder.setGone(R.id.pay,true);
           holder.setGone(R.id.tuiguang,true);
           holder.setGone(R.id.delete,true);
           holder.setGone(R.id.copy_content,true);
           holder.setGone(R.id.go_tg,true);
           holder.setGone(R.id.jiedan_list,true);
           holder.setGone(R.id.close_xs,true);
           holder.setVisible(R.id.edit,true);
           holder.setVisible(R.id.tuikuan,true);

       }else if (item.getStatus()==5){
           holder.setGone(R.id.close_xs,true);
           holder.setGone(R.id.edit,true);
           holder.setGone(R.id.pay,true);
           holder.setGone(R.id.go_tg,true);
           holder.setGone(R.id.tuikuan,true);
           holder.setVisible(R.id.delete,true);
           holder.setVisible(R.id.tuiguang,true);
           holder.setVisible(R.id.copy_content,true);
           holder.setVisible(R.id.jiedan_list,true);
       }else if (item.getStatus()==6){
           holder.setGone(R.id.close_xs,true);
           holder.setGone(R.id.edit,true);
           holder.setGone(R.id.pay,true);
           holder.setGone(R.id.go_tg,true);
           holder.setGone(R.id.tuikuan,true);
           holder.setVisible(R.id.delete,true);
           holder.setVisible(R.id.tuiguang,true);
           holder.setVisible(R.id.copy_content,true);
           holder.setVisible(R.id.jiedan_list,true);
       }

       // Fills every text field on each bind, whatever the status, so hidden button containers do
       // not affect these values.
       holder.setText(R.id.title,item.getTitle());
       holder.setText(R.id.status,item.getStatusNote());
       // Concatenating with an empty string turns the number into a String, so setText shows it as
       // text.
       holder.setText(R.id.bianhao,item.getId()+"");
       holder.setText(R.id.type,item.getTypeName());
       holder.setText(R.id.name,item.getProjectName());
       // Both times are read as millisecond timestamps and formatted with the library's default
       // date-time pattern.
       holder.setText(R.id.fb_time,TimeUtils.millis2String(item.getCreateTime()));
       holder.setText(R.id.end_time,TimeUtils.millis2String(item.getExpireTime()));
       // Prices, hours and counts are shown as the raw number, with a unit suffix where one is
       // appended.
       holder.setText(R.id.fb_unitprice,item.getUnitPrice()+"元");
       holder.setText(R.id.shenhe_zq,item.getExamineTime()+"小时");
       holder.setText(R.id.yf_price,item.getTotalPrice()+"元");
       holder.setText(R.id.tf_total,item.getCount()+"");
       holder.setText(R.id.wait_jf,item.getWaitSubmitCount()+"");
       holder.setText(R.id.sh_tg,item.getApprovedCount()+"");
       holder.setText(R.id.jf_time,item.getSubmitTime()+"小时");
       // The interval is set as returned, with no suffix added.
       holder.setText(R.id.repeat_jd,item.getIntervalTime());
       holder.setText(R.id.yufusx_price,item.getServiceCharge()+"元");
       holder.setText(R.id.sy_number,item.getRemainCount()+"");
       holder.setText(R.id.wait_sh,item.getWaitExamineCount()+"");
       holder.setText(R.id.sh_refause,item.getRefuseCount()+"");


       // Listeners are replaced on every bind, so each closure captures the item currently shown
       // in this recycled row.
       holder.getView(R.id.task_detail).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The task id goes to the detail screen as a string; getContext() must be an
               // Activity or the cast fails on click.
               TaskDetailActivity.openDetail((Activity) getContext(),item.getId()+"");
           }
       });

       holder.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

           }
       });

       // The payment request is tied to the context as a LifecycleOwner and reports through it as
       // an OnHttpListener; both casts throw if the context is not both.
       holder.getView(R.id.pay).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Pays from the balance; event 106 has the list pages reload.
               EasyHttp.post((LifecycleOwner) getContext())
                       .api(new BalancepayApi().setTaskId(item.getId() + ""))
                       .request(new HttpCallback<HttpData>((OnHttpListener) getContext()) {
                           @Override
                           public void onSucceed(HttpData result) {
                               ToastUtils.show(result.getMessage());
                               // The server message is toasted for any response code, but the
                               // refresh event is sent only when the code is 200.
                               if (result.getCode() == 200) {
                                   EventBusUtils.sendEvent(new EventMessage<>(106));
                               }
                           }
                       });
           }
       });

       holder.getView(R.id.jiedan_list).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Hands the whole record, not just its id, to the result screen.
               DevilerResultActivity.start((Activity) getContext(),item);
           }
       });

       holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The confirmation dialog is built on the topmost activity from the library's
               // activity stack, not on the adapter's context.
               MessageDialogBuilder builder = new MessageDialogBuilder(ActivityUtils.getTopActivity());
               builder.setTitle("删除确认");
               builder.setMessage("你确定删除该悬赏么");
               builder.setConfirm("确认");
               builder.setCancelable(true);
               // Only confirmation changes the list; dismissing the dialog leaves the row in
               // place.
               builder.setListener(new OnListener() {
                   @Override
                   public void onConfirm(BaseDialog baseDialog) {
                       // removes the item from the list only and shows a success tip
                       getData().remove(item);
                       // Removing from getData() does not notify the adapter by itself, so this
                       // call rebinds the remaining rows.
                       notifyDataSetChanged();
                       TipsDialogBuilder builder = new TipsDialogBuilder(getContext());
                       builder.setIcon(R.drawable.tips_finish_ic);
                       builder.setMessage("删除成功");
                       // The success tip cannot be closed by back or an outside tap.
                       builder.setCancelable(false);
                       builder.show();
                       // The confirmation dialog is closed only after the tip has been shown.
                       baseDialog.dismiss();

                   }
               });
               // The dialog is shown only after the title, message, confirm text and listener are
               // all set.
               builder.show();


           }
       });

    }
}
