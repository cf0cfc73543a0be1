/*
 * Binds the steps of one task as RecyclerView rows, picking a layout per step type and filling it
 * with the step number, image, note and value. Every type first goes through bindStepView and then
 * wires its own buttons. Most taps go through copyStepValue, openBrowser, saveImage or
 * previewStepImage. These let through the owner of the step (userid equal to the session user id)
 * or a worker who has accepted the task, and show a "请先接单" warning to anyone else. Types 201 and
 * 202 collect the worker's result: the uploaded image address and the typed text are written back
 * into the StepsBean as deliverImg and deliverValue, so each rebind shows them again. The menu on
 * an uploaded image reaches handleDialogClick through StepClickListener, which carries the step
 * and its row.
 */
package com.example.map.mylocation.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.TaskDetailApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.ui.BrowserActivity;
import com.example.map.mylocation.ui.ImagePreviewActivity;
import com.example.map.mylocation.view.LabelImageView;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeEditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.example.map.mylocation.dialog.MenuDialogBuilder;
import com.example.map.mylocation.dialog.TipsDialogBuilder;
import app.user.util.SessionConfig;
import app.user.util.AppHelper;
import app.user.util.AvatarPicker;
import app.user.util.UploadCallback;
import app.task.listener.StepClickListener;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.Permission;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * 任务详情Adapter
 */
public class TaskDetailAdapter extends BaseMultiItemQuickAdapter<TaskDetailApi.DataBean.StepsBean, BaseViewHolder> {

    /**
     * Each step's item type selects one of the layouts registered here. The 1xx types show task
     * content to the worker, and 201 and 202 collect a delivered image or text.
     */
    public TaskDetailAdapter(List<TaskDetailApi.DataBean.StepsBean> data) {
        super(data);

        addItemType(101,R.layout.item_pic_text);
        addItemType(102, R.layout.item_open_url);
        addItemType(103,R.layout.item_down_app);
        addItemType(104,R.layout.item_pic_sm);
        addItemType(105,R.layout.item_invite_layout);
        addItemType(106,R.layout.item_copy_text);
        addItemType(107,R.layout.item_yz_kl);
        addItemType(201,R.layout.item_collect_pic);
        addItemType(202,R.layout.item_collect_text);
    }

