/*
 * A task-editing form screen that collects a task's title, project name, description, system and
 * repeat-interval limits, submit and review times, one province/city/county location and an expiry
 * time. Clicks on the form's views all go to onClick: help icons open a rules dialog, and the date
 * and address pickers write into the restrict* fields and expireTime. Spinner listeners set up in
 * initData also write into those fields. On Next, buildTaskBean copies the view text and these
 * fields into a TaskCreatBean, posts it as event 100, and opens EditTaskProcessFragment. initData
 * and buildTaskBean use views that initView looks up first.
 */
package com.example.map.mylocation.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.map.mylocation.adapter.AddressAdapter;
import com.example.map.mylocation.base.TitleBarFragment;
import com.example.map.mylocation.http.model.TaskCreatBean;
import com.example.map.mylocation.ui.AddEditTaskActivity;
import com.example.map.mylocation.ui.ReleaseTypeActivity;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.annotation.AddressMode;
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.map.mylocation.dialog.MessageDialogBuilder;
import com.example.map.mylocation.dialog.MessageDialogBuilder.OnListener;
import app.user.util.EventBusUtils;
import app.user.util.EventMessage;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;

import org.jetbrains.annotations.NotNull;

/**
 * Form fragment hosted by AddEditTaskActivity, the type its TitleBarFragment base is parameterised
 * with.
 */
public class EditTaskLocaMsgFragment extends TitleBarFragment<AddEditTaskActivity> {
    /**
     * Every view field stays null until initView looks it up, so nothing that touches views can
     * run before that.
     */
    public ShapeEditText titleEdit;
    public ImageView titleHelpIcon;

    public ShapeEditText nameEdit;
    public ImageView nameHelpIcon;

    public ShapeEditText describeEdit;
    public ImageView describeHelpIcon;

    public AppCompatSpinner sysSpinner;
    public ImageView sysHelpIcon;

    public AppCompatSpinner numberSpinner;
    public ImageView numberHelpIcon;

    public ShapeEditText timeEdit;
    public RelativeLayout timeHelpLayout;

    public ShapeEditText examineEdit;
    public RelativeLayout examineHelpLayout;

    public RecyclerView areaRecycler;
    public ImageView areaHelpIcon;
    public ShapeTextView emptyView;
    public ShapeTextView addressView;
    public ShapeTextView endTimeView;
    public ImageView endHelpIcon;

    public ShapeButton nextButton;

    // 是否限定系统
    public int restrictSystem = 0;

    /**
     * Null until an address is picked, and again once it is tapped off the list. The address
     * picker always sets all three location parts together.
     */
    public String restrictProvince;

    /**
     * City name from the picked CityEntity, set and cleared together with restrictProvince.
     */
    public String restrictCity;

    /**
     * County name from the picked CountyEntity; it has the same lifetime as restrictProvince.
     */
    public String restrictArea;

    /**
     * Holds the display string of the picked address; the picker clears it before each add, so it
     * holds at most one entry.
     */
    public AddressAdapter addressAdapter;

    /**
     * Epoch milliseconds parsed from the date-time picker; 0 means none was picked, and
     * buildTaskBean only copies values above zero.
     */
    public long expireTime = 0L;


    // 限定时间,具体时间
    public int restrictTimeType = 1;
    /**
     * Paired with restrictTimeType by the interval spinner: hours when the type is 3, days when
     * the type is 4, and 0 with type 1.
     */
    public int restrictTime = 0;

    public static EditTaskLocaMsgFragment newInstance() {
        return new EditTaskLocaMsgFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_task_loca_msg;
    }

