/*
 * Shows a full-width bottom dialog where a user writes a report and attaches screenshots for one
 * task, then posts them as JSON. onCreate calls initView, which builds a five-column image grid.
 * The grid's add tile asks for storage permission, lets the user pick an image and, once it is
 * uploaded, appends its URL to the adapter's list. The submit button requires non-empty text and
 * at least one image. sendReport then joins the stored URLs with commas, fills a
 * ReportUserApi.Bean from the task and posts it. The adapter's data list is the state shared by
 * the picker callback, the submit check and sendReport.
 */
package com.example.map.mylocation.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.GridImageAdapter;
import com.example.map.mylocation.http.api.MyAcceptTaskListApi;
import com.example.map.mylocation.http.api.ReportUserApi;
import com.example.map.mylocation.http.model.HttpData;
import app.user.util.DisplayUtils;
import com.example.map.mylocation.view.FullyGridLayoutManager;
import com.hjq.shape.view.ShapeButton;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;

import app.user.util.AvatarPicker;
import app.user.util.UploadCallback;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.base.action.KeyboardAction;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.Permission;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * Bottom dialog that sends a report with text and images for the given task. The context is later
 * cast to LifecycleOwner and OnHttpListener, so it must implement both or submitting throws
 * ClassCastException.
 */
public class ReportDialog extends AppCompatDialog
        implements View.OnClickListener, KeyboardAction {
    private Context context;
    private RecyclerView recyclerView;
    private GridImageAdapter imageAdapter;

    private EditText contentEditText;
    private ShapeButton submitButton;
    private ImageView closeButton;
    /**
     * Source of the reported user ID, accept ID and task ID that sendReport copies into the
     * request.
     */
    MyAcceptTaskListApi.DataBean taskBean;
    /**
     * Runs when the grid's add tile is tapped; each upload callback adds one entry to the grid.
     */
    private final GridImageAdapter.OnAddClickListener photoListener = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            // Both the permission request and the picker use the current top activity rather than
            // the dialog's stored context.
            XXPermissions.with(ActivityUtils.getTopActivity())
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // On denial nothing is added to the grid; the user only sees this
                            // toast.
                            ToastUtils.show("请给予存储权限，否则无法上传图片");
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {

                            // The picked image is uploaded first; the grid holds its uploaded URL,
                            // which sendReport joins into reportImg.
                            AvatarPicker.pickImage(ActivityUtils.getTopActivity(), 1, false, new UploadCallback() {
                                @Override
                                public void onImageSelected(String imagePath) {
                                }

                                @Override
                                public void onUploaded(String imageUrl) {
                                    // The LocalMedia path holds the uploaded URL here, not a file
                                    // path, and sendReport reads it back unchanged.
                                    LocalMedia media = new LocalMedia();
                                    media.setPath(imageUrl);
                                    imageAdapter.getData().add(media);
                                    // The whole grid is refreshed because the list was changed
                                    // directly rather than through an adapter insert call.
                                    imageAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });

        }
    };

    /**
     * Only stores the arguments; the views are built later in onCreate, so every view field stays
     * null until the dialog is first created.
     */
    public ReportDialog(Context context, MyAcceptTaskListApi.DataBean taskBean) {
        super(context, R.style.dialog_bottom_chooes);
        this.context = context;
        this.taskBean = taskBean;
    }


    @SuppressLint({"WrongViewCast", "NewApi"})
    private void initView() {
        // Content must be set before the window attributes are adjusted and before the views are
        // looked up below.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_bottom_report, null));

        getWindow().setGravity(Gravity.BOTTOM);//设置谈窗位置在底部
        //设置全屏宽度
        Display display = getWindow()
                .getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The display's full pixel width is written into the window params, and setAttributes
        // applies it.
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        // This also stops the back key from closing the dialog, which leaves the close icon and a
        // successful report as the ways out in this class.
        setCancelable(false);//点击屏幕之外不会消失
        recyclerView = findViewById(R.id.recycler);
        // Five columns; the spacing decoration below is given the same span count so the gaps line
        // up with the columns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // 8 dp is converted to pixels for the current density; false leaves no spacing on the
        // outer edges.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, DisplayUtils.dp2px(context, 8.0F), false));
        //创建适配器
        imageAdapter = new GridImageAdapter(context, photoListener);
        recyclerView.setAdapter(imageAdapter);
        contentEditText = findViewById(R.id.content);
        closeButton = findViewById(R.id.closest);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //提交按钮
        submitButton = findViewById(R.id.tijiao);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the untrimmed text; trimming happens only in sendReport.
                if (StringUtils.isEmpty(contentEditText.getText().toString())) {
                    ToastUtils.show("请输入举报内容");
                    return;
                }
                // At least one image is required, and images only enter the list after a
                // successful upload.
                if (ObjectUtils.isEmpty(imageAdapter.getData())) {
                    ToastUtils.show("请上传举报截图");
                    return;
                }
                sendReport();
            }
        });
    }

    private void sendReport() {
        // Puts a comma between items: URLs "a" and "b" give "a,b", and a single URL gives just
        // that URL.
        StringBuilder picUrls = new StringBuilder();
        for (LocalMedia localMedia : imageAdapter.getData()) {
            if (picUrls.length() > 0) {
                picUrls.append(",");
            }
            picUrls.append(localMedia.getPath());
        }
        ReportUserApi.Bean bean = new ReportUserApi.Bean();
        // The user ID is turned into a String by concatenating it with an empty string.
        bean.setReportedUserId(taskBean.getUserId()+"");
        bean.setAcceptId(taskBean.getAcceptId());
        bean.setTaskId(taskBean.getTaskId());
        bean.setReportNote(contentEditText.getText().toString().trim());
        bean.setReportImg(picUrls.toString());
        EasyHttp.post((LifecycleOwner) context)
                .api(new ReportUserApi())
                .body(new JsonBody(GsonFactory.getSingletonGson().toJson(bean)))
                .request(new HttpCallback<HttpData>((OnHttpListener) context) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (ObjectUtils.isNotEmpty(data)) {
                            // Only code 200 closes the dialog; any other code shows the server
                            // message and leaves the text and images in place for another try.
                            if (data.getCode() == 200) {
                                ToastUtils.show(data.getMessage());
                                // The keyboard is hidden before dismiss, while the edit text is
                                // still attached to the dialog window.
                                hideKeyboard(contentEditText);
                                dismiss();
                            } else {
                                ToastUtils.show(data.getMessage());
                            }
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView needs the window and content prepared by the base onCreate, so it runs after
        // it.
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
