/*
 * Manages the ordered list of task steps in a draggable RecyclerView and starts it with five
 * default steps. initView finds the buttons and the footer view, and initData uses recyclerView
 * and addStepsView from it to build the adapter, enable dragging, attach the footer and add the
 * defaults. Tapping a row or the add footer opens StepsAddActivity with a numbered step, and
 * receiveEvent takes the edited step back as event 103 to append or replace it. The next button
 * renumbers the steps through buildTaskBean, posts the bean as event 101 and moves on to the
 * bounty settings page.
 */
package com.example.map.mylocation.fragments;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.map.mylocation.adapter.ProcessAdapter;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.model.Steps;
import com.example.map.mylocation.http.model.TaskCreatBean;
import com.example.map.mylocation.ui.AddEditTaskActivity;
import com.example.map.mylocation.ui.StepsAddActivity;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeButton;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.map.mylocation.dialog.MessageDialogBuilder;
import com.example.map.mylocation.dialog.MessageDialogBuilder.OnListener;
import app.user.util.EventMessage;
import app.user.util.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 编辑任务步骤
 */
public class EditTaskProcessFragment extends TitleBarFragment<AddEditTaskActivity> {

    public RecyclerView recyclerView;
    public ShapeButton beforeStepButton;
    public ShapeButton nextButton;
    public ProcessAdapter processAdapter;
    /**
     * Both are found in addStepsView, which becomes the adapter footer, not in the fragment
     * layout; onClick handles their clicks.
     */
    public LinearLayout addLayout;
    public LinearLayout deleteAllLayout;

    /**
     * Filled by addDefaultSteps, and its Steps objects are the same instances added to the adapter
     * list, so renumbering in buildTaskBean or on tap also changes them.
     */
    public List<Steps> defaultSteps = new ArrayList<>();
    public View addStepsView;

    public static EditTaskProcessFragment newInstance() {
        return new EditTaskProcessFragment();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_task_process;
    }

    @Override
    public void initView() {
        // Inflated on its own, not as part of the fragment layout. initData later passes it to
        // processAdapter.addFooterView.
        addStepsView = View.inflate(getAttachActivity(), R.layout.add_steps_layout, null);
        deleteAllLayout = addStepsView.findViewById(R.id.delete_all);
        //删除所有步骤任务
        deleteAllLayout.setOnClickListener(this::onClick);
        addLayout = addStepsView.findViewById(R.id.addlayout);
        recyclerView = findViewById(R.id.recyclerView);
        beforeStepButton = findViewById(R.id.before_step);
        nextButton = findViewById(R.id.next);
        // Both buttons and the two footer layouts share onClick, which tells them apart by view
        // id.
        nextButton.setOnClickListener(this);
        beforeStepButton.setOnClickListener(this);
        //添加新步骤任务
        addLayout.setOnClickListener(this::onClick);

    }

    /**
     * 封装任务步骤进任务对象中
     */
    public final TaskCreatBean buildTaskBean() {
        TaskCreatBean taskCreatBean = new TaskCreatBean();
        // Renumbers steps 1-based in the current list order, so reordering by drag shows up here.
        // For example, three items become steps 1, 2, 3 from top to bottom. If ObjectUtils.isNotEmpty rejects the
        // list, the bean goes out with no steps set.
        if (ObjectUtils.isNotEmpty(processAdapter.getData())) {
            for (int i = 0; i < processAdapter.getData().size(); i++) {
                Steps steps = processAdapter.getData().get(i);
                steps.setStep(i + 1);
            }
            taskCreatBean.setSteps(processAdapter.getData());
        }
        return taskCreatBean;
    }