    @Override
    public void convert(BaseViewHolder helper,TaskDetailApi.DataBean.StepsBean item) {
        // The view type is the item type the step reports, one of the codes registered in the
        // constructor; a type with no case below gets no binding from this switch.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 101: //图片+文字
                bindStepView(helper,item);
                // Tapping the step image opens a full preview, but only for the owner or an
                // accepted worker; others get the warning dialog from previewStepImage.
                helper.getView(R.id.pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item, item.getStepImg());
                    }
                });
                break;
            case 102: //图片+点击打开网址
                bindStepView(helper,item);
                helper.getView(R.id.pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item, item.getStepImg());
                    }
                });
                helper.setText(R.id.step,"第"+item.getStep()+"步");
                // Both buttons act on stepValue: open_url opens it as a URL in BrowserActivity,
                // and copy_url puts it, trimmed, on the clipboard.
                helper.getView(R.id.open_url).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBrowser(item);
                    }
                });
                helper.getView(R.id.copy_url).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyStepValue(item);
                    }
                });
                break;
            case 103: //图片+文字+扫码下载
                bindStepView(helper,item);
                helper.getView(R.id.pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item, item.getStepImg());
                    }
                });
                // When StringUtils.isEmpty is true for the download QR image, the whole code block is hidden. Its
                // listeners are still attached. Otherwise it is shown again, since a recycled row may have hidden it.
                if (StringUtils.isEmpty(item.getdQrImg()))
                    helper.setGone(R.id.code_layout, true);
                else
                    helper.setGone(R.id.code_layout, false);
                // show_code previews the download QR image, dQrImg, and save_code saves that same
                // address.
                helper.getView(R.id.show_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item, item.getdQrImg());
                    }
                });
                helper.getView(R.id.save_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveImage(item, item.getdQrImg());
                    }
                });

                // Same pattern for the link block: an empty stepValue hides url_layout, and a
                // non-empty one shows it again.
                if (StringUtils.isEmpty(item.getStepValue()))
                    helper.setGone(R.id.url_layout,true);
                else
                    helper.setGone(R.id.url_layout,false);
                helper.getView(R.id.open_url).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBrowser(item);
                    }
                });
                helper.getView(R.id.copy_url).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyStepValue(item);
                    }
                });
                break;
            case 104: // 图片+小图+文字
                bindStepView(helper,item);
                helper.getView(R.id.pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item, item.getStepImg());
                    }
                });
                helper.setText(R.id.step,"第"+item.getStep()+"步");
                // Type 104 uses qrImg rather than dQrImg for its preview and save buttons.
                helper.getView(R.id.show_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item, item.getQrImg());
                    }
                });
                helper.getView(R.id.save_code).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveImage(item, item.getQrImg());
                    }
                });
                break;
            case 105: // 邀请码
                bindStepView(helper,item);
                helper.getView(R.id.pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item, item.getStepImg());
                    }
                });
                //接单后可看
                if (item.getUserid() != SessionConfig.getUserId()){
                    // A non-owner who has not accepted sees a placeholder instead of stepValue,
                    // while the owner and an accepted worker see stepValue. Every branch sets the
                    // text, so a recycled row never keeps another step's code.
                    if (!item.isHasAccept()){
                        helper.setText(R.id.invite_code, "接单后即可查看");
                    }else {
                        helper.setText(R.id.invite_code,item.getStepValue());
                    }
                }else {
                    helper.setText(R.id.invite_code,item.getStepValue());
                }
                // copycode copies stepValue, not the shown placeholder, so the accept check inside
                // copyStepValue is what stops an unaccepted copy.
                helper.getView(R.id.copycode).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyStepValue(item);
                    }
                });
                break;
            case 106: // 复制文本
                bindStepView(helper,item);
                helper.getView(R.id.pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item, item.getStepImg());
                    }
                });
                //接单后可看
                if (item.getUserid() != SessionConfig.getUserId()){
                    // Same rule as type 105, but written to copy_text.
                    if (!item.isHasAccept()){
                        helper.setText(R.id.copy_text, "接单后即可查看");
                    }else {
                        helper.setText(R.id.copy_text,item.getStepValue());
                    }
                }else {
                    helper.setText(R.id.copy_text,item.getStepValue());
                }

                helper.getView(R.id.copycode).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyStepValue(item);
                    }
                });
                break;
            case 107: // 验证口令
                bindStepView(helper,item);
                helper.getView(R.id.pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item, item.getStepImg());
                    }
                });
                //接单后可看
                if (item.getUserid() != SessionConfig.getUserId()){
                    // Type 107 reuses the invite_code and copycode view ids of type 105, inside
                    // its own layout.
                    if (!item.isHasAccept()){
                        helper.setText(R.id.invite_code, "接单后即可查看");
                    }else {
                        helper.setText(R.id.invite_code,item.getStepValue());
                    }
                }else {
                    helper.setText(R.id.invite_code,item.getStepValue());
                }
                helper.getView(R.id.copycode).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyStepValue(item);
                    }
                });
                break;
            case 201: // 任务交付(图片)
                bindStepView(helper,item);
                // If StringUtils.isEmpty is false for the demo image, its layout is shown and it is loaded like
                // the step image. Otherwise its whole layout is hidden.
                if (!StringUtils.isEmpty(item.getDemoImg())){
                    helper.setGone(R.id.sm_pic_layout,false);
                    // The corner radius is the dp_5 dimension read in pixels and truncated to an
                    // int, so for example 7.5 becomes 7.
                    GlideApp.with(getContext())
                            .load(GlideUtils.resolveUrl(item.getDemoImg()))
                            .transform(new MultiTransformation<>(new RoundedCorners((int) getContext().getResources().getDimension(R.dimen.dp_5))))
                            .into((LabelImageView) helper.getView(R.id.sm_pic));
                }else {
                    helper.setGone(R.id.sm_pic_layout,true);
                }
                // The take-photo button and the uploaded block follow this step's deliverImg, since a
                // recycled row may still show another step's upload.
                helper.setGone(R.id.takephotos, !StringUtils.isEmpty(item.getDeliverImg()));
                helper.setGone(R.id.up_pic_layout, StringUtils.isEmpty(item.getDeliverImg()));
                // Only a present deliverImg is loaded, so an empty one starts no Glide request;
                // its block is already hidden by the line above.
                if (!StringUtils.isEmpty(item.getDeliverImg()))
                    GlideApp.with(getContext()).load(GlideUtils.resolveUrl(item.getDeliverImg())).into((ImageView) helper.getView(R.id.up_task_pic));
                // The demo image preview goes through the same accept check as the step image.
                helper.getView(R.id.sm_pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item,item.getDemoImg());
                    }
                });
                helper.getView(R.id.pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item, item.getStepImg());
                    }
                });
                helper.getView(R.id.takephotos).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks below only run if `all` is true. An accepted non-owner passes
                        // both checks and then picks and uploads the deliver image.
                        XXPermissions permissions = XXPermissions.with(getContext());
                        // The storage permission group is asked for before any picking.
                        permissions.permission(Permission.Group.STORAGE);
                        permissions.request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> granted, boolean all) {
                                if (all){
                                    //接单后才能上传
                                    if (item.getUserid() != SessionConfig.getUserId()){
                                        if (!item.isHasAccept()){
                                            // Without acceptance, a non-cancelable warning is
                                            // shown and no picker opens.
                                            TipsDialogBuilder tip =new TipsDialogBuilder(getContext());
                                            tip.setIcon(R.drawable.tips_warning_ic);
                                            tip.setMessage("请先接单");
                                            tip.setCancelable(false);
                                            tip.show();
                                        } else {
                                            // An accepted worker picks the image and uploads it; the uploaded address is delivered.
                                            AvatarPicker.pickImage((Activity) getContext(), 1, false, new UploadCallback() {
                                                @Override
                                                public void onImageSelected(String imagePath) {
                                                }

                                                @Override
                                                public void onUploaded(String imageUrl) {
                                                    // Storing the address on the step lets a later bind
                                                    // of this row show the upload block again, since the
                                                    // take-photo and up_pic_layout visibility are both
                                                    // derived from deliverImg.
                                                    item.setDeliverImg(imageUrl);
                                                    // The views are switched at once on the row captured
                                                    // when the button was bound, without waiting for a
                                                    // rebind.
                                                    helper.setGone(R.id.takephotos, true);
                                                    helper.setGone(R.id.up_pic_layout, false);
                                                    GlideApp.with(getContext()).load(GlideUtils.resolveUrl(imageUrl)).into((ImageView) helper.getView(R.id.up_task_pic));
                                                }
                                            });
                                        }
                                    }else if (item.getUserid() == SessionConfig.getUserId()) {
                                        // The owner of a task is refused upload of deliver images
                                        // and is passed this text through ToastUtils.show.
                                        ToastUtils.show("自己发布的任务不允许上传交付图片");
                                    }
                                }
                            }
                        });
                    }
                });
                helper.getView(R.id.up_task_pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The three entries map to positions 0, 1 and 2 in handleDialogClick:
                        // preview, remove, cancel.
                        MenuDialogBuilder dialog = new MenuDialogBuilder(getContext());
                        dialog.setTitle("请选择操作");
                        dialog.setGravity(Gravity.CENTER);
                        dialog.setList("查看当前图片", "移除当前图片", "取消");
                        // StepClickListener holds this step and this row, so the shared handler
                        // acts on the image that was tapped.
                        dialog.setListener(new StepClickListener(TaskDetailAdapter.this::handleDialogClick, item, helper));
                        dialog.show();
                    }
                });
                break;
            case 202: // 任务交付(文本)
                bindStepView(helper,item);
                // stepValue here names what to type. It is shown as text and also forms the hint;
                // for example, a stepValue of "手机号" gives the hint "请输入手机号".
                helper.setText(R.id.copytext,item.getStepValue());
                helper.getView(R.id.pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewStepImage(item, item.getStepImg());
                    }
                });
                ShapeEditText editText = helper.getView(R.id.input_text);
                editText.setHint("请输入"+item.getStepValue());
                // A recycled row still holds the watcher and the text of the step it showed before: the
                // old watcher (kept in the tag) is removed and this step's own text shown before its
                // watcher is added, so typing reaches only this step.
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
                editText.setText(item.getDeliverValue());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The text is stored as deliverValue. Deleting it all stores "", so the step
                        // counts as not filled in again.
                        if (!StringUtils.isEmpty(s.toString())){
                            item.setDeliverValue(s.toString());
                        }else {
                            item.setDeliverValue("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(watcher);
                break;

        }
    }

    /**
     * Copies the trimmed stepValue to the clipboard and shows a "复制成功" tip. A step whose userid
     * differs from the session user must be accepted first; otherwise only the "请先接单" warning
     * shows and nothing is copied.
     */
    public final void copyStepValue(TaskDetailApi.DataBean.StepsBean item) {
        //接单后才能操作
        if (item.getUserid() != SessionConfig.getUserId()){
            if (!item.isHasAccept()){
                TipsDialogBuilder tip =new TipsDialogBuilder(getContext());
                tip.setIcon(R.drawable.tips_warning_ic);
                tip.setMessage("请先接单");
                tip.setCancelable(false);
                tip.show();
                return;
            }else {
                // trim drops surrounding spaces, so " AB12 " is copied as "AB12".
                ClipboardUtils.copyText(item.getStepValue().trim());
                TipsDialogBuilder tip = new TipsDialogBuilder(getContext());
                tip.setIcon(R.drawable.tips_finish_ic);
                tip.setMessage("复制成功");
                tip.setCancelable(false);
                tip.show();
            }
        }else if (item.getUserid() == SessionConfig.getUserId()) {
            ClipboardUtils.copyText(item.getStepValue().trim());
            TipsDialogBuilder tip = new TipsDialogBuilder(getContext());
            tip.setIcon(R.drawable.tips_finish_ic);
            tip.setMessage("复制成功");
            tip.setCancelable(false);
            tip.show();
        }
    }

    /**
     * Opens stepValue as a URL in BrowserActivity, under the same owner-or-accepted rule as
     * copyStepValue.
     */
    public final void openBrowser(TaskDetailApi.DataBean.StepsBean item) {
        //接单后才能操作
        if (item.getUserid() != SessionConfig.getUserId()){
            if (!item.isHasAccept()){
                TipsDialogBuilder tip =new TipsDialogBuilder(getContext());
                tip.setIcon(R.drawable.tips_warning_ic);
                tip.setMessage("请先接单");
                tip.setCancelable(false);
                tip.show();
                return;
            }else {
                BrowserActivity.start(getContext(), item.getStepValue());
            }
        }else if (item.getUserid() == SessionConfig.getUserId()) {
            BrowserActivity.start(getContext(), item.getStepValue());
        }
    }
    /**
     * Saves the given image address through AppHelper.saveQrCode, under the same owner-or-accepted
     * rule; callers pass dQrImg or qrImg.
     */
    public final void saveImage(TaskDetailApi.DataBean.StepsBean item,String imageUrl) {
        //接单后才能操作
        if (item.getUserid() != SessionConfig.getUserId()){
            if (!item.isHasAccept()){
                TipsDialogBuilder tip =new TipsDialogBuilder(getContext());
                tip.setIcon(R.drawable.tips_warning_ic);
                tip.setMessage("请先接单");
                tip.setCancelable(false);
                tip.show();
                return;
            }else {
                AppHelper.saveQrCode(getContext(), imageUrl);
            }
        }else if (item.getUserid() == SessionConfig.getUserId()) {
            AppHelper.saveQrCode(getContext(), imageUrl);
        }
    }
    /**
     * Opens ImagePreviewActivity on one image address under the owner-or-accepted rule. Callers
     * pass stepImg, demoImg, dQrImg or qrImg.
     */
    public final void previewStepImage(TaskDetailApi.DataBean.StepsBean item,String imageUrl) {
        //接单后才能操作
        if (item.getUserid() != SessionConfig.getUserId()){
            if (!item.isHasAccept()){
                TipsDialogBuilder tip =new TipsDialogBuilder(getContext());
                tip.setIcon(R.drawable.tips_warning_ic);
                tip.setMessage("请先接单");
                tip.setCancelable(false);
                tip.show();
                return;
            }else {
                ImagePreviewActivity.startSingle(getContext(), imageUrl);
                // Zero enter and exit animations on the top activity make the preview appear
                // without a transition. This call must follow startSingle so that it applies to
                // that start.
                ActivityUtils.getTopActivity().overridePendingTransition(0,0);
            }
        }else if (item.getUserid() == SessionConfig.getUserId()) {
            ImagePreviewActivity.startSingle(getContext(), imageUrl);
            ActivityUtils.getTopActivity().overridePendingTransition(0,0);
        }
    }

    /**
     * Shared part of every step layout: the "第N步" label, the step image and the note. With no
     * image, pic_layout is hidden instead of loading; with one it is shown again, as a recycled row
     * may have hidden it.
     */
    public final void bindStepView(BaseViewHolder helper,TaskDetailApi.DataBean.StepsBean item){
        // The label wraps the step number in 第…步, so step 3 gives "第3步".
        helper.setText(R.id.step,"第"+item.getStep()+"步");

        if (!StringUtils.isEmpty(item.getStepImg())){
            helper.setGone(R.id.pic_layout,false);
            GlideApp.with(getContext())
                    .load(GlideUtils.resolveUrl(item.getStepImg()))
                    .transform(new MultiTransformation<>(new RoundedCorners((int) getContext().getResources().getDimension(R.dimen.dp_5))))
                    .into((LabelImageView) helper.getView(R.id.pic));
        }else {
            helper.setGone(R.id.pic_layout,true);
        }

        // The note is set in every case, with or without an image.
        helper.setText(R.id.content, item.getStepNote());
    }

    /**
     * Runs the menu choice of a type-201 step for the step and row StepClickListener carries
     * (this method is the StepDialogHandler the listener is given).
     */
    public void handleDialogClick(TaskDetailApi.DataBean.StepsBean item, BaseViewHolder helper, BaseDialog baseDialog, int position, Object data) {
                            // position is the index of the tapped menu entry.
                            switch (position){
                                case 0: //预览图片
                                    // Preview opens deliverImg with no transition, the same way
                                    // previewStepImage does.
                                    ImagePreviewActivity.startSingle(getContext(), item.getDeliverImg());
                                    ActivityUtils.getTopActivity().overridePendingTransition(0,0);
                                    break;
                                case 1: //移除当前图片
                                    // Removing swaps the row back to the take-photo button and
                                    // hides the upload block.
                                    helper.setVisible(R.id.takephotos,true);
                                    helper.setGone(R.id.up_pic_layout,true);
                                    // An empty deliverImg makes the next bind show the take-photo
                                    // button again, as convert derives both views from it.
                                    item.setDeliverImg("");
                                    break;
                                case 2: //取消
                                    baseDialog.dismiss();
                                    break;
                            }
    }

    /**
     * Receives the button of a step's menu dialog through StepClickListener.
     */
    public interface StepDialogHandler {
        /**
         * position is the index into the menu's list, with 0 for the first entry.
         */
        void handleDialogClick(TaskDetailApi.DataBean.StepsBean step, BaseViewHolder holder, BaseDialog dialog, int position, Object data);
    }
}