    @Override
    public void initView() {
        // Each clickable view gets this::onClick, so one switch on the view id handles every tap
        // on the form.
        addressView = findViewById(R.id.address);
        addressView.setOnClickListener(this::onClick);
        titleEdit = findViewById(R.id.title);

        titleHelpIcon = findViewById(R.id.title_imageview);
        titleHelpIcon.setOnClickListener(this::onClick);
        nameEdit = findViewById(R.id.name);

        nameHelpIcon = findViewById(R.id.name_imageview);
        nameHelpIcon.setOnClickListener(this::onClick);
        describeEdit = findViewById(R.id.describe);

        describeHelpIcon = findViewById(R.id.describe_imageview);
        describeHelpIcon.setOnClickListener(this::onClick);
        sysSpinner = findViewById(R.id.sys);
        sysHelpIcon = findViewById(R.id.sys_imageview);
        sysHelpIcon.setOnClickListener(this::onClick);
        numberSpinner = findViewById(R.id.number);
        numberHelpIcon = findViewById(R.id.number_imageview);
        numberHelpIcon.setOnClickListener(this::onClick);
        areaRecycler = findViewById(R.id.area);
        areaHelpIcon = findViewById(R.id.area_imageview);
        areaHelpIcon.setOnClickListener(this::onClick);
        timeEdit = findViewById(R.id.time);
        timeHelpLayout = findViewById(R.id.time_imageview);
        timeHelpLayout.setOnClickListener(this::onClick);
        examineEdit = findViewById(R.id.shenhe);
        examineHelpLayout = findViewById(R.id.shenhe_imageview);
        examineHelpLayout.setOnClickListener(this::onClick);
        endTimeView = findViewById(R.id.end);
        endTimeView.setOnClickListener(this::onClick);
        endHelpIcon = findViewById(R.id.end_imageview);
        endHelpIcon.setOnClickListener(this::onClick);

        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(this::onClick);

        emptyView = findViewById(R.id.empty_view);

        // Each address row is inflated from edit_address_item.
        addressAdapter = new AddressAdapter(R.layout.edit_address_item);

        areaRecycler.setLayoutManager(new LinearLayoutManager(getAttachActivity()));

        areaRecycler.setAdapter(addressAdapter);

        // Tapping an address removes it from the list
        addressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int position) {
                // The address picker keeps at most one entry, so a tap here normally empties the
                // list. An emptied list clears the chosen location fields too.
                addressAdapter.getData().remove(addressAdapter.getData().get(position));
                // The backing list was changed in place, so the adapter has to be told to redraw;
                // without this the removed row would stay on screen.
                addressAdapter.notifyDataSetChanged();

                // The empty placeholder is shown only when no address is left.
                if (ObjectUtils.isNotEmpty(addressAdapter.getData())) {
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    restrictProvince = restrictCity = restrictArea = null;
                }
            }
        });
    }

    /**
     * Builds the bean from the current form state. Blank text fields leave the matching bean
     * fields unset rather than empty. Restriction fields are always copied, even when the location
     * parts are null because no address was picked or it was removed.
     */
    public final TaskCreatBean buildTaskBean() {
        // A new bean per call, so each Next tap sends a fresh snapshot of the form.
        TaskCreatBean bean = new TaskCreatBean();

        if (!StringUtils.isEmpty(titleEdit.getText().toString())) {
            bean.setTitle(titleEdit.getText().toString());
        }

        if (!StringUtils.isEmpty(nameEdit.getText().toString())) {
            bean.setProjectName(nameEdit.getText().toString());
        }

        if (!StringUtils.isEmpty(describeEdit.getText().toString())) {
            bean.setNote(describeEdit.getText().toString());
        }

        bean.setRestrictTimeType(restrictTimeType);
        bean.setRestrictTime(restrictTime);
        bean.setRestrictProvince(restrictProvince);
        bean.setRestrictCity(restrictCity);
        bean.setRestrictArea(restrictArea);
        bean.setRestrictSystem(restrictSystem);

        if (!StringUtils.isEmpty(timeEdit.getText().toString())) {
            // Only blank text is skipped; text that Integer.parseInt cannot read, such as "1.5",
            // throws NumberFormatException here.
            bean.setSubmitTime(Integer.parseInt(timeEdit.getText().toString()));
        }

        if (!StringUtils.isEmpty(examineEdit.getText().toString())) {
            bean.setExamineTime(Integer.parseInt(examineEdit.getText().toString()));
        }

        // Leaves the bean's expiry unset when no date was picked (expireTime still 0).
        if (expireTime > 0L) {
            bean.setExpireTime(expireTime);
        }

        return bean;
    }

    /**
     * Takes string resource ids for the title and body. The cancel text is null and the dialog is
     * not cancelable, so the confirm listener below is what dismisses it.
     */
    public final void showRulesDialog(int rulesTitle, int rulesDetail) {
        MessageDialogBuilder builder = new MessageDialogBuilder(getActivity());
        builder.setTitle(getResources().getText(rulesTitle));
        builder.setMessage(getResources().getText(rulesDetail));
        builder.setConfirm(getString(R.string.common_confirm));
        builder.setCancel(null);
        builder.setCancelable(false);
        builder.setListener(new OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @Override
    public void onClick(View view) {
        // Routes taps by view id: the pickers, the help dialogs and the Next button.
        switch (view.getId()) {
            case R.id.fabu:
                startActivity(ReleaseTypeActivity.class);
                break;
            case R.id.end:
                // Picks the task's expiry date and time; the listener below stores it in
                // expireTime and endTimeView.
                DatimePicker datimePicker = new DatimePicker(getAttachActivity());


                DatimeWheelLayout wheelLayout = datimePicker.getWheelLayout();
                datimePicker.setOnDatimePickedListener(new OnDatimePickedListener() {
                    @Override
                    public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                        // fullTime keeps the seconds and is parsed into expireTime. shownTime drops
                        // them for display. Parts are not zero-padded, so 2030/01/05 09:03:00 becomes
                        // "2030-1-5 9:3:0" and "2030-1-5 9:3".
                        String fullTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
                        String shownTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;

                        expireTime = TimeUtils.string2Millis(fullTime);
                        endTimeView.setText(shownTime);

                    }
                });
                wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY);
                wheelLayout.setTimeMode(0);
                // Limits choices to between now and ten years ahead, so a past expiry cannot be
                // picked from the wheels.
                wheelLayout.setRange(DatimeEntity.now(), DatimeEntity.yearOnFuture(10));

                // Unit labels shown beside the wheels: year, month, day and hour, minute, second.
                wheelLayout.setDateLabel("年", "月", "日");
                wheelLayout.setTimeLabel("时", "分", "秒");
                datimePicker.show();

                break;
            case R.id.address:
                // Three-level picker; confirming replaces any earlier address and sets all three
                // restrict location fields.
                final AddressPicker picker = new AddressPicker(getAttachActivity());
                picker.setAddressMode(AddressMode.PROVINCE_CITY_COUNTY);

                picker.setOnAddressPickedListener(new OnAddressPickedListener() {
                    @Override
                    public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                        // Clearing before adding keeps the list to a single address, which is what
                        // the tap-to-remove handler relies on.
                        addressAdapter.getData().clear();
                        // Display text joins the three parts with no separator, for example
                        // province text "A", city "B" and county "C" give "ABC".
                        addressAdapter.getData().add(province.provideText() + city.getName() + county.getName());

                        addressAdapter.notifyDataSetChanged();

                        if (ObjectUtils.isNotEmpty(addressAdapter.getData())) {
                            emptyView.setVisibility(View.INVISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        // Stored after the list update, so the bean gets the separate parts while
                        // the list shows only the joined string.
                        restrictProvince = province.provideText();
                        restrictCity = city.getName();
                        restrictArea = county.getName();
                    }
                });

                // Live preview: as the wheels move, the picker title shows the current selection
                // before it is confirmed.
                picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
                    @Override
                    public void onLinkageSelected(Object province, Object city, Object county) {
                        // Each wheel formats its own item, and the three results are joined with
                        // no separator, the same as the list entry.
                        picker.getTitleView().setText(String.format("%s%s%s", picker.getFirstWheelView().formatItem(province), picker.getSecondWheelView().formatItem(city), picker.getThirdWheelView().formatItem(county)));
                    }
                });
                picker.show();
                break;

            // Each help icon below opens the rules dialog with its own title and detail string
            // pair.
            case R.id.sys_imageview:
                showRulesDialog(R.string.xuanshangsys_rules, R.string.xuanshangsys_rules_detail);
                break;

            case R.id.number_imageview:
                showRulesDialog(R.string.xuanshangnumber_rules, R.string.xuanshangnumber_rules_detail);
                break;

            case R.id.area_imageview:
                showRulesDialog(R.string.xuanshangerea_rules, R.string.xuanshangerea_rules_detail);
                break;

            // time_imageview is a RelativeLayout, not an ImageView, but it is routed the same way.
            case R.id.time_imageview:
                showRulesDialog(R.string.xuanshangtime_rules, R.string.xuanshangtime_rules_detail);
                break;

            case R.id.shenhe_imageview:
                showRulesDialog(R.string.xuanshangshenhe_rules, R.string.xuanshangshenhe_rules_detail);
                break;

            case R.id.end_imageview:
                showRulesDialog(R.string.xuanshangend_rules, R.string.xuanshangend_rules_detail);
                break;

            case R.id.title_imageview:
                showRulesDialog(R.string.xuanshang_rules, R.string.xuanshang_rules_detail);
                break;

            case R.id.name_imageview:
                showRulesDialog(R.string.title_rules, R.string.title_rules_detail);
                break;

            case R.id.describe_imageview:
                showRulesDialog(R.string.xuanshangdes_rules, R.string.xuanshangdes_rules_detail);
                break;

            case R.id.next:
                // The bean is posted as event code 100 before the next step opens, so it reflects
                // the form as it was when Next was tapped.
                EventBusUtils.sendEvent(new EventMessage<>(100, buildTaskBean()));
                AddEditTaskActivity.startWithFragment(getActivity(), EditTaskProcessFragment.class);
                break;
        }
    }

    @Override
    public void initData() {
        // Array index is the restrictSystem value: 0 no limit, 1 Android only, 2 iOS only.
        String systems[] = {"不限制系统", "仅限Android系统", "仅限IOS系统"};
        ArrayAdapter systemArrayAdapter = new ArrayAdapter<>(getAttachActivity(),
                android.R.layout.simple_spinner_item,
                systems);
        systemArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sysSpinner.setAdapter(systemArrayAdapter);

        sysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The selected position is stored unchanged, so the order of the systems array
                // must match the values expected in the bean.
                restrictSystem = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to no system limit, the same as the field's initial value.
                restrictSystem = 0;
            }
        });

        // Labels for how often one user may take the task: once only, every 12 hours, then every 1
        // to 30 days.
        String times[] = {"仅允许接单一次", "间隔12小时", "间隔1天", "间隔2天", "间隔3天", "间隔5天", "间隔7天", "间隔14天", "间隔15天", "间隔30天"};
        ArrayAdapter timeArrayAdapter = new ArrayAdapter<>(getAttachActivity(),
                android.R.layout.simple_spinner_item,
                times);
        timeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        numberSpinner.setAdapter(timeArrayAdapter);
        numberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means once only (type 1, time 0). Position 1 is the 12-hour interval
                // (type 3, time 12). Positions 2 to 9 are day intervals (type 4, time equal to the
                // label's day count). For example, position 6, labelled 7 days, gives type 4 and
                // time 7.
                if (position == 0) {
                    restrictTimeType = 1;
                    restrictTime = 0;
                } else if (position == 1) {
                    restrictTimeType = 3;
                    restrictTime = 12;
                } else if (position == 2) {
                    restrictTimeType = 4;
                    restrictTime = 1;
                } else if (position == 3) {
                    restrictTimeType = 4;
                    restrictTime = 2;
                } else if (position == 4) {
                    restrictTimeType = 4;
                    restrictTime = 3;
                } else if (position == 5) {
                    restrictTimeType = 4;
                    restrictTime = 5;
                } else if (position == 6) {
                    restrictTimeType = 4;
                    restrictTime = 7;
                } else if (position == 7) {
                    restrictTimeType = 4;
                    restrictTime = 14;
                } else if (position == 8) {
                    restrictTimeType = 4;
                    restrictTime = 15;
                } else if (position == 9) {
                    restrictTimeType = 4;
                    restrictTime = 30;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Resets to once only, matching the fields' initial values.
                restrictTimeType = 1;
                restrictTime = 0;
            }
        });

    }

}
