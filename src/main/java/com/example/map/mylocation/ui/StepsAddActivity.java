/*
 * Lets a user edit one task step: its type, its note, a type-specific value and up to four images.
 * initView binds the views, and initData fills the type spinner and then calls restoreStep to show
 * what the step already holds. The spinner, showStepType, saveStep and fillStepValue all use the
 * same index into the parallel arrays stepTypes and typeNotes. Each image tap records a target
 * slot in pendingImage, asks for camera and storage permission, and then uploads a picked image
 * into that slot. Saving checks the input for the current type, copies it into the step, posts the
 * step on the event bus and closes the screen.
 */
package com.example.map.mylocation.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.dialog.MenuDialogBuilder;
import app.user.util.EventBusUtils;
import app.user.util.EventMessage;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.http.model.Steps;
import com.example.map.mylocation.view.SimpleSpinner;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import app.user.util.AvatarPicker;
import app.user.util.UploadCallback;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own permission callback, so every XXPermissions request made here reports back to
 * onGranted or onDenied.
 */
public class StepsAddActivity extends AppActivity implements OnPermissionCallback {


    /**
     * The step passed in under the "bean" extra; this screen changes it in place and posts this
     * same object when saving.
     */
    public Steps step;
    public ShapeEditText stepNoteEdit;
    public ImageView showPic;
    /**
     * Image slots for the example screenshot, the QR code to scan and the download QR code;
     * pickImage tells them apart by reference.
     */
    public ImageView demoImagePic,scanCodePic,downCodePic;
    public ShapeEditText verifyCodeEdit;
    public ShapeRelativeLayout verifyCodeLayout;
    public ShapeLinearLayout exampleLayout;
    public ShapeRelativeLayout collectLayout;
    public LinearLayout upCodeLayout;
    public ShapeEditText downNetAddressEdit;
    public ShapeLinearLayout downCodeLayout;
    public ShapeLinearLayout scanCodeLayout;
    public ShapeEditText fieldNameEdit;
    public ShapeRelativeLayout textContentLayout;
    public ShapeEditText copyContentEdit;
    public ShapeRelativeLayout inviteCodeLayout;
    public ShapeEditText inviteCodeEdit;
    public ShapeRelativeLayout netAddressLayout;
    public ShapeEditText netAddressEdit;
    public ShapeButton saveButton;
    public SimpleSpinner typeSpinner;
    public ShapeTextView guideView;
    public ShapeTextView captionView;
    /**
     * The slot the next uploaded image goes to; it must be set before pickImage runs, because
     * onUploaded reads it when the upload finishes.
     */
    public ImageView pendingImage;
    // 指导说明默认值
    public String description =  "通过文字和图片描述，引导接单者按照您的要求进行操作。";
    /**
     * Type codes in the same order as typeNotes, so one spinner position selects both; for
     * example, position 1 gives code 102 and the note at index 1.
     */
    public int[] stepTypes =  {101,102,103,104,105,106,107,201,202};
    public String[] typeNotes =  {"[交互操作]图文说明","[交互操作]打开指定网址","[交互操作]下载打开APP","[交互操作]扫描二维码","[交互操作]输入邀请码","[交互操作]复制文字内容","[交互操作]输入验证口令","[信息收集]收集截屏或图片","[信息收集]收集文字信息"};
    /**
     * Starts empty and is filled from typeNotes in initData, so restoreStep and the spinner
     * callback only work after that copy.
     */
    public ArrayList<String> typeNoteList = new ArrayList<>();

    /**
     * The step travels as a Serializable extra, so this screen receives a deserialized copy rather
     * than the caller's object.
     */
    public static void start(Activity activity, Steps step) {
        Intent intent = new Intent(activity, StepsAddActivity.class);
        intent.putExtra("bean", step);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_steps_add;
    }

