/*
 * Drives the "mine" screen: initView binds the rows and sends their clicks to onClick, which opens
 * an activity or runs an action chosen by view id. initData wires the Lottie view and calls
 * requestUserInfo, and onResume calls it again, so each resume reloads the avatar, nickname,
 * invite id and amounts and saves the user to LoginUserCache. selectAvatar and checkUpdate first
 * check permissions; if any is missing they request them with this fragment as callback, and
 * onGranted re-enters the matching method depending on whether CAMERA is in the granted list.
 */
package com.example.map.mylocation.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.niuym.cattlehourse.R;

import com.airbnb.lottie.LottieAnimationView;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.api.UpdateApkApi;
import com.example.map.mylocation.http.api.UserMsgApi;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.ui.AccountActivity;
import com.example.map.mylocation.ui.ApplyforwithdrawalActivity;
import com.example.map.mylocation.ui.HomeActivity;
import com.example.map.mylocation.ui.MyAcceptTaskListActivity;
import com.example.map.mylocation.ui.MyReleaseTaskListActivity;
import com.example.map.mylocation.ui.RechargeActivity;
import com.example.map.mylocation.ui.ReleaseTypeActivity;
import com.example.map.mylocation.ui.ReportListActivity;
import com.example.map.mylocation.ui.SettingActivity;
import com.example.map.mylocation.ui.ViolationListActivity;
import com.example.map.mylocation.view.CircleImageView;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

import app.main.core.shared.dialog.UpdateDialogBuilder;
import app.user.util.AvatarPicker;
import app.user.util.LoginUserCache;
import app.user.util.UploadCallback;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;

import java.util.List;

/**
 *  我的
 **/
public class MineFragment extends TitleBarFragment<HomeActivity> implements OnPermissionCallback {
    /**
     * These fields are public and assigned in initView/initData, so they stay null until those
     * run.
     */
    public RelativeLayout releaseTypeLayout,messageLayout,privateLetterLayout,withdrawLayout,earningsLayout,balanceLayout,rechargeLayout;//发布任务，消息，私信，提现，收益，余额，充值
    /**
     * Bound in initData, not initView; a tap on it opens SettingActivity through onClick.
     */
    public LottieAnimationView splashAnimationView;
    public CircleImageView userIconView;
    public TextView nickNameText,userIdText,balanceText,earnText,howMuchText;
    public ImageView editImage;//用户编辑按钮
    public ShapeTextView userCenterText;
    public ShapeImageView copyImage;//复制
    public RelativeLayout acceptTaskLayout,releaseTaskLayout,reportLayout;
    public RelativeLayout inviteFriendLayout,dailyCheckInLayout,workspaceLayout,followLayout,customerServiceLayout,
            helpCenterLayout,merchantLayout,updateAppLayout,violationLayout;

    /**
     * Plain constructor with no argument bundle, unlike the list fragments that store a status.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * When all is true the permissions go to XXPermissions.startPermissionActivity. Otherwise only the toast shows: the
     * avatar pick or update check that asked starts again on the user's next tap, not from here.
     */
    @Override
    public void onDenied(List<String> permissions, boolean all) {
        if (all) {
            toast("授权失败，请手动授予存储权限");
            // 跳转到应用详情界面
            XXPermissions.startPermissionActivity(this, permissions);
            return;
        }
        toast("请先授予存储权限");
    }

