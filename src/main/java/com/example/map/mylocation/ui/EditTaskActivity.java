/*
 * Edits and publishes a new task over three pages: basic info, process steps and bounty settings.
 * The pages post EventMessage codes 100, 101 and 102, each carrying a TaskCreatBean, and
 * receiveEvent keeps the latest copy of each. Code 102 also starts validation of all three. A
 * failed check shows a toast and calls startWithFragment with the page to fix, and onNewIntent
 * turns that page's class into an index for showPage. When every check passes, steps and settings
 * are merged into the basic bean along with typeId, and submitTask posts it as JSON.
 */
package com.example.map.mylocation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.TopTaskAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.base.AppFragment;
import com.example.map.mylocation.fragments.EditBountySettingsFragment;
import com.example.map.mylocation.fragments.EditTaskLocaMsgFragment;
import com.example.map.mylocation.fragments.EditTaskProcessFragment;
import com.example.map.mylocation.http.api.TaskCreatApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.http.model.TaskCreatBean;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.base.FragmentPagerAdapter;

import com.example.map.mylocation.dialog.MessageDialogBuilder;
import com.example.map.mylocation.dialog.MessageDialogBuilder.OnListener;
import com.example.map.mylocation.dialog.ResultDialogBuilder;
import com.example.map.mylocation.util.ClickUtils;
import app.user.util.AppHelper;
import app.user.util.EventMessage;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.gson.factory.GsonFactory;
import com.blankj.utilcode.util.ActivityUtils;

public class EditTaskActivity extends AppActivity implements TopTaskAdapter.OnNavigationListener {


    ViewPager viewPager;

    RecyclerView navRecyclerView;

    private TopTaskAdapter navAdapter;
    private FragmentPagerAdapter<AppFragment<?>> pagerAdapter;


    /**
     * Latest bean from each page's event (codes 100, 101 and 102). Each stays null until its page
     * has posted.
     */
    private TaskCreatBean basicInfo;
    private TaskCreatBean processInfo;
    private TaskCreatBean settingsInfo;
    /**
     * Read from the "typeid" extra and copied into the submitted bean. It stays -1 when the extra
     * is absent.
     */
    private int typeId = -1;