    @Override
    public void initView() {
        // Every validation and restore step dereferences this field, so the caller has to supply
        // the extra.
        step = (Steps) getIntent().getSerializableExtra("bean");

        verifyCodeEdit = findViewById(R.id.yz_kl);
        verifyCodeLayout = findViewById(R.id.yzkl_layout);
        demoImagePic = findViewById(R.id.jie_ping_pic);
        demoImagePic.setOnClickListener(this::onClick);
        scanCodePic = findViewById(R.id.saomiao_code_pic);
        scanCodePic.setOnClickListener(this::onClick);
        upCodeLayout = findViewById(R.id.up_code_layout);
        upCodeLayout.setOnClickListener(this::onClick);
        captionView = findViewById(R.id.caption);
        downCodePic = findViewById(R.id.code_pic);
        downCodePic.setOnClickListener(this::onClick);

        // The back arrow closes the screen without saving, so changes are kept only through
        // saveStep.
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                StepsAddActivity.this.finish();
            }
        });
        typeSpinner = findViewById(R.id.sys);
        guideView = findViewById(R.id.guide);
        stepNoteEdit = findViewById(R.id.stepnote);
        showPic = findViewById(R.id.show_pic);
        showPic.setOnClickListener(this::onClick);
        guideView.setText(description);
        // Passes the activity itself; the click still reaches onClick, where the caption case asks
        // for permissions for the step image.
        captionView.setOnClickListener(this);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this::onClick);
        netAddressLayout = findViewById(R.id.net_adress_layout);
        netAddressEdit = findViewById(R.id.net_adress);
        downCodeLayout = findViewById(R.id.down_code_layout);
        downNetAddressEdit = findViewById(R.id.down_netaddress);
        scanCodeLayout = findViewById(R.id.saomiao_code_layout);
        inviteCodeLayout = findViewById(R.id.invitecode_layout);
        inviteCodeEdit = findViewById(R.id.invite_code);
        textContentLayout = findViewById(R.id.text_content_layout);
        copyContentEdit = findViewById(R.id.copy_content);
        exampleLayout = findViewById(R.id.example_layout);
        collectLayout = findViewById(R.id.collect_layout);
        fieldNameEdit = findViewById(R.id.ziduan_name);
    }

    /**
     * Asks only if one of the three permissions is missing. The answer arrives in onGranted, which
     * starts the picker only when every requested permission was granted.
     */
    public final void requestStoragePermission() {
        if (!XXPermissions.isGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            XXPermissions permissionRequest = XXPermissions.with(this);
            permissionRequest.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionRequest.request(this);
        }
    }

    /**
     * Points the upload at the main step image before asking, so the later upload result writes
     * stepImg.
     */
    public final void requestCameraPermission() {
        pendingImage = showPic;
        // If either the storage group or the camera is missing, both are requested together; when
        // both are already granted, the picker opens at once.
        if (!XXPermissions.isGranted(getActivity(), Permission.Group.STORAGE) ||
                !XXPermissions.isGranted(getActivity(), Manifest.permission.CAMERA)){
            XXPermissions permissionRequest = XXPermissions.with(this);
            permissionRequest.permission(Manifest.permission.CAMERA);
            permissionRequest.permission(Permission.Group.STORAGE);
            permissionRequest.request(this);
        }
        else pickImage();
    }

    @Override
    public void onGranted(@NotNull List<String> permissions, boolean all) {
        // A partial grant (all == false) does nothing, so the picker opens only after every
        // requested permission is granted.
        if (all) pickImage();
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
            // never means at least one permission was denied permanently; asking again would not
            // show a prompt, so the user is sent to the app's system permission page.
            if (never) {
                toast("授权失败，请手动授予存储权限");
                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                XXPermissions.startPermissionActivity(this, permissions);
            } else {
                toast("请先授予存储权限,否则无法上传图片");
                // Asks again for storage and camera at once, without changing pendingImage, so a
                // grant from here uploads into the slot chosen before.
                requestStoragePermission();
            }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns, leaving the step
     * unchanged. Only the checks for the step's current type apply.
     */
    public final void saveStep() {
        if (StringUtils.isEmpty(stepNoteEdit.getText().toString().trim())) {
            toast("请输入步骤说明");
            return;
        }
        // Like the emptiness check above, this length counts the trimmed text that is saved.
        if (stepNoteEdit.getText().toString().trim().length() < 5) {
            toast("步骤说明不能小于5个字");
            return;
        }
        // Type 102 (index 1) needs a non-empty web address, and the next check requires it to pass
        // RegexUtils.isURL.
        if (step.getType() == stepTypes[1] && StringUtils.isEmpty(netAddressEdit.getText().toString().trim())) {
            toast("请输入需要打开的网址");
            return;
        }
        if (step.getType() == stepTypes[1] && !RegexUtils.isURL(netAddressEdit.getText().toString().trim())) {
            toast("请输入正确的网址");
            return;
        }
        // Type 103 (index 2) accepts either a download address or an uploaded download QR image.
        // With neither, it fails; with an address typed, the address must also pass isURL, even if
        // a QR image exists.
        if (step.getType() == stepTypes[2]) {
            if (StringUtils.isEmpty(downNetAddressEdit.getText().toString().trim()) && StringUtils.isEmpty(step.getdQrImg())) {
                toast("请输入下载网址或者上传下载二维码图片");
                return;
            } else if (!StringUtils.isEmpty(downNetAddressEdit.getText().toString().trim()))
                if (!RegexUtils.isURL(downNetAddressEdit.getText().toString().trim())) {
                    toast("请输入正确的下载网址");
                    return;
                }
        }

        // For types 104, 201 and 103 the required image is judged by the URL already stored on the
        // step, not by what the slot shows.
        if (step.getType() == stepTypes[3] && StringUtils.isEmpty(step.getQrImg())) {
            toast("请上传需要被扫描的二维码图片");
            return;
        }
        if (step.getType() == stepTypes[4] && StringUtils.isEmpty(inviteCodeEdit.getText().toString().trim())) {
            toast("请输入需要填写的邀请码");
            return;
        }
        if (step.getType() == stepTypes[5] && StringUtils.isEmpty(copyContentEdit.getText().toString().trim())) {
            toast("请输入接单者需要填写的文字内容");
            return;
        }
        if (step.getType() == stepTypes[6] && StringUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
            toast("请输入接单者需要填写的验证口令");
            return;
        }
        if (step.getType() == stepTypes[7] && StringUtils.isEmpty(step.getDemoImg())) {
            toast("请上传截图或者照片的实例，引导接单者参考该实例截图提交");
            return;
        }
        if (step.getType() == stepTypes[8] && StringUtils.isEmpty(fieldNameEdit.getText().toString().trim())) {
            toast("请输入需要收集信息的字段名称");
            return;
        }

        // Clears the improvement tips before posting, so a saved step no longer carries the
        // previous value.
        step.setMprovementTips("");
        step.setStepNote(stepNoteEdit.getText().toString().trim());
        // Copies the type-specific value only after validation, so a failed check never overwrites
        // stepValue.
        fillStepValue();
        // Posts the edited step under event code 103, then closes the screen.
        EventBusUtils.sendEvent(new EventMessage<>(103, step));

        finish();

    }

    public final void checkImagePermission(Steps step, ImageView img) {
        // Records which slot the upload belongs to; the step argument is not read here, because
        // pickImage writes to the step field.
        pendingImage = img;
        if (!XXPermissions.isGranted(getActivity(), Permission.Group.STORAGE) ||
                !XXPermissions.isGranted(getActivity(), Manifest.permission.CAMERA)){
            XXPermissions permissionRequest = XXPermissions.with(this);
            permissionRequest.permission(Manifest.permission.CAMERA);
            permissionRequest.permission(Permission.Group.STORAGE);
            permissionRequest.request(this);

        }
        else pickImage();
    }

    /**
     * Picks one image and uploads it, then sets its URL on the step field the pending slot stands
     * for and shows it in that slot.
     */
    public final void pickImage() {
        // Gets the URL from the upload callback and ignores the local path, so the step only ever
        // stores uploaded URLs.
        AvatarPicker.pickImage(this, 1, false, new UploadCallback() {
            @Override
            public void onImageSelected(String imagePath) {
            }

            @Override
            public void onUploaded(String url) {
                // Any slot other than the three QR/example views falls through to the main step
                // image, which also reveals showPic and hides the caption placeholder.
                if (pendingImage == demoImagePic) step.setDemoImg(url);
                else if (pendingImage == scanCodePic) step.setQrImg(url);
                else if (pendingImage == downCodePic) step.setdQrImg(url);
                else { step.setStepImg(url); showPic.setVisibility(View.VISIBLE); captionView.setVisibility(View.GONE); }
                // Loads the URL into whichever slot was pending, so a new upload replaces the old
                // picture in the same view.
                Glide.with(StepsAddActivity.this).applyDefaultRequestOptions(GlideUtils.getDefaultOptions()).load(GlideUtils.resolveUrl(url)).into(pendingImage);
            }
        });
    }


    /**
     * Each image slot asks for permission and uploads while its URL on the step is empty; once it
     * holds a URL, a tap instead opens a four-item menu: view, re-upload, remove, cancel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.caption:
                requestCameraPermission();
                break;
            case R.id.jie_ping_pic:
                if (StringUtils.isEmpty(step.getDemoImg())) {
                    checkImagePermission(step, demoImagePic);
                } else {
                    MenuDialogBuilder builder = new MenuDialogBuilder(this);
                    builder.setTitle("请选择操作");
                    builder.setGravity(Gravity.CENTER);
                    builder.setList(
                            "查看当前图片",
                            "重新上传图片", "移除当前图片",
                            "取消");
                    builder.setListener(this::onDemoImageDialog);
                    builder.show();
                }
                break;
            case R.id.saomiao_code_pic:
               if (StringUtils.isEmpty(step.getQrImg())) {
                    checkImagePermission(step, scanCodePic);
               } else {
                    MenuDialogBuilder builder = new MenuDialogBuilder(this);
                    builder.setTitle("请选择操作");
                    builder.setGravity(Gravity.CENTER);
                    builder.setList(
                            "查看当前图片",
                            "重新上传图片", "移除当前图片",
                            "取消");
                    builder.setListener(this::onScanCodeDialog);
                    builder.show();
                }
                break;
            case R.id.code_pic:
                if (StringUtils.isEmpty(step.getdQrImg())) {
                    checkImagePermission(step, downCodePic);
                } else {
                    MenuDialogBuilder builder = new MenuDialogBuilder(this);
                    builder.setTitle("请选择操作");
                    builder.setGravity(Gravity.CENTER);
                    builder.setList(
                            "查看当前图片",
                            "重新上传图片", "移除当前图片",
                            "取消");
                    builder.setListener(this::onDownCodeDialog);
                    builder.show();
                }
                break;
            case R.id.save:
                saveStep();
                break;
            // No emptiness check here, because showPic is only visible once a step image exists;
            // the caption handles the empty case.
            case R.id.show_pic:
                MenuDialogBuilder builder = new MenuDialogBuilder(this);
                builder.setTitle("请选择操作");
                builder.setGravity(Gravity.CENTER);
                builder.setList(
                        "查看当前图片",
                        "重新上传图片", "移除当前图片",
                        "取消");
                builder.setListener(this::onStepImageDialog);
                builder.show();
                break;
        }
    }

    /**
     * Writes the raw, untrimmed edit text, while saveStep checked the trimmed text. Types 101, 104
     * and 201 (indexes 0, 3, 7) leave stepValue as it was, since their content is images or the
     * note itself.
     */
    public final void fillStepValue() {
        if (step.getType() == stepTypes[0]) {

        } else if (step.getType() == stepTypes[1]) {
            step.setStepValue(netAddressEdit.getText().toString());
        } else if (step.getType() == stepTypes[2]) {
            step.setStepValue(downNetAddressEdit.getText().toString());
        } else if (step.getType() == stepTypes[3]) {

        } else if (step.getType() == stepTypes[4]) {
            step.setStepValue(inviteCodeEdit.getText().toString());
        } else if (step.getType() == stepTypes[5]) {
            step.setStepValue(copyContentEdit.getText().toString());
        } else if (step.getType() == stepTypes[6]) {
            step.setStepValue(verifyCodeEdit.getText().toString());
        } else if (step.getType() == stepTypes[7]) {

        } else if (step.getType() == stepTypes[8]) {
            step.setStepValue(fieldNameEdit.getText().toString());
        }
    }

    /**
     * Hides every type-specific section so that showStepType can then reveal just the one for the
     * chosen type.
     */
    public void hideAllSections() {
        netAddressLayout.setVisibility(View.GONE);
        downCodeLayout.setVisibility(View.GONE);
        scanCodeLayout.setVisibility(View.GONE);
        inviteCodeLayout.setVisibility(View.GONE);
        textContentLayout.setVisibility(View.GONE);
        exampleLayout.setVisibility(View.GONE);
        collectLayout.setVisibility(View.GONE);
        verifyCodeLayout.setVisibility(View.GONE);
    }
    /**
     * Takes the spinner index 0–8, not the type code; for example, showStepType(4) stands for code
     * 105 and shows the invite-code section.
     */
    public final void showStepType(int stepType) {
        hideAllSections();
        // Index 0 (plain text and picture) and any value outside 0–8 show no extra section;
        // out-of-range values keep the current description.
        if (stepType == 0) {
            description = "通过文字和图片描述，引导接单者按照您的要求进行操作。";
        } else if (stepType == 1) {
            description = "引导接单者复制网址，并通过手机浏览器打开网址。";
            netAddressLayout.setVisibility(View.VISIBLE);
        } else if (stepType == 2) {
            description = "引导接单者通过下载链接，二维码等方式，下载指定app客户端。";
            downCodeLayout.setVisibility(View.VISIBLE);
        } else if (stepType == 3) {
            description = "引导接单者扫描二维码，小程序等，打开指定的网站或小程序。";
            scanCodeLayout.setVisibility(View.VISIBLE);
        } else if (stepType == 4) {
            description = "引导接单者输入邀请码，建立邀请关系。";
            inviteCodeLayout.setVisibility(View.VISIBLE);
        } else if (stepType == 5) {
            description = "引导接单者复制你设定的文字，并将文字粘贴输入到指定页面。";
            textContentLayout.setVisibility(View.VISIBLE);
        } else if (stepType == 6) {
            description = "系统会在接单时生成随机数字，你可要求接单者输入到指定页面中，用于审核关节的可靠性验证。";
            verifyCodeLayout.setVisibility(View.VISIBLE);
        } else if (stepType == 7) {
            description = "接单者可以根据要求，上传一张截屏或者图片，作为接单成果交付给你，你需要根据交付内容进行审核。";
            exampleLayout.setVisibility(View.VISIBLE);
        } else if (stepType == 8) {
            description = "接单者可以根据要求，填写文字内容（如手机号码，微信昵称）交付给你，你需要根据交付内容进行审核。";
            collectLayout.setVisibility(View.VISIBLE);
        }
        // The guide text is shown after the branch, so the description chosen above and the
        // visible section always change together.
        guideView.setText(description);
    }

    /**
     * Restores the view from the step's saved fields. The type section is found by matching
     * typeNote, not type code, against typeNoteList.
     */
    public final void restoreStep() {
        for (int position = 0; position < typeNoteList.size(); position++) {
            // Reads typeNote directly, so it has to be set on the incoming step; a note that
            // matches no entry leaves every type section hidden.
            if (step.getTypeNote().equals(typeNoteList.get(position))) {
                showStepType(position);
            }
        }
        if (!StringUtils.isEmpty(step.getStepNote())) {
            stepNoteEdit.setText(step.getStepNote());
        }
        // Showing the step image also swaps the caption for the picture, mirroring what onUploaded
        // does after a new upload.
        if (!StringUtils.isEmpty(step.getStepImg())) {
            Glide.with(this).applyDefaultRequestOptions(GlideUtils.getDefaultOptions()).load(GlideUtils.resolveUrl(step.getStepImg())).into(showPic);
            showPic.setVisibility(View.VISIBLE);
            captionView.setVisibility(View.GONE);
        }

        // Fills only the field that belongs to the stored type code. Types 104 and 201 restore
        // their image instead, since fillStepValue stores no text for them.
        if (step.getType() == stepTypes[1]) {
            netAddressEdit.setText(step.getStepValue());
        } else if (step.getType() == stepTypes[2]) {
            downNetAddressEdit.setText(step.getStepValue());
            if (!StringUtils.isEmpty(step.getdQrImg())) {
                Glide.with(this).applyDefaultRequestOptions(GlideUtils.getDefaultOptions()).load(GlideUtils.resolveUrl(step.getdQrImg())).into(downCodePic);
            }
        } else if (step.getType() == stepTypes[3]) {
            if (!StringUtils.isEmpty(step.getQrImg())) {
                Glide.with(this).applyDefaultRequestOptions(GlideUtils.getDefaultOptions()).load(GlideUtils.resolveUrl(step.getQrImg())).into(scanCodePic);
            }
        } else if (step.getType() == stepTypes[4]) {
            inviteCodeEdit.setText(step.getStepValue());
        } else if (step.getType() == stepTypes[5]) {
            copyContentEdit.setText(step.getStepValue());
        } else if (step.getType() == stepTypes[6]) {
            verifyCodeEdit.setText(step.getStepValue());
        } else  if (step.getType() == stepTypes[8]) {
            fieldNameEdit.setText(step.getStepValue());
        } else  if (step.getType() == stepTypes[7]) {
            if (!StringUtils.isEmpty(step.getDemoImg())) {
                Glide.with(this).applyDefaultRequestOptions(GlideUtils.getDefaultOptions()).load(GlideUtils.resolveUrl(step.getDemoImg())).into(demoImagePic);
            }
        }
    }

    /**
     * Must run after initView, because it uses typeSpinner and step, and restoreStep needs
     * typeNoteList filled.
     */
    @Override
    public void initData() {
        int i = 0;
        while (i < typeNotes.length) {
            typeNoteList.add(typeNotes[i]);
            i++;
        }
        // Shows the step's current note as the spinner's initial text, before the list is
        // attached.
        typeSpinner.setDefaultContent(step.getTypeNote());
        typeSpinner.setContent(typeNoteList);
        typeSpinner.setOnItemSelectedListener(new SimpleSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(AdapterView<?> parent, View view, int position, long id, String item) {
                // Keeps typeNote, the type code and the visible section in line for the chosen
                // position; for example, position 7 sets code 201 and shows the example-image
                // section.
                step.setTypeNote(typeNoteList.get(position));
                step.setType(stepTypes[position]);
                showStepType(position);
            }
        });
        // Runs after the listener is set, so the saved type's section and the restored values are
        // in place once setup ends.
        restoreStep();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding EasyHttp requests when the screen is destroyed.
        EasyHttp.cancel();
    }

    /**
     * Handles the step-image menu; the position follows the list order: 0 view, 1 re-upload, 2
     * remove, 3 cancel.
     */
    private void onStepImageDialog(BaseDialog baseDialog, int position, Object data) {
        switch (position) {
            case 0:
                ImagePreviewActivity.startSingle(this, step.getStepImg());
                break;
            case 1:
                // Re-upload goes through requestCameraPermission, which resets pendingImage to
                // showPic before asking.
                requestCameraPermission();
                break;
            case 2:
                // Removing hides the picture and brings back the caption, so the next tap on the
                // caption uploads again, and clears the stored URL.
                showPic.setVisibility(View.GONE);
                captionView.setVisibility(View.VISIBLE);
                step.setStepImg("");
                break;
            // Only the cancel item dismisses the dialog in this handler.
            case 3:
                baseDialog.dismiss();
        }
    }

    /**
     * Handles the download-QR menu. Removing clears dQrImg, so type 103 then needs a download
     * address to pass saveStep.
     */
    private void onDownCodeDialog(BaseDialog baseDialog, int position, Object data) {
        switch (position) {
            case 0:
                ImagePreviewActivity.startSingle(this, step.getdQrImg());
                break;
            case 1:
                checkImagePermission(step, downCodePic);
                break;
            case 2:
                step.setdQrImg("");
                // Puts the upload placeholder back, because this slot stays visible even after its
                // image is removed.
                GlideApp.with(this).load(R.drawable.up_load_pic).into(downCodePic);
                break;
            case 3:
                baseDialog.dismiss();
        }
    }

    /**
     * Handles the scan-QR menu; after removal, saveStep rejects type 104 until a new image is
     * uploaded.
     */
    private void onScanCodeDialog(BaseDialog baseDialog, int position, Object data) {
        switch (position) {
            case 0:
                ImagePreviewActivity.startSingle(this, step.getQrImg());
                break;
            case 1:
                checkImagePermission(step, scanCodePic);
                break;
            case 2:
                step.setQrImg("");
                GlideApp.with(this).load(R.drawable.up_load_pic).into(scanCodePic);
                break;
            case 3:
                baseDialog.dismiss();
        }
    }

    /**
     * Handles the example-image menu; clearing demoImg makes type 201 fail validation until
     * another image is uploaded.
     */
    private void onDemoImageDialog(BaseDialog baseDialog, int position, Object data) {
        switch (position) {
            case 0:
                ImagePreviewActivity.startSingle(this, step.getDemoImg());
                break;
            case 1:
                checkImagePermission(step, demoImagePic);
                break;
            case 2:
                step.setDemoImg("");
                GlideApp.with(this).load(R.drawable.up_load_pic)
                        .into(demoImagePic);
                break;
            case 3:
                baseDialog.dismiss();
        }
    }
}
