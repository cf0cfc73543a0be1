/*
 * Hosts a three-page form for creating a bounty task: the base information, process and bounty
 * settings pages sit in a ViewPager, with a top navigation list in the same order. The pages hand
 * their data back as EventMessage objects with codes 100, 101 and 102, and receiveEvent keeps the
 * latest bean of each. Code 102 starts validation, which on any gap shows a toast and sends the
 * user back to the failing page through startWithFragment. Once every check passes, the three
 * beans are merged into the base bean and posted by submitTask, whose result dialog can lead on to
 * payTask. Leaving by back or by the title bar's left button always goes through showExitDialog.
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
import app.user.util.AppHelper;
import app.user.util.EventMessage;
import com.example.map.mylocation.dialog.MessageDialogBuilder;
import com.example.map.mylocation.dialog.MessageDialogBuilder.OnListener;
import com.example.map.mylocation.dialog.ResultDialogBuilder;
import com.example.map.mylocation.fragments.EditBountySettingsFragment;
import com.example.map.mylocation.fragments.EditTaskLocaMsgFragment;
import com.example.map.mylocation.fragments.EditTaskProcessFragment;
import com.example.map.mylocation.http.api.BalancepayApi;
import com.example.map.mylocation.http.api.TaskCreatApi;
import com.example.map.mylocation.http.api.TaskTypeApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.http.model.TaskCreatBean;
import com.example.map.mylocation.util.ClickUtils;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.base.FragmentPagerAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.XPopup;
import com.hjq.http.body.JsonBody;
import com.hjq.gson.factory.GsonFactory;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * 添加悬赏任务
 */

public class AddEditTaskActivity extends AppActivity implements TopTaskAdapter.OnNavigationListener{
    /**
     * Pager and navigation list share positions 0 to 2, and selectPage keeps the two in step.
     */
    public ViewPager mViewPager;
    public RecyclerView mNavigationView;
    public TopTaskAdapter mNavigationAdapter;
    public FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    /**
     * Latest beans from the three pages, set in receiveEvent by event codes 100, 101 and 102;
     * basicInfo also becomes the submitted task after the merge.
     */
    public TaskCreatBean basicInfo, processInfo, settingsInfo;
    /**
     * Task type read from the "bean" extra in initView; its id becomes the task's type id at
     * submit time. Only startWithBean puts that extra.
     */
    public TaskTypeApi.Bean taskBean;


    /**
     * Moves the pager and the navigation highlight together. Only 0, 1 and 2 act; -1 and any other
     * value leave the current page as it is, so an unknown fragment class is ignored.
     */
    public final void selectPage(int position) {
        switch (position) {
            case -1:
                return;
            case 0:
            case 1:
            case 2:
                mViewPager.setCurrentItem(position);
                mNavigationAdapter.setSelectedPosition(position);
                break;
        }
    }

    /**
     * Starts this screen with the class of the page to open. A non-Activity context has no task to
     * launch into, hence FLAG_ACTIVITY_NEW_TASK. The validation in receiveEvent also calls this to
     * send the user back to an incomplete page, and the receiving instance's onNewIntent maps the
     * class to a page index.
     */
    public static void startWithFragment(Context context, Class<? extends AppFragment<?>> cls) {
        Intent intent = new Intent(context, AddEditTaskActivity.class);
        intent.putExtra("fragmentClass", cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Carries the chosen task type; initView reads it back with getSerializableExtra, so its id is
     * available when the task is submitted.
     */
    public static void startWithBean(Activity activity, TaskTypeApi.Bean bean) {
        Intent intent = new Intent(activity, AddEditTaskActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_task;
    }

    @Override
    public void initView() {
        taskBean = (TaskTypeApi.Bean) getIntent().getSerializableExtra("bean");

        mViewPager = findViewById(R.id.vp_home_pager);
        mNavigationView = findViewById(R.id.rv_home_navigation);
        mNavigationAdapter = new TopTaskAdapter(this);
        // The three titles are added in the same order as the fragments in initData, so a
        // navigation position always equals a pager position.
        mNavigationAdapter.addItem(new TopTaskAdapter.NavigationItem(getString(R.string.edit_nav_localmsg)));
        mNavigationAdapter.addItem(new TopTaskAdapter.NavigationItem(getString(R.string.edit_nav_liucheng)));
        mNavigationAdapter.addItem(new TopTaskAdapter.NavigationItem(getString(R.string.edit_nav_moneyset)));
        mNavigationAdapter.setOnNavigationListener(this);
        mNavigationView.setAdapter(mNavigationAdapter);
    }

    @Override
    public void initData() {
        // The order of addFragment calls fixes the indexes used everywhere else: 0 is base
        // information, 1 is process, 2 is bounty settings.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(EditTaskLocaMsgFragment.newInstance());
        mPagerAdapter.addFragment(EditTaskProcessFragment.newInstance());
        mPagerAdapter.addFragment(EditBountySettingsFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);

        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(TitleBar titleBar) {
                showExitDialog();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                // The rule menu is anchored to the title bar and is not closed by a tap outside.
                // The text of the chosen item is passed to AppHelper.showRule.
                XPopup.Builder builder = new XPopup.Builder(AddEditTaskActivity.this);
                builder.enableDrag(false);
                builder.hasShadowBg(Boolean.TRUE);
                builder.isDestroyOnDismiss(true);
                builder.dismissOnTouchOutside(Boolean.FALSE);
                builder.atView(titleBar);
                builder.asAttachList(new String[]{"发布规则", "接单规则", "举报规则", "信誉规则", "惩罚规则", "提升曝光", "赏金标准"},
                                new int[0], new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        AppHelper.showRule(AddEditTaskActivity.this, text);
                                    }
                                }, 0, 0).show();
            }
        });

