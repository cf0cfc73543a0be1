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

import d.c.a.a.p;
import d.e.a.a.a.f.d_2;
import app.user.util.AppHelper;
import d.l.a.c_2;
import d.l.d.h_2;
import d.l.d.p.e_2;
import d.o.b.a.a_2;
import d.o.b.e.f_2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReleaseTypeActivity extends AppActivity {

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public TaskTypeAdapter taskTypeAdapter;

    public View bottomRulesView;

    @Override
    public int b0() {
        return R.layout.activity_release_type;
    }

    /**
     * Uses titleBar and taskTypeAdapter, so both must already be assigned by g0 before this runs,
     * or the listener calls hit null.
     */
    @Override
    public void d0() {
        // A new menu builder is created on every N callback, so each tap opens a fresh popup
        // anchored to the title bar.
        titleBar.u(new c_2() {
            @Override
            public void L(TitleBar titleBar) {
                finish();
            }
            @Override
            public void N(TitleBar titleBar) {
                ReleaseTypeActivity.this.getContext();
                // 规则菜单挂在标题栏上弹出
                a_2 builder = new a_2(ReleaseTypeActivity.this);
                builder.e(false);
                builder.f(Boolean.TRUE);
                builder.g(true);
                builder.d(Boolean.FALSE);
                builder.c(titleBar);
                builder.a(new String[]{"发布规则", "接单规则", "举报规则", "信誉规则", "惩罚规则", "提升曝光", "赏金标准"},
                        new int[0], new f_2() {
                            @Override
                            public void a(int position, String data) {
                                ReleaseTypeActivity.this.getContext();
                                AppHelper.showRule(ReleaseTypeActivity.this, data);
                            }
                        }, 0, 0).H();
            }
        });
        loadTaskTypes();
        // Position i indexes the adapter's data list directly, so that list must hold exactly the
        // loaded task types in display order.
        taskTypeAdapter.setOnItemClickListener(new d_2() {
            @Override
            public void a(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
                AddEditTaskActivity.startWithBean(ReleaseTypeActivity.this,taskTypeAdapter.getData().get(i));
            }

        });
    }

    @Override
    public void g0() {
        bottomRulesView= View.inflate(this,R.layout.bottom_rules_layout,null);

        titleBar=findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        taskTypeAdapter = new TaskTypeAdapter(R.layout.task_type_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(taskTypeAdapter);
        taskTypeAdapter.f(bottomRulesView);
    }

    /**
     * Appends the response to whatever the adapter already holds without clearing it, so calling
     * this twice lists every type twice.
     */
    public final void loadTaskTypes() {
        d.l.d.p.f_2 request = h_2.e(this);
        request.e(new TaskTypeApi());
        ((e_2) request).request(new d.l.d.n.a<HttpData<List<TaskTypeApi.Bean>>>(this) {

                    @Override
                    public void e(HttpData<List<TaskTypeApi.Bean>> data) {
                        // When the check fails nothing changes and the list stays as it was.
                        if(p.d(data.getData())){
                            taskTypeAdapter.getData().addAll(data.getData());
                            taskTypeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
