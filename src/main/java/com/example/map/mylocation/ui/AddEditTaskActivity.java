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
import com.example.map.mylocation.common.EventMessage;
import com.example.map.mylocation.dialog.ConfirmDialog;
import com.example.map.mylocation.dialog.ConfirmListener;
import com.example.map.mylocation.dialog.MessageDialog;
import com.example.map.mylocation.fragments.EditBountySettingsFragment;
import com.example.map.mylocation.fragments.EditTaskLocaMsgFragment;
import com.example.map.mylocation.fragments.EditTaskProcessFragment;
import com.example.map.mylocation.http.api.TaskCreatApi;
import com.example.map.mylocation.http.api.TaskTypeApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.http.model.Steps;
import com.example.map.mylocation.http.model.TaskCreatBean;
import com.example.map.mylocation.util.ClickUtils;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.base.FragmentPagerAdapter;

import d.c.a.a.a0;
import d.c.a.a.d_2;
import d.c.a.a.p;
import d.k.a.h_2;
import d.l.a.c_2;
import d.o.b.e.f_2;

/**
 * 添加悬赏任务
 */

public class AddEditTaskActivity extends AppActivity implements TopTaskAdapter.OnNavigationListener{
    public ViewPager mViewPager;
    public RecyclerView mNavigationView;
    public TopTaskAdapter mNavigationAdapter;
    public FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    public TaskCreatBean basicInfo, processInfo, settingsInfo;
    public TaskTypeApi.Bean taskBean;


    /**
     * Pages 0 to 2 move the pager and the top navigation together so they stay in step. -1 returns
     * with no change, and any other value is ignored.
     */
    public final void selectPage(int position) {
        switch (position) {
            case -1:
                return;
            case 0:
            case 1:
            case 2:
                mViewPager.setCurrentItem(position);
                mNavigationAdapter.selectItem(position);
                break;
        }
    }