    /**
     * Puts the fragment class under "fragmentClass" for onNewIntent to turn into a page. Starting
     * from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in
     * that case.
     */
    public static void startWithFragment(Context context, Class<? extends AppFragment<?>> fragmentClass) {
        Intent intent = new Intent(context, EditTaskActivity.class);
        intent.putExtra("fragmentClass", fragmentClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getSerializable reads the "fragmentClass" extra, and the pager's index for that class
        // goes to showPage, which ignores -1 and any index other than 0 to 2.
        showPage(pagerAdapter.getFragmentIndex(getSerializable("fragmentClass")));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reopens the page index saved in onSaveInstanceState.
        showPage(savedInstanceState.getInt("fragmentIndex"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 当前 Activity 被回收时保存数据
        outState.putInt("fragmentIndex", viewPager.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapters and the nav listener on destroy breaks the links between the
        // views and this activity's adapters and callbacks.
        viewPager.setAdapter(null);
        navRecyclerView.setAdapter(null);
        navAdapter.setOnNavigationListener(null);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirm dialog as the title bar's left button. super is not
        // called, so the screen only closes when the user confirms.
        confirmExit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_task_layout;
    }

    @Override
    public void initView() {
        typeId = getIntent().getIntExtra("typeid", -1);
        viewPager = findViewById(R.id.vp_home_pager);
        navRecyclerView = findViewById(R.id.rv_home_navigation);
        navAdapter = new TopTaskAdapter(this);
        // The three nav items are added in the same order as the three pages in initData, so nav
        // position i matches page i in showPage.
        navAdapter.addItem(new TopTaskAdapter.NavigationItem( getString(R.string.edit_nav_localmsg)));
        navAdapter.addItem(new TopTaskAdapter.NavigationItem( getString(R.string.edit_nav_liucheng)));
        navAdapter.addItem(new TopTaskAdapter.NavigationItem( getString(R.string.edit_nav_moneyset)));
        navAdapter.setOnNavigationListener(this);
        navRecyclerView.setAdapter(navAdapter);

    }

    @Override
    public void initData() {
        // showPage and the startWithFragment calls in receiveEvent rely on this page order: 0
        // basic info, 1 process, 2 bounty settings.
        pagerAdapter = new FragmentPagerAdapter<>(this);
        pagerAdapter.addFragment(EditTaskLocaMsgFragment.newInstance());
        pagerAdapter.addFragment(EditTaskProcessFragment.newInstance());
        pagerAdapter.addFragment(EditBountySettingsFragment.newInstance());
        viewPager.setAdapter(pagerAdapter);
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                confirmExit();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                // The right title button opens a list of rule topics anchored to the title bar.
                // The chosen item's text is passed to AppHelper.showRule, and the empty icon array
                // means the list shows no icons.
                new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .hasShadowBg(true)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .atView(titleBar)
                    .asAttachList(
                        new String[]{"发布规则",
                            "接单规则",
                            "举报规则",
                            "信誉规则",
                            "惩罚规则",
                            "提升曝光",
                            "赏金标准"},
                        new int[0], new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    AppHelper.showRule(getContext(), text);
                                }
                            }, 0, 0).show();
            }
        });
        // Runs the launch intent through the same path as later intents, so a start that names a
        // fragment class opens on that page.
        onNewIntent(getIntent());
    }

    @Override
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig().navigationBarColor(R.color.white);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        // Inverts whatever font setting the base class picks for the status bar.
        return !super.isStatusBarDarkFont();
    }

    @Override
    public boolean onNavigationItemSelected(int position) {
        return false;
    }

    /**
     * Moves both the pager and the nav highlight so they stay matched. -1 and any other value
     * leave the current page in place.
     */
    private void showPage(int position) {
        switch(position){
            case -1:
                return;
            case 0:
            case 1:
            case 2:
                viewPager.setCurrentItem(position);
                navAdapter.setSelectedPosition(position);
                break;
        }
    }

    /********************* Event ************************/
    @Override
    public void receiveEvent(EventMessage event){
        super.receiveEvent(event);
        switch (event.getCode()){
            // Codes 100 and 101 only store the bean; nothing is checked until code 102 arrives.
            case 100:
                basicInfo = (TaskCreatBean) event.getData();
                break;
            case 101:
                processInfo = (TaskCreatBean) event.getData();
                break;
            case 102:
                // Checks run in page order and stop at the first failure. The basic bean must be
                // present, its title, project name and note non-empty, and its submit, examine and
                // expire times non-zero. Then the process bean and its steps must be present.
                settingsInfo = (TaskCreatBean) event.getData();
                if(ObjectUtils.isEmpty(basicInfo)){
                    toast("请先完成悬赏基础信息的填写");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                }

                if(StringUtils.isEmpty(basicInfo.getTitle())){
                    toast("请输入悬赏标题");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                }

                if(StringUtils.isEmpty(basicInfo.getProjectName())){
                    toast("请输入项目名称");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                }

                if(StringUtils.isEmpty(basicInfo.getNote())){
                    toast("请输入悬赏描述");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                }

                // For the three time fields, zero is treated as not filled in.
                if(basicInfo.getSubmitTime() == 0){
                    toast("请输入交付时长");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                }

                if(basicInfo.getExamineTime() == 0){
                    toast("请输入审核时长");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                }

                if(basicInfo.getExpireTime() == 0){
                    toast("请输入到期时间");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                }

                if(ObjectUtils.isEmpty(processInfo)){
                    toast("请先完成任务流程信息的填写");
                    startWithFragment(getActivity(), EditTaskProcessFragment.class);
                    return;
                }

                if(ObjectUtils.isEmpty(processInfo.getSteps())){
                    toast("请先完成任务流程信息的填写");
                    startWithFragment(getActivity(), EditTaskProcessFragment.class);
                    return;
                }

                if(ObjectUtils.isNotEmpty(processInfo.getSteps())){
                    boolean hasCollectStep = false;
                    // At least one step must have type 201 or 202. Step types 5 and 202 give
                    // stepTypes {5, 202}, which contains 202, so the check passes. {5, 7} fails
                    // and reopens the process page.
                    int[] collectTypes = new int[]{201, 202};
                    int[] stepTypes = new int[processInfo.getSteps().size()];
                    for(int i = 0; i < processInfo.getSteps().size();i++){
                        stepTypes[i] = processInfo.getSteps().get(i).getType();
                    }

                    if(ArrayUtils.contains(stepTypes, collectTypes[0]) || ArrayUtils.contains(stepTypes, collectTypes[1])){
                        hasCollectStep = true;
                    }else {
                        hasCollectStep = false;
                    }
                    if(!hasCollectStep){
                        toast("任务流程信息必须包含信息收集流程");
                        startWithFragment(getActivity(), EditTaskProcessFragment.class);
                        return;
                    }
                }

                if(!allStepsHaveNotes()){
                    toast("请补全对应步骤的步骤说明");
                    startWithFragment(getActivity(), EditTaskProcessFragment.class);
                    return;
                }

                // Only steps, count, unit price and service charge are taken from the other two
                // beans; the basic bean is what gets posted.
                basicInfo.setSteps(processInfo.getSteps());
                basicInfo.setCount(settingsInfo.getCount());
                basicInfo.setUnitPrice(settingsInfo.getUnitPrice());
                basicInfo.setServiceCharge(settingsInfo.getServiceCharge());
                basicInfo.setTypeId(typeId);
                submitTask(basicInfo);
                break;
        }
    }

    private void submitTask(TaskCreatBean taskCreatBean){
        // Returns early when ClickUtils.isFastClick reports a repeated click, so a quick repeat
        // does not post the task again.
        if(ClickUtils.isFastClick()){
            return;
        }

        EasyHttp.post(this)
                .api(new TaskCreatApi())
                .body(new JsonBody(GsonFactory.getSingletonGson().toJson(taskCreatBean)))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        // On code 200 a non-cancelable result dialog offers three choices. Any
                        // other code shows the server message instead.
                        if(ObjectUtils.isNotEmpty(data) && data.getCode() == 200){
                           ResultDialogBuilder builder = new ResultDialogBuilder(EditTaskActivity.this);
                           builder.setTitle("悬赏发布成功");
                           builder.setIcon(R.drawable.success_icon);
                            builder.setGravity(Gravity.CENTER);
                            builder.setOptions("立即预付赏金","预览悬赏详情","继续发布悬赏");
                            builder.setCancelable(false);
                            builder.setListener((dialog, position, object) -> {
                                   switch (position){
                                       // Options 0 and 1 close this screen. Option 2 opens
                                       // ReleaseTypeActivity and leaves this one open underneath.
                                       case 0:
                                           //关闭当前页
                                           finish();
                                           break;
                                       case 1:
                                           finish();
                                           break;
                                       case 2:
                                           ActivityUtils.startActivity(ReleaseTypeActivity.class);
                                           break;
                                   }
                            });
                            builder.show();
                        }else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns true only when the step list is non-empty and every step has a non-empty note; an
     * empty list gives false. Steps with notes "a" then "" return false at the second step.
     */
    private boolean allStepsHaveNotes() {
        boolean hasNotes = false;
        if(ObjectUtils.isNotEmpty(processInfo.getSteps())){
            for(int i = 0;i < processInfo.getSteps().size();i++){
                if(StringUtils.isEmpty(processInfo.getSteps().get(i).getStepNote())){
                    return false;
                }
                hasNotes = true;
            }
        }
        return hasNotes;
    }

    protected void confirmExit() {
        // The dialog is not cancelable, and only onConfirm finishes the activity, so unsaved input
        // is dropped only after the user confirms.
        new MessageDialogBuilder(getActivity())
                .setTitle("提示：确认离开")
                .setMessage("系统不会保存您所做的修改，确认离开此界面么")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel("取消")
                .setCancelable(false)
                .setListener(new OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }
                })
                .show();
    }
}
