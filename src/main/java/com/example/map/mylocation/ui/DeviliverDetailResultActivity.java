/*
 * Shows the detail of one delivery result. openDetail fetches the result for an id behind a
 * loading indicator, and only on code 200 with data does it start this activity with the bean as
 * the "bean" extra. initView reads that bean and inflates a header into header_layout. initData
 * then fills the header's title, nickname, avatar and user id from it.
 */
package com.example.map.mylocation.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.ShowDeviliverResultApi;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.view.CircleImageView;
import com.hjq.shape.view.ShapeTextView;

import app.user.util.LoadingUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;

import okhttp3.Call;

public class DeviliverDetailResultActivity extends AppActivity {

    /**
     * Filled from the "bean" extra in initView. initData reads it without a null check, so the
     * screen expects to be opened through openDetail.
     */
    ShowDeviliverResultApi.DataBean detail;

    /******************     header        ********************/
    CircleImageView userIcon;

    ShapeTextView userNameView;

    ShapeTextView userIdView;



    ShapeTextView titleView;

    View headerView;
    /**
     * The activity is only started when the request returns data and code 200. Otherwise the
     * server message is shown. The caller must also implement OnHttpListener, or the cast below throws.
     */
    public static void openDetail(Activity activity, String taskId) {
        ShowDeviliverResultApi api = new ShowDeviliverResultApi();
        // The id passed in as taskId is sent as the request's accept id.
        api.setAcceptId(taskId);
        // The request is bound to the current top activity as its lifecycle owner. The callback's
        // listener, the loading dialog and the new Intent use the activity argument instead.
        EasyHttp.get((LifecycleOwner) ActivityUtils.getTopActivity())
                .api(api)
                .request(new HttpCallback<HttpData<ShowDeviliverResultApi.DataBean>>((OnHttpListener) activity) {
                    @Override
                    public void onFail(Exception e) {
                        // The loading indicator is dismissed in onFail, onSucceed and onEnd, so it
                        // is closed whichever of these callbacks runs.
                        LoadingUtils.dismiss();
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<ShowDeviliverResultApi.DataBean> data) {
                        LoadingUtils.dismiss();
                        // Empty data or any code other than 200 falls through to a toast of the
                        // server message, and no screen opens.
                        if(ObjectUtils.isNotEmpty(data.getData()) && data.getCode() == 200){
                            Intent intent = new Intent(activity, DeviliverDetailResultActivity.class);
                            intent.putExtra("bean", data.getData());
                            activity.startActivity(intent);
                        }else {
                            ToastUtils.show(data.getMessage());
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        LoadingUtils.show(activity);
                    }

                    @Override
                    public void onEnd(Call call) {
                        LoadingUtils.dismiss();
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
        // The header is inflated without a parent and then added to the layout's header_layout, so
        // its views are looked up on headerView.
        headerView = View.inflate(this, R.layout.deviler_task_header, null);
        ((ViewGroup) findViewById(R.id.header_layout)).addView(headerView);
        userIcon = headerView.findViewById(R.id.user_icon);
        userNameView = headerView.findViewById(R.id.username);
        userIdView = headerView.findViewById(R.id.user_id);


        titleView = headerView.findViewById(R.id.title);

    }

    @Override
    public void initData() {
        titleView.setText(detail.getTaskTitle());
        userNameView.setText(detail.getNickName());
        // GlideUtils resolves the avatar path to a full URL before Glide loads it into the round
        // icon.
        GlideApp.with(this)
                .load(GlideUtils.resolveUrl(detail.getUserAvatar()))
                .into(userIcon);
        // For example, userId 42 shows "[#42]".
        userIdView.setText("[#" + detail.getUserId() + "]");
    }
}
