/*
 * Edits the reward part of a task. The user types a unit price and a count, and each edit
 * recomputes the prepaid total and the platform service fee shown below them. Both text boxes feed
 * one handler, updateAmounts, which either resets both results to "0.00" or fills them from the
 * two inputs and the service rate in SessionConfig. Help icons open modal rule dialogs and the
 * rules link opens a browser page. When the agreement box is ticked, the next button copies the
 * typed values and the shown fee into taskBean and posts it as an event.
 */
package com.example.map.mylocation.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.model.TaskCreatBean;
import com.example.map.mylocation.ui.AddEditTaskActivity;
import com.example.map.mylocation.ui.BrowserActivity;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeCheckBox;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import com.blankj.utilcode.util.StringUtils;
import com.example.map.mylocation.dialog.MessageDialogBuilder;
import com.example.map.mylocation.dialog.MessageDialogBuilder.OnListener;
import app.user.util.AppHelper;
import com.example.map.mylocation.util.DecimalInputFilter;
import app.user.util.EventMessage;
import app.user.util.EventBusUtils;
import app.user.util.NumberFormatter;
import app.user.util.SessionConfig;

/**
 * 描述: 设置悬赏金额和数量，并计算预付赏金与手续费
 */

public class EditBountySettingsFragment extends TitleBarFragment<AddEditTaskActivity> {

    /**
     * Help icons beside the fields. initView routes their taps to onClick, which picks the dialog
     * to show by view id.
     */
    public ImageView priceHelpImage;
    public ImageView numberHelpImage;
    public ImageView serviceFeeHelpImage;
    public ImageView prepayHelpImage;

    public ShapeEditText priceEditText;
    public ShapeEditText numberEditText;
    public ShapeTextView prepayTotalText;
    public ShapeTextView serviceFeeText;
    public ShapeCheckBox agreeCheckBox;
    public ShapeTextView rulesText;
    public ShapeButton beforeStepButton;
    public ShapeButton nextButton;

    /**
     * A single bean is kept for the life of the fragment, so each press of next overwrites and
     * resends the same instance.
     */
    public TaskCreatBean taskBean = new TaskCreatBean();

    public static EditBountySettingsFragment newInstance() {
        return new EditBountySettingsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_bounty_settings;
    }