        // This runs after the pager adapter is set, so getFragmentIndex can resolve the
        // "fragmentClass" extra against the three pages.
        onNewIntent(getIntent());
    }

    @Override
    public ImmersionBar createStatusBarConfig() {
        ImmersionBar immersionBar = super.createStatusBarConfig();
        immersionBar.navigationBarColor(R.color.white);
        return immersionBar;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return !super.isSwipeBackEnabled();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. Setting the adapters and the navigation listener to null
        // detaches them from the views and clears the adapter's reference to this activity.
        mViewPager.setAdapter(null);
        mNavigationView.setAdapter(null);
        mNavigationAdapter.setOnNavigationListener(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is only put by startWithFragment.
        selectPage(mPagerAdapter.getFragmentIndex(
                getSerializable("fragmentClass")));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the page stored by onSaveInstanceState. Bundle.getInt yields 0, the first page,
        // when the key is absent.
        selectPage(savedInstanceState.getInt("fragmentIndex"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current pager position so onRestoreInstanceState can return to it.
        outState.putInt("fragmentIndex", mViewPager.getCurrentItem());
    }

    @Override
    public boolean onNavigationItemSelected(int position) {
        return false;
    }

    @Override
    public void receiveEvent(EventMessage event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 100:
                basicInfo = (TaskCreatBean) event.getData();
                break;
            case 101:
                processInfo = (TaskCreatBean) event.getData();
                break;
            case 102:
                settingsInfo = (TaskCreatBean) event.getData();


                // Every base-information rule redirects to page 0. A time field counts as missing
                // when it equals 0; for example, a submit time of 0 fails while 24 passes.
                if (ObjectUtils.isEmpty(basicInfo)) {
                    toast("请先完成悬赏基础信息的填写");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                } else if (StringUtils.isEmpty(basicInfo.getTitle())) {
                    toast("请输入悬赏标题");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                } else if (StringUtils.isEmpty(basicInfo.getProjectName())) {
                    toast("请输入项目名称");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                } else if (StringUtils.isEmpty(basicInfo.getNote())) {
                    toast("请输入悬赏描述");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                } else if (basicInfo.getSubmitTime() == 0) {
                    toast("请输入交付时长");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                } else if (basicInfo.getExamineTime() == 0) {
                    toast("请输入审核时长");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                } else if (basicInfo.getExpireTime() == 0) {
                    toast("请输入到期时间");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                }

                // A missing process bean and an empty step list both send the user to page 1 with
                // the same message.
                if (ObjectUtils.isEmpty(processInfo)) {
                    toast("请先完成任务流程信息的填写");
                    startWithFragment(getActivity(), EditTaskProcessFragment.class);
                    return;
                } else if (ObjectUtils.isEmpty(processInfo.getSteps())) {
                    toast("请先完成任务流程信息的填写");
                    startWithFragment(getActivity(), EditTaskProcessFragment.class);
                    return;
                }

                // When the step list passes ObjectUtils.isNotEmpty, at least one step must have type 201 or 202,
                // otherwise the form goes back to the process page.
                if (ObjectUtils.isNotEmpty(processInfo.getSteps())) {
                    // Example: step types [5, 202] contain 202 and pass, while [5, 7] contain
                    // neither value and go back to page 1.
                    int[] conditions = new int[]{201, 202};
                    // The step types are copied into an int array so that ArrayUtils.contains can
                    // search them.
                    int[] steps = new int[processInfo.getSteps().size()];
                    for (int i = 0; i < processInfo.getSteps().size(); i++)
                        steps[i] = processInfo.getSteps().get(i).getType();

                    if (!ArrayUtils.contains(steps, conditions[0]) && !ArrayUtils.contains(steps, conditions[1])) {
                        toast("任务流程信息必须包含信息收集流程");
                        startWithFragment(getActivity(), EditTaskProcessFragment.class);
                        return;
                    }
                }

                if (!checkStepNotes()) {
                    toast("请补全对应步骤的步骤说明");
                    startWithFragment(getActivity(), EditTaskProcessFragment.class);
                    return;
                }

                // The merge writes into basicInfo itself. From here on the stored base bean
                // carries the steps, count, unit price, service charge and type id, including on a
                // later resubmit.
                basicInfo.setSteps(processInfo.getSteps());
                basicInfo.setCount(settingsInfo.getCount());
                basicInfo.setUnitPrice(settingsInfo.getUnitPrice());
                basicInfo.setServiceCharge(settingsInfo.getServiceCharge());
                basicInfo.setTypeId(taskBean.getId());

                submitTask(basicInfo);
                break;
        }
    }

    public final void submitTask(TaskCreatBean task) {
        // A call that comes too soon after the previous one returns without sending anything.
        if (ClickUtils.isFastClick()) {
            return;
        }

        PostRequest request = EasyHttp.post(this);
        request.api(new TaskCreatApi());
        // The whole merged bean is serialized to JSON with the shared Gson instance and posted to
        // TaskCreatApi. The response's data string is then used as the new task's id.
        request.body(new JsonBody(GsonFactory.getSingletonGson().toJson(task)));
        request.request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Only code 200 opens the result dialog; any other answer only shows the
                        // server message.
                        if (ObjectUtils.isNotEmpty(data) && data.getCode() == 200) {
                            ResultDialogBuilder resultDialog = new ResultDialogBuilder(AddEditTaskActivity.this);
                            resultDialog.setTitle("悬赏发布成功");
                            resultDialog.setIcon(R.drawable.success_icon);
                            resultDialog.setGravity(Gravity.CENTER);
                            resultDialog.setOptions("立即预付赏金", "预览悬赏详情", "继续发布悬赏");
                            // The dialog cannot be dismissed by back or by a tap outside, so one
                            // of its three options decides what happens next.
                            resultDialog.setCancelable(false);
                            // Position 0 pays the new task (its id is the answer's data). Position 1 calls
                            // ActivityUtils.finishActivity with ReleaseTypeActivity, finishes, then opens the
                            // task detail, whose request belongs to the screen left on top. Position 2 only
                            // finishes.
                            resultDialog.setListener((dialog, position, object) -> {
                                if (position != 1) {
                                    if (position == 2) {
                                        AddEditTaskActivity.this.finish();
                                    } else {
                                        payTask(data.getData());
                                    }
                                } else {
                                    ActivityUtils.finishActivity(ReleaseTypeActivity.class);
                                    AddEditTaskActivity.this.finish();
                                    TaskDetailActivity.openDetail(AddEditTaskActivity.this, data.getData());
                                }
                            });
                            resultDialog.show();
                        } else toast(data.getMessage());
                    }
                });
    }

    /**
     * 余额支付赏金：成功后离开，否则留在弹窗并提示
     */
    public final void payTask(String taskId) {
        // Called only from the result dialog's first option, with the id that the create request
        // returned.
        EasyHttp.post(this)
                .api(new BalancepayApi().setTaskId(taskId))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        toast(result.getMessage());
                        if (result.getCode() == 200) {
                            finish();
                        }
                    }
                });
    }

    /**
     * 判断信息收集流程板块的步骤描述是否为空
     */
    public final boolean checkStepNotes() {
        // This returns false both when the step list does not pass ObjectUtils.isNotEmpty and when any step's note
        // fails StringUtils.isEmpty. It returns true only when every step passes.
        if (ObjectUtils.isNotEmpty(processInfo.getSteps())) {
            for (int i = 0; i < processInfo.getSteps().size(); i++) {
                if (StringUtils.isEmpty(processInfo.getSteps().get(i).getStepNote())) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * 退出弹窗
     */
    public void showExitDialog() {
        // Confirm finishes the screen. The page beans live only in this activity's fields, so they
        // are discarded with it. setCancelable(false) keeps back and outside taps from closing the
        // dialog, so the user has to choose.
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
