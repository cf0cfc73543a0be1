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
import com.example.map.mylocation.util.DisplayUtils;
import com.example.map.mylocation.view.FullyGridLayoutManager;
import com.hjq.shape.view.ShapeButton;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;

import d.c.a.a.a;
import d.c.a.a.a0;
import d.c.a.a.p;
import d.l.b.c.k;
import d.l.d.h_2;
import d.l.d.k.c_2;
import d.l.e.g0;
import d.l.e.m;
import d.l.g.o;

import java.util.List;

/**
 * Bottom dialog that sends a report with text and images for the given task. The context is later
 * cast to LifecycleOwner and d.l.d.n.e_2, so it must implement both or submitting throws
 * ClassCastException.
 */
public class ReportDialog extends AppCompatDialog
        implements View.OnClickListener, k {
    private Context context;
    private RecyclerView recyclerView;
    private GridImageAdapter imageAdapter;

    private EditText contentEditText;
    private ShapeButton submitButton;
    private ImageView closeButton;
    MyAcceptTaskListApi.DataBean taskBean;
    private final GridImageAdapter.OnAddClickListener photoListener = new GridImageAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            g0.l(a.f())
                    .f(m.a.a)
                    .g(new d.l.e.k() {
                        @Override
                        public void D(List<String> list, boolean b) {
                            // The message asks for storage permission, without which images cannot
                            // be uploaded.
                            o.j("请给予存储权限，否则无法上传图片");
                        }

                        @Override
                        public void y(List<String> list, boolean b) {

                        }
                    });

        }
    };

    public ReportDialog(Context context, MyAcceptTaskListApi.DataBean taskBean) {
        super(context, R.style.dialog_bottom_chooes);
        this.context = context;
        this.taskBean = taskBean;
    }


    @SuppressLint({"WrongViewCast", "NewApi"})
    private void initView() {
        // Views exist only after this inflation, which runs from onCreate, so every view field
        // stays null until the dialog is first shown.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_bottom_report, null));

        getWindow().setGravity(Gravity.BOTTOM);//设置谈窗位置在底部
        //设置全屏宽度
        Display display = getWindow()
                .getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the window to the full display width in pixels, so the bottom sheet spans the
        // screen.
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        // With cancel off, neither the back key nor a tap outside closes it. In this class only
        // the close button and a 200 response call dismiss.
        setCancelable(false);//点击屏幕之外不会消失
        recyclerView = findViewById(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The 5 here must match the layout manager's column count. The spacing is 8 dp converted
        // to pixels.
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
                // Both checks must pass before any request is sent. Each failure shows its own
                // prompt and leaves the dialog open.
                if (a0.a(contentEditText.getText().toString())) {
                    o.j("请输入举报内容");
                    return;
                }
                if (p.b(imageAdapter.getData())) {
                    o.j("请上传举报截图");
                    return;
                }
                sendReport();
            }
        });
    }

    private void sendReport() {
        StringBuilder picUrls = new StringBuilder();
        for (LocalMedia localMedia : imageAdapter.getData()) {
            // A comma goes only between entries, so paths "/a.jpg" and "/b.jpg" give
            // "/a.jpg,/b.jpg".
            if (picUrls.length() > 0) {
                picUrls.append(",");
            }
            picUrls.append(localMedia.getPath());
        }
        ReportUserApi.Bean bean = new ReportUserApi.Bean();
        bean.d(taskBean.getUserId()+"");
        bean.a(taskBean.getAcceptId());
        bean.e(taskBean.getTaskId());
        bean.c(contentEditText.getText().toString().trim());
        bean.b(picUrls.toString());
        h_2.f((LifecycleOwner) context)
                .e(new ReportUserApi())
                .z(new c_2(d.l.c.a.a.b().s(bean)))
                .request(new d.l.d.n.a<HttpData>((d.l.d.n.e_2) context) {
                    @Override
                    public void e(HttpData data) {
                        if (p.c(data)) {
                            // Only code 200 hides the keyboard and closes the dialog. Any other
                            // result shows the server message and keeps the input for another try.
                            if (data.a() == 200) {
                                o.j(data.c());
                                hideKeyboard(contentEditText);
                                dismiss();
                            } else {
                                o.j(data.c());
                            }
                        } else {
                            o.j(data.c());
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