    /**
     * Goes on with the action the permission was asked for: the avatar pick asks for CAMERA too.
     */
    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // A partial grant starts nothing, so neither the picker nor the update check runs until
        // every requested permission is granted.
        if (!all) return;
        // Only selectAvatar requests CAMERA, while checkUpdate asks for the storage group alone,
        // so CAMERA in a full grant means the avatar pick asked.
        if (permissions.contains("android.permission.CAMERA")) selectAvatar(); else checkUpdate();
    }

    @Override
    public int getLayoutId(){
        return R.layout.mine_layout;
    }

    @Override
    public void initView() {
        userCenterText = findViewById(R.id.usercenter);
        // Lets ImmersionBar offset this header so it is laid out below the status bar.
        ImmersionBar.setTitleBar(getAttachActivity(),userCenterText);

        releaseTypeLayout =findViewById(R.id.fabu_xs);
        releaseTypeLayout.setOnClickListener(this::onClick);

        messageLayout = findViewById(R.id.msg);
        messageLayout.setOnClickListener(this::onClick);

        privateLetterLayout = findViewById(R.id.sixin);
        privateLetterLayout.setOnClickListener(this::onClick);

        withdrawLayout = findViewById(R.id.tixian);
        withdrawLayout.setOnClickListener(this::onClick);

        //余额
        balanceLayout =findViewById(R.id.yuer);
        balanceLayout.setOnClickListener(this::onClick);
        //收益
        earningsLayout = findViewById(R.id.shouyi);
        earningsLayout.setOnClickListener(this::onClick);
        //充值
        rechargeLayout = findViewById(R.id.recharge);
        rechargeLayout.setOnClickListener(this::onClick);

        userIconView = findViewById(R.id.user_icon);
        userIconView.setOnClickListener(this::onClick);
        nickNameText = findViewById(R.id.nick_name);
        userIdText = findViewById(R.id.user_id);
        copyImage = findViewById(R.id.copy);
        // Passing this reaches the same onClick as the method references used for the other rows,
        // so the copy tap is handled by the copy case there.
        copyImage.setOnClickListener(this);

        editImage = findViewById(R.id.iv_edit);
        editImage.setOnClickListener(this::onClick);

        balanceText = findViewById(R.id.user_yuer);
        earnText = findViewById(R.id.user_earn);
        howMuchText = findViewById(R.id.howmuch_man);

        acceptTaskLayout =findViewById(R.id.renwu);
        releaseTaskLayout = findViewById(R.id.fabu);
        reportLayout = findViewById(R.id.tousu);
        acceptTaskLayout.setOnClickListener(this::onClick);
        releaseTaskLayout.setOnClickListener(this::onClick);
        reportLayout.setOnClickListener(this::onClick);

        inviteFriendLayout = findViewById(R.id.invite_friend);
        inviteFriendLayout.setOnClickListener(this::onClick);

        dailyCheckInLayout = findViewById(R.id.day_daka);
        dailyCheckInLayout.setOnClickListener(this::onClick);

        workspaceLayout = findViewById(R.id.my_workpace);
        workspaceLayout.setOnClickListener(this::onClick);

        followLayout=findViewById(R.id.my_guanzhu);
        followLayout.setOnClickListener(this::onClick);

        customerServiceLayout=findViewById(R.id.connect_kf);
        customerServiceLayout.setOnClickListener(this::onClick);

        helpCenterLayout=findViewById(R.id.help_center);
        helpCenterLayout.setOnClickListener(this::onClick);

        merchantLayout=findViewById(R.id.zhaoshang);
        merchantLayout.setOnClickListener(this::onClick);

        updateAppLayout=findViewById(R.id.update_app);
        updateAppLayout.setOnClickListener(this::onClick);

        violationLayout =findViewById(R.id.violation_list);
        violationLayout.setOnClickListener(this::onClick);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the TitleBarFragment default, whatever that default is.
        return !super.isStatusBarEnabled();
    }

    @Override
    public void initData(){
        splashAnimationView = findViewById(R.id.lav_splash_lottie);
        // The listener removes itself when the animation ends, so it runs at most once per
        // registration.
        splashAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // 移除启动动画监听
                splashAnimationView.removeAnimatorListener(this);
            }
        });
        // 设置点击事件
        splashAnimationView.setOnClickListener(this::onClick);


        // First load of the user data; onResume also calls requestUserInfo, so this is not the
        // only refresh.
        requestUserInfo();

    }
    @Override
    public void onClick(View v) {
        // Each case matches an id bound in initView or initData; shouyi and yuer both open
        // AccountActivity, and msg and tixian both open ApplyforwithdrawalActivity.
        switch (v.getId()){
            case R.id.fabu_xs:
                ActivityUtils.startActivity(ReleaseTypeActivity.class);
                break;
            case R.id.msg://提现
                ActivityUtils.startActivity(ApplyforwithdrawalActivity.class);
                break;
            case R.id.tixian://提现
                ActivityUtils.startActivity(ApplyforwithdrawalActivity.class);
                break;
            case R.id.fabu://我发布的任务
                ActivityUtils.startActivity(MyReleaseTaskListActivity.class);
                break;
            case R.id.tousu://我的投诉
                ActivityUtils.startActivity(ReportListActivity.class);
                break;
            case R.id.renwu://我接受的任务
                ActivityUtils.startActivity(MyAcceptTaskListActivity.class);
                break;
            case R.id.shouyi://收益
                ActivityUtils.startActivity(AccountActivity.class);
                break;
            case R.id.yuer://余额
                ActivityUtils.startActivity(AccountActivity.class);
                break;
            case R.id.recharge://充值
                ActivityUtils.startActivity(RechargeActivity.class);
                break;
            // The avatar tap goes through the permission check in selectAvatar before any picker
            // opens.
            case R.id.user_icon:
                selectAvatar();
                break;
            case R.id.copy:
                // Copies the invite id alone, without the "邀请码：" prefix that requestUserInfo
                // puts in front of it.
                ClipboardUtils.copyText(userIdText.getText().toString().replace("邀请码：", ""));
                toast("复制成功");
                break;
            case R.id.lav_splash_lottie:
                ActivityUtils.startActivity(SettingActivity.class);
                break;
            case R.id.update_app:
                checkUpdate();
                break;
            case R.id.violation_list:
                ActivityUtils.startActivity(ViolationListActivity.class);
                break;
        }
    }
    /**
     * Opens the picker only if both Permission.Group.STORAGE and CAMERA pass XXPermissions.isGranted. Otherwise both are requested, and
     * onGranted comes back here once they are granted.
     */
    public final void selectAvatar() {
        if (XXPermissions.isGranted(getActivity(), Permission.Group.STORAGE) && XXPermissions.isGranted(getActivity(), "android.permission.CAMERA")) {
            // onImageSelected does nothing, so the avatar view changes only once onUploaded hands
            // back the URL.
            AvatarPicker.pickImage(getAttachActivity(), 1, true, new UploadCallback() {
                @Override
                public void onImageSelected(String imagePath) {

                }

                @Override
                public void onUploaded(String url) {
                    // The uploaded image is loaded with the default GlideUtils options, without
                    // the CenterCrop and CircleCrop that requestUserInfo applies.
                    Glide.with(getAttachActivity())
                            .applyDefaultRequestOptions(GlideUtils.getDefaultOptions())
                            .load(GlideUtils.resolveUrl(url))
                            .into(userIconView);
                }
            });
        }else{
            // CAMERA and the storage group go in one request, and its result arrives in onGranted
            // or onDenied with this fragment as callback.
            XXPermissions permissionRequest = XXPermissions.with(this);
            permissionRequest.permission("android.permission.CAMERA");
            permissionRequest.permission(Permission.Group.STORAGE);
            permissionRequest.request(this);
        }
    }
    /**
     * Only code 200 updates the cache and views. Other codes toast the server message. Results
     * that fail ObjectUtils.isNotEmpty are dropped without feedback.
     */
    public final void requestUserInfo(){
        GetRequest request = EasyHttp.get(this);
        UserMsgApi userMsgApi = new UserMsgApi();
        request.api(userMsgApi);
        request
                .request(new HttpCallback<HttpData<UserMsgApi.UserBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserMsgApi.UserBean> result) {
                        if (ObjectUtils.isNotEmpty(result)) {
                            if (result.getCode() == 200) {
                                // The user is cached before any view is filled, so other readers
                                // of LoginUserCache see the same data these views show.
                                LoginUserCache.saveUserMsg(result.getData());

                                // CenterCrop first fills a square from the image, then CircleCrop
                                // clips that square to a circle.
                                Glide.with(getAttachActivity())
                                        .load(GlideUtils.resolveUrl(result.getData().getAvatar()))
                                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                                        .into(userIconView);
                                nickNameText.setText(result.getData().getNickName());
                                // Example: invite id 1234 is shown as 邀请码：1234.
                                userIdText.setText("邀请码："+result.getData().getInviteId());
                                // Appending "" turns the value into a String so it shows as text;
                                // an int passed straight to setText would be read as a resource
                                // id.
                                balanceText.setText(result.getData().getBalance()+"");
                                earnText.setText(result.getData().getTotalAmount()+"");
                                howMuchText.setText(result.getData().getWaitAmount()+"");

                            }else{
                                toast(result.getMessage());
                            }
                        }
                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取最新的用户信息
        refreshOnResume();
        // Runs on every resume, so the amounts and avatar are fetched again after returning from
        // the account, recharge or withdrawal screens.
        requestUserInfo();
    }

    public final void refreshOnResume() {

    }

    /**
     * The check runs only if Permission.Group.STORAGE passes XXPermissions.isGranted; otherwise Permission.Group.STORAGE is requested, and onGranted calls back
     * into this method.
     */
    public final void checkUpdate(){
        // Only the storage group is checked and requested here, so a later full grant without
        // CAMERA sends onGranted back to this method.
        if (XXPermissions.isGranted(getActivity(), Permission.Group.STORAGE)) {
            // 获取网络数据
            GetRequest request = EasyHttp.get(this);
            UpdateApkApi updateApkApi = new UpdateApkApi();
            request.api(updateApkApi);
            request.request(new HttpCallback<HttpData<UpdateApkApi.DataBean>>(this) {

                @Override
                public void onSucceed(HttpData<UpdateApkApi.DataBean> result) {
                    if (ObjectUtils.isNotEmpty(result)) {
                        if (result.getCode() == 200) {
                            // The installed version code is compared with both numbers the server
                            // returns.
                            int versionCode = AppUtils.getAppVersionCode();
                            // Example: installed 10, server minVersion 8 and version 12 shows the
                            // dialog; minVersion 10 and version 10 shows the up-to-date toast
                            // instead.
                            if (result.getData().getMinVersion() > versionCode || result.getData().getVersion() > versionCode) {

                                UpdateDialogBuilder updateDialog = new UpdateDialogBuilder(getAttachActivity());
                                updateDialog.setVersionName(result.getData().getVersionName());
                                // setForceUpdate(false) applies whichever of the two version
                                // numbers triggered the dialog.
                                updateDialog.setForceUpdate(false);
                                updateDialog.setUpdateLog(result.getData().getNote());
                                updateDialog.setDownloadUrl(result.getData().getApkUrl());
                                updateDialog.setFileMd5(result.getData().getMd5());
                                updateDialog.show();
                            }else{
                                toast("当前是最新版本");
                            }

                        }else{
                            toast(result.getMessage());
                        }
                    }

                }
            });
        } else {
            // Only the storage group is asked for, so onGranted will not find CAMERA and calls
            // checkUpdate again.
            XXPermissions permissionRequest = XXPermissions.with(this);
            permissionRequest.permission(Permission.Group.STORAGE);
            permissionRequest.request(this);
        }
    }
}