    /**
     * 默认步骤任务
     */
    public final void addDefaultSteps() {
        Steps qrCodeStep = new Steps();
        qrCodeStep.setType(104);
        qrCodeStep.setTypeNote("[交互操作]扫描二维码");
        qrCodeStep.setMprovementTips("完善提示：上传你的推广二维码。");
        defaultSteps.add(qrCodeStep);

        Steps copyTextStep = new Steps();
        copyTextStep.setType(106);
        copyTextStep.setTypeNote("[交互操作]复制文字内容");
        copyTextStep.setMprovementTips("完善提示：通过文字和图片描述，引导接单者按照你的要求复制相关数据（如：邀请码，口令，链接地址等等）进行操作。");
        defaultSteps.add(copyTextStep);


        Steps guideStep = new Steps();
        guideStep.setType(101);
        guideStep.setTypeNote("[交互操作]图文说明");
        guideStep.setMprovementTips("完善提示：通过文字和图片描述，引导接单者按照你的要求进行操作。");
        defaultSteps.add(guideStep);

        Steps screenshotStep = new Steps();
        screenshotStep.setType(201);
        screenshotStep.setTypeNote("[信息收集]收集截屏或图片");
        screenshotStep.setMprovementTips("完善提示：通过文字和图片描述，引导接单者按照你的要求上传一张图片，作为接单成果交付给你，你需要根据交付内容进行审核。");
        defaultSteps.add(screenshotStep);

        Steps textInfoStep = new Steps();
        textInfoStep.setType(202);
        textInfoStep.setTypeNote("[信息收集]收集文字信息");
        textInfoStep.setMprovementTips("完善提示：通过文字和图片描述，引导接单者按照你的要求填写文字信息，作为接单成果交付给你，你需要根据交付内容进行审核。");
        defaultSteps.add(textInfoStep);


        // Appended after any items already in the list. Step numbers are assigned later, by
        // buildTaskBean or when a row is tapped.
        processAdapter.getData().addAll(defaultSteps);

        // Replaces the empty item listener that initData set just before calling this method, so
        // from here on a tap opens the step editor.
        processAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int position) {
                // Stamps the row's 1-based position so the step sent back as event 103 replaces
                // the same row. For example, tapping the third row sets step 3, and receiveEvent
                // later replaces index 2.
                processAdapter.getData().get(position).setStep(position + 1);
                StepsAddActivity.start(getAttachActivity(), processAdapter.getData().get(position));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.before_step:
                //上一步
                AddEditTaskActivity.startWithFragment(getActivity(), EditTaskLocaMsgFragment.class);
                break;
            case R.id.next:
                //下一步
                EventBusUtils.sendEvent(new EventMessage<>(101, buildTaskBean()));
                AddEditTaskActivity.startWithFragment(getActivity(), EditBountySettingsFragment.class);
                break;
            case R.id.addlayout:
                //添加步骤
                Steps steps = new Steps();
                // Numbered one past the end so receiveEvent appends it. For example, with 5 rows
                // the new step is 6, which is greater than the size, so addData is used.
                steps.setStep(processAdapter.getData().size() + 1);
                steps.setType(101);
                steps.setTypeNote("[交互操作]图文说明");
                // The list does not change here. A step is only added when receiveEvent gets one
                // back as event 103.
                StepsAddActivity.start(getAttachActivity(), steps);
                break;
            case R.id.delete_all:
                //删除所有
                MessageDialogBuilder builder = new MessageDialogBuilder(getActivity());
                // On confirm, the data list is emptied and all rows are rebound. The footer is not
                // part of the data, so the add and delete controls remain.
                builder.setTitle("删除所有").setMessage("确认删除以上所有任务步骤么？")
                        .setConfirm(getString(R.string.common_confirm)).setCancelable(false)
                        .setListener(new OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                processAdapter.getData().clear();
                                processAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void receiveEvent(EventMessage event) {
        super.receiveEvent(event);
        // Event 103 carries an edited or new step whose getStep() is 1-based. A number above the
        // current size is appended with addData. Otherwise the item at index step-1 is replaced in
        // place. For example, with 5 items, step 2 replaces index 1 and step 6 appends.
        if (event.getCode() == 103) {
            // The cast requires that event 103 always carries a Steps object.
            Steps steps = (Steps) event.getData();
            if (ObjectUtils.isNotEmpty(processAdapter.getData())) {
                if (steps.getStep() > processAdapter.getData().size()) {
                    processAdapter.addData(steps);
                } else {
                    // Removing and then inserting at the same index keeps the list size and the
                    // positions of the other rows unchanged.
                    processAdapter.getData().remove(steps.getStep() - 1);
                    processAdapter.getData().add(steps.getStep() - 1, steps);
                }
                processAdapter.notifyDataSetChanged();
            } else {
                // When the list is empty, the step is appended whatever its number. For example,
                // after delete-all, an edited step 3 becomes the only row.
                processAdapter.addData(steps);
            }
        }
    }

    @Override
    public void initData() {
        // The adapter is created here, so the footer and default steps can only be attached after
        // this point in initData.
        processAdapter = new ProcessAdapter(R.layout.process_item);

        processAdapter.getDraggableModule().setDragEnabled(true);
        processAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Dropping a row fades its background from light grey back to white over 200 ms,
                // reversing the start animation.
                int startColor = Color.rgb(245, 245, 245);
                // ValueAnimator.ofArgb needs API 21. On older devices the colour change is
                // skipped, but the rows are still rebound below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 颜色执行动画
                    ValueAnimator animator = ValueAnimator.ofArgb(startColor, Color.WHITE);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            viewHolder.itemView.setBackgroundColor((int) valueAnimator.getAnimatedValue());
                        }
                    });
                    animator.setDuration(200);
                    animator.start();
                }
                // Rebinds every row after the move. This runs whether or not the animation ran.
                processAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                int startColor = Color.rgb(245, 245, 245);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 颜色执行动画
                    ValueAnimator animator = ValueAnimator.ofArgb(Color.WHITE, startColor);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            viewHolder.itemView.setBackgroundColor((int) valueAnimator.getAnimatedValue());
                        }
                    });
                    animator.setDuration(200);
                    animator.start();
                }
            }
        });
        processAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        recyclerView.setAdapter(processAdapter);
        //设置点击的事件
        processAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int position) {
            }
        });

        // Attaches the add and delete-all controls from initView below the last step.
        processAdapter.addFooterView(addStepsView);
        //默认步骤
        addDefaultSteps();
    }
}
