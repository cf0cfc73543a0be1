/*
 * Lists the task types fetched from the server, and opens the add/edit task screen for whichever
 * row is tapped. The list also has a footer of rules, and the title bar has a menu of rule topics.
 * initView builds the list, adapter and footer. initData then wires the title bar and item clicks
 * and starts the load. The network callback appends the received types to the adapter's data and
 * redraws the list.
 */
package com.example.map.mylocation.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.map.mylocation.adapter.TaskTypeAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.TaskTypeApi;
import com.example.map.mylocation.http.model.HttpData;
import com.hjq.bar.TitleBar;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.user.util.AppHelper;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReleaseTypeActivity extends AppActivity {

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Created in initView and shared by the load callback and the item-click listener. Its data
     * list backs both what is drawn and which bean a tap hands on.
     */
    public TaskTypeAdapter taskTypeAdapter;

    public View bottomRulesView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_type;
    }

    /**
     * Uses titleBar and taskTypeAdapter, so both must already be assigned by initView before this runs,
     * or the listener calls hit null.
     */
    @Override
    public void initData() {
        // A new menu builder is created on every onRightClick callback, so each tap opens a fresh popup
        // anchored to the title bar.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }
            @Override
            public void onRightClick(TitleBar titleBar) {
                // 规则菜单挂在标题栏上弹出
                XPopup.Builder builder = new XPopup.Builder(ReleaseTypeActivity.this);
                // Dragging and outside taps cannot close this menu. isDestroyOnDismiss frees it
                // after each close, which suits building a new one on every tap.
                builder.enableDrag(false);
                builder.hasShadowBg(Boolean.TRUE);
                builder.isDestroyOnDismiss(true);
                builder.dismissOnTouchOutside(Boolean.FALSE);
                builder.atView(titleBar);
                // The chosen entry's display text, not its index, goes to AppHelper.showRule. The
                // empty icon array gives the entries no icons.
                builder.asAttachList(new String[]{"发布规则", "接单规则", "举报规则", "信誉规则", "惩罚规则", "提升曝光", "赏金标准"},
                        new int[0], new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                AppHelper.showRule(ReleaseTypeActivity.this, text);
                            }
                        }, 0, 0).show();
            }
        });
        loadTaskTypes();
        // The position indexes the adapter's data list directly, so that list must hold exactly the
        // loaded task types in display order.
        taskTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                AddEditTaskActivity.startWithBean(ReleaseTypeActivity.this,taskTypeAdapter.getData().get(position));
            }

        });
    }

    @Override
    public void initView() {
        bottomRulesView= View.inflate(this,R.layout.bottom_rules_layout,null);

        titleBar=findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recyclerView);

        taskTypeAdapter = new TaskTypeAdapter(R.layout.task_type_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(taskTypeAdapter);
        // The footer is added once, after the data rows, so types appended later still sit above
        // the rules.
        taskTypeAdapter.addFooterView(bottomRulesView);
    }

    public final void loadTaskTypes() {
        GetRequest request = EasyHttp.get(this);
        request.api(new TaskTypeApi());
        request.request(new HttpCallback<HttpData<List<TaskTypeApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<TaskTypeApi.Bean>> data) {
                        // isNotEmpty is false for both null and an empty list, so such a response
                        // leaves the list as it was. addAll appends rather than replaces, so each
                        // successful call adds to what is already listed.
                        if(ObjectUtils.isNotEmpty(data.getData())){
                            taskTypeAdapter.getData().addAll(data.getData());
                            // Changing the backing list directly does not notify the adapter; this
                            // full refresh is what makes the new rows appear above the footer.
                            taskTypeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