    /**
     * The fragment class travels under "fragmentClass", and onNewIntent turns it into a page
     * index. Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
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
     * The bean is read back in initView as taskBean, and its id becomes the task's typeId on
     * submit.
     */
    public static void startWithBean(Activity context, TaskTypeApi.Bean bean) {
        Intent intent = new Intent(context, AddEditTaskActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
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
        // The navigation items must stay in the same order as the pages added in initData, because
        // both use the same index.
        mNavigationAdapter = new TopTaskAdapter(this);
        mNavigationAdapter.addItem(new TopTaskAdapter.NavItem(getString(R.string.edit_nav_localmsg)));
        mNavigationAdapter.addItem(new TopTaskAdapter.NavItem(getString(R.string.edit_nav_liucheng)));
        mNavigationAdapter.addItem(new TopTaskAdapter.NavItem(getString(R.string.edit_nav_moneyset)));
        mNavigationAdapter.setOnNavigationListener(this);
        mNavigationView.setAdapter(mNavigationAdapter);
    }

    @Override
    public void initData() {
        // This order fixes the page indexes: 0 is basic info, 1 is process and 2 is bounty
        // settings.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(EditTaskLocaMsgFragment.newInstance());
        mPagerAdapter.addFragment(EditTaskProcessFragment.newInstance());
        mPagerAdapter.addFragment(EditBountySettingsFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);

        // The left button asks before leaving. The right button opens a list of rule topics, and
        // the chosen text is passed to AppHelper.showRule.
        getTitleBar().u(new c_2() {

            @Override
            public void L(TitleBar titleBar) {
                showExitDialog();
            }

            @Override
            public void N(TitleBar titleBar) {
                d.o.b.a.a_2 builder = new d.o.b.a.a_2(AddEditTaskActivity.this);
                builder.e(false);
                builder.f(Boolean.TRUE);
                builder.g(true);
                builder.d(Boolean.FALSE);
                builder.c(titleBar);
                builder.a(new String[]{"发布规则", "接单规则", "举报规则", "信誉规则", "惩罚规则", "提升曝光", "赏金标准"},
                                new int[0], new f_2() {
                                    @Override
                                    public void a(int position, String text) {
                                        AppHelper.showRule(AddEditTaskActivity.this, text);
                                    }
                                }, 0, 0).H();
            }
        });

        // This runs after the pager adapter is set, so getPageIndex can resolve the
        // "fragmentClass" extra against the three pages.
        onNewIntent(getIntent());
    }

    @Override
    public h_2 getImmersionBar() {
        h_2 immersionBar = super.getImmersionBar();
        immersionBar.P(R.color.white);
        return immersionBar;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return !super.isSwipeBackEnabled();
    }

    /**
     * Back goes through the same leave confirmation as the title bar's left button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewPager.setAdapter(null);
        mNavigationView.setAdapter(null);
        mNavigationAdapter.setOnNavigationListener(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This is an unchecked cast. The extra is only put by startWithFragment.
        selectPage(mPagerAdapter.getPageIndex(
                (Class<? extends AppFragment<?>>) getExtra("fragmentClass")));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This restores the index stored in onSaveInstanceState. If the key is missing,
        // Bundle.getInt gives 0, the first page.
        selectPage(savedInstanceState.getInt("fragmentIndex"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentIndex", mViewPager.getCurrentItem());
    }

    @Override
    public boolean onNavigate(int position) {
        return false;
    }

    @Override
    public void receiveEvent(EventMessage data) {
        super.receiveEvent(data);
        // Each page posts its form as an event. 100 and 101 only store it, so those must have
        // arrived before 102.
        switch (data.getType()) {
            case 100:
                basicInfo = (TaskCreatBean) data.getData();
                break;
            case 101:
                processInfo = (TaskCreatBean) data.getData();
                break;
            case 102:
                // Only the settings event starts validation and submission, so posting from that
                // page acts as the submit action.
                settingsInfo = (TaskCreatBean) data.getData();


                // The checks run in order and stop at the first failure. Each failure shows a
                // message and calls startWithFragment with the page that holds the missing field.
                if (p.a(basicInfo)) {
                    toast("请先完成悬赏基础信息的填写");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                } else if (a0.a(basicInfo.getTitle())) {
                    toast("请输入悬赏标题");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                } else if (a0.a(basicInfo.getProjectName())) {
                    toast("请输入项目名称");
                    startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                    return;
                } else if (a0.a(basicInfo.getNote())) {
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

                if (p.a(processInfo)) {
                    toast("请先完成任务流程信息的填写");
                    startWithFragment(getActivity(), EditTaskProcessFragment.class);
                    return;
                } else if (p.b(processInfo.getSteps())) {
                    toast("请先完成任务流程信息的填写");
                    startWithFragment(getActivity(), EditTaskProcessFragment.class);
                    return;
                }

                // When the step list passes p.d, at least one step must have type 201 or 202,
                // otherwise the form goes back to the process page.
                if (p.d(processInfo.getSteps())) {
                    int[] conditions = new int[]{201, 202};
                    int[] steps = new int[processInfo.getSteps().size()];
                    for (int i = 0; i < processInfo.getSteps().size(); i++)
                        steps[i] = ((Steps) processInfo.getSteps().get(i)).getType();

                    if (!d_2.a(steps, conditions[0]) && !d_2.a(steps, conditions[1])) {
                        toast("任务流程信息必须包含信息收集流程");
                        startWithFragment(getActivity(), EditTaskProcessFragment.class);
                        return;
                    }
                }

                // Every step needs a note. See checkStepNotes for the list cases that also fail.
                if (!checkStepNotes()) {
                    toast("请补全对应步骤的步骤说明");
                    startWithFragment(getActivity(), EditTaskProcessFragment.class);
                    return;
                }

                // Steps and settings are copied onto basicInfo, so basicInfo alone is sent. The
                // settings fields themselves are not checked here.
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
        // Repeated quick taps are dropped so one form is not submitted twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        d.l.d.p.g_2 request = (d.l.d.p.g_2) d.l.d.h_2.f(this);
        request.e(new TaskCreatApi());
        request.z(new d.l.d.k.c_2(d.l.c.a.a.b().s(task)));
        request.request(new d.l.d.n.a<HttpData>(this) {
                    @Override
                    public void e(HttpData data) {
                        // Only code 200 counts as success. Any other response shows the server's
                        // message.
                        if (p.c(data) && data.getCode() == 200) {
                            MessageDialog messageDialog = new MessageDialog(AddEditTaskActivity.this);
                            messageDialog.setTitle("悬赏发布成功");
                            messageDialog.setIcon(R.drawable.success_icon);
                            messageDialog.setGravity(Gravity.CENTER);
                            messageDialog.setButtons("立即预付赏金", "预览悬赏详情", "继续发布悬赏");
                            // The dialog cannot be dismissed without choosing a button.
                            messageDialog.setCancelable(false);
                            // Position 1 opens the task detail, calls d.c.a.a.a.a with
                            // ReleaseTypeActivity and finishes. Position 2 only finishes.
                            messageDialog.setListener((dialog, position, object) -> {
                                if (position != 1) {
                                    if (position == 2) {
                                        AddEditTaskActivity.this.finish();
                                    }
                                } else {
                                    TaskDetailActivity.start(AddEditTaskActivity.this, "");
                                    d.c.a.a.a.a(ReleaseTypeActivity.class);
                                    AddEditTaskActivity.this.finish();
                                }
                            });
                            messageDialog.show();
                        } else toast(data.getMessage());
                    }
                });
    }

    /**
     * 判断信息收集流程板块的步骤描述是否为空
     */
    public final boolean checkStepNotes() {
        // This returns false both when the step list does not pass p.d and when any step's note
        // fails a0.a. It returns true only when every step passes.
        if (p.d(processInfo.getSteps())) {
            for (int i = 0; i < processInfo.getSteps().size(); i++) {
                if (a0.a(((Steps) processInfo.getSteps().get(i)).getStepNote())) {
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
        // Confirming finishes the activity and discards all entered data, since nothing is saved.
        // The dialog can only be closed by a button.
        new ConfirmDialog.Builder(getActivity())
                .setTitle("提示：确认离开")
                .setMessage("系统不会保存您所做的修改，确认离开此界面么")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel("取消")
                .setCancelable(false)
                .setListener(new ConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }
                })
                .show();
    }
}
