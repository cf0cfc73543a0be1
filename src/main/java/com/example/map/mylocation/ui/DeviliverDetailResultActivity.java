package com.example.map.mylocation.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.ShowDeviliverResultApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.view.CircleImageView;
import com.hjq.shape.view.ShapeTextView;

import app.user.util.LoadingDialogHelper;
import d.c.a.a.p;
import d.l.d.h_2;
import d.l.d.n.a;
import d.l.d.n.e_2;
import d.l.g.o;

import okhttp3.Call;

/**
 * Shows a result that was fetched before the screen opened. The screen makes no request of its own
 * and only reads the "bean" extra.
 */
public class DeviliverDetailResultActivity extends AppActivity {

    ShowDeviliverResultApi.DataBean detail;

    /******************     header        ********************/
    CircleImageView userIcon;

    ShapeTextView userNameView;

    ShapeTextView userIdView;



    ShapeTextView titleView;

    View headerView;
    /**
     * The activity is only started when the request returns data and code 200. Otherwise the
     * server message is shown. The caller must also implement e_2, or the cast below throws.
     */
    public static void openDetail(Activity activity, String taskId) {
        ShowDeviliverResultApi api = new ShowDeviliverResultApi();
        api.setTaskId(taskId);
        h_2.e((LifecycleOwner) d.c.a.a.a.f())
                .e(api)
                .request(new a<HttpData<ShowDeviliverResultApi.DataBean>>((e_2) activity) {
                    // The loading dialog opens when the call starts and is dismissed on failure,
                    // on success and at the end, so whichever path runs, it closes.
                    @Override
                    public void J(Exception e) {
                        LoadingDialogHelper.dismiss();
                    }

                    @Override
                    public void e(HttpData<ShowDeviliverResultApi.DataBean> data) {
                        LoadingDialogHelper.dismiss();
                        if(p.c(data.getData()) && data.getCode() == 200){
                            Intent intent = new Intent(activity, DeviliverDetailResultActivity.class);
                            intent.putExtra("bean", data.getData());
                            activity.startActivity(intent);
                        }else {
                            o.j(data.getMessage());
                        }
                    }

                    @Override
                    public void u(Call call) {
                        LoadingDialogHelper.show(activity);
                    }

                    @Override
                    public void l(Call call) {
                        LoadingDialogHelper.dismiss();
                    }
                });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_deviliver_detail_result;
    }

    @Override
    public void initView() {
        detail = (ShowDeviliverResultApi.DataBean) getIntent().getSerializableExtra("bean");
        // The header is inflated without a parent, so its views are looked up on headerView rather
        // than on the activity layout.
        headerView = View.inflate(this, R.layout.deviler_task_header, null);
        userIcon = headerView.findViewById(R.id.user_icon);
        userNameView = headerView.findViewById(R.id.username);
        userIdView = headerView.findViewById(R.id.user_id);

        ShapeTextView statusView = headerView.findViewById(R.id.status);

        // This id comes from the com.hjq.shape library's R, not from the app's R.
        titleView = headerView.findViewById(com.hjq.shape.R.id.title);

        ShapeTextView jdTimeView = headerView.findViewById(R.id.jd_time);
        ShapeTextView jfTimeView = headerView.findViewById(R.id.jf_time);
        ShapeTextView endTimeView = headerView.findViewById(R.id.end_time);
    }

    @Override
    public void initData() {
        // Depends on initView having read detail first.
        titleView.setText(detail.getTaskTitle());
        userNameView.setText(detail.getNickName());
        GlideApp.with(this)
                .load(GlideUtils.resolveUrl(detail.getUserAvatar()))
                .into(userIcon);
        // For example, userId 42 shows "[#42]`".
        userIdView.setText("[#" + detail.getUserId() + "]`");
    }
}