    @Override
    public void initView() {
        priceHelpImage=findViewById(R.id.sm_price);
        numberHelpImage=findViewById(R.id.sm_numbe);
        prepayHelpImage=findViewById(R.id.yf_sj_imageview);
        serviceFeeHelpImage=findViewById(R.id.sm_sxf);
        priceHelpImage.setOnClickListener(this);
        prepayHelpImage.setOnClickListener(this);
        serviceFeeHelpImage.setOnClickListener(this);
        numberHelpImage.setOnClickListener(this);

        //悬赏金额输入框
        priceEditText=findViewById(R.id.price);

        numberEditText=findViewById(R.id.number);

        prepayTotalText=findViewById(R.id.yufu);

        serviceFeeText=findViewById(R.id.sx);

        agreeCheckBox=findViewById(R.id.check_agree);
        rulesText=findViewById(R.id.rules);
        // The method reference here and the plain this used for the other views both send taps to
        // onClick below.
        rulesText.setOnClickListener(this::onClick);
        beforeStepButton=findViewById(R.id.before_step);
        nextButton=findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        beforeStepButton.setOnClickListener(this);

        // Typed text passes through DecimalInputFilter, built with (8, 2) for the price box and
        // (8, 0) for the count box, before the parsing in updateAmounts and onClick sees it.
        priceEditText.setFilters(DecimalInputFilter.toFilters(new DecimalInputFilter(8, 2)));
        numberEditText.setFilters(DecimalInputFilter.toFilters(new DecimalInputFilter(8, 0)));
        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //计算并联动显示 预付款总额  平台服务费用
                if(!StringUtils.isEmpty(numberEditText.getText().toString()) &&
                        !StringUtils.isEmpty(priceEditText.getText().toString())){
                    // The amounts are recomputed only when both boxes hold text, so Double.valueOf
                    // is never handed an empty string.
                    updateAmounts(false);
                }
                else {
                    // This branch runs only when at least one box is empty, so this check always
                    // holds. For example, price "2" with an empty count resets both results to
                    // "0.00".
                    if(StringUtils.isEmpty(numberEditText.getText().toString()) ||
                            StringUtils.isEmpty(priceEditText.getText().toString())){
                        updateAmounts(true);
                    }
                }
            }
        });
        // This watcher mirrors the price watcher, so editing either field keeps both results in
        // step with the current pair of inputs.
        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //计算并联动显示 预付款总额  平台服务费用
                if(!StringUtils.isEmpty(numberEditText.getText().toString()) &&
                        !StringUtils.isEmpty(priceEditText.getText().toString())){
                    updateAmounts(false);
                }else {
                    if(StringUtils.isEmpty(numberEditText.getText().toString()) ||
                            StringUtils.isEmpty(priceEditText.getText().toString())){
                        updateAmounts(true);
                    }
                }
            }
        });
    }

    /**
     * 金额计算
     * @param clear 为 true 时显示清零
     */
    public final void updateAmounts(boolean clear) {
        // The clear path skips all parsing. Callers pass true whenever either box is empty.
        if(clear)
        {
            prepayTotalText.setText("0.00");
            serviceFeeText.setText("0.00");
        }else {
            // The count text is parsed as the first argument and the price text as the second, and
            // the result becomes the prepaid total.
            double totalPrice=AppHelper.multiplyPrice(Double.valueOf(numberEditText.getText().toString()),Double.valueOf(priceEditText.getText().toString()));
            // Shown with two decimals in plain form, like the "0.00" shown when clearing: 7.5
            // shows "7.50" and ten million "10000000.00", never "1.0E7".
            prepayTotalText.setText(NumberFormatter.formatMoney(totalPrice));
            // The fee is derived from the computed total rather than from its displayed text,
            // using the rate returned by SessionConfig.getServiceRate.
            double serviceFee=AppHelper.multiplyPrice(totalPrice,Double.valueOf(SessionConfig.getServiceRate()));
            serviceFeeText.setText(NumberFormatter.formatMoney(serviceFee));
        }

}

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sm_price:
                showRulesDialog(R.string.xuanshangprice_rules,R.string.xuanshangprice_rules_detail);
                break;
            case R.id.sm_numbe:
                showRulesDialog(R.string.tfnumber_rules,R.string.tfnumber_rules_detail);
                break;
            case R.id.sm_sxf:
                // Unlike the other help icons, this message is built at runtime. It shows the
                // current service rate text and the platform rate multiplied by 100 as a
                // percentage.
                MessageDialogBuilder serviceDialog = new MessageDialogBuilder(getActivity());
                serviceDialog.setTitle(getResources().getText(R.string.yf_sxf_rules))
                        .setMessage("需额外收取预付赏金的"+SessionConfig.getServiceRateText()+"作为手续费。任务完成之后，如果收到的有效交付成果数量没有达到预期，未派发出去的手续费可退回"+SessionConfig.getPlatformRate()*100+"%，敬请悉知")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(null)
                        .setCancelable(false)
                        .setListener(new OnListener() {
                            @Override
                            public void onConfirm(BaseDialog baseDialog) {
                                baseDialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.yf_sj_imageview:
                showRulesDialog(R.string.yf_moneey_rules,R.string.yf_moneey_rules_detail);
                break;
            case R.id.rules:
                //打开悬赏规则
                BrowserActivity.start(getAttachActivity(),"http://www.taskrules.example/");
                break;
            case R.id.before_step:
                //上一步
                AddEditTaskActivity.startWithFragment(getActivity(),EditTaskProcessFragment.class);
                break;
            case R.id.next:
                //下一步

                if (!agreeCheckBox.isChecked())
                {
                    toast("请先阅读并同意悬赏发布规则");
                    return;
                }
                if (!StringUtils.isEmpty(numberEditText.getText().toString()) &&
                        !StringUtils.isEmpty(priceEditText.getText().toString()))
                {
                    // The fee is parsed back from its displayed text, so the bean stores the
                    // formatted value the user saw rather than the unformatted result of
                    // updateAmounts.
                    taskBean.setServiceCharge(Double.parseDouble(serviceFeeText.getText().toString()));
                    taskBean.setCount(Integer.parseInt(numberEditText.getText().toString()));
                    taskBean.setUnitPrice(Double.parseDouble(priceEditText.getText().toString()));
                    // The filled bean is posted on the event bus under code 102, where a
                    // subscriber for that code receives it.
                    EventBusUtils.sendEvent(new EventMessage<TaskCreatBean>(102, taskBean));

                }else {
                    // This toast is reached only after the agreement check has passed and at least
                    // one amount box is empty.
                    toast("请输入悬赏金额和数量");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by three help icons. It shows a title and message from string resources with one
     * confirm button and no cancel button, and it cannot be closed by the back key or an outside
     * touch. Pressing confirm dismisses it.
     */
    public final void showRulesDialog(int title,int msg) {
        MessageDialogBuilder builder = new MessageDialogBuilder(getActivity());
        builder.setTitle(getResources().getText(title))
                .setMessage(getResources().getText(msg))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(null)
                .setCancelable(false)
                .setListener(new OnListener() {
                    @Override
                    public void onConfirm(BaseDialog baseDialog) {
                        baseDialog.dismiss();
                    }
                }).show();
    }
}
