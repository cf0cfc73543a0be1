/*
 * Binds report records into list cells. Each cell gets a fresh 3-column ReportGirdimageAdapter
 * filled with the record's images, plus status, note, id and creation time. Processing time,
 * result and reason show a waiting text when unset. The find view opens TaskDetailActivity for the
 * record's task id.
 */
package com.example.map.mylocation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.map.mylocation.http.api.ReportListApi;
import com.example.map.mylocation.ui.TaskDetailActivity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import org.jetbrains.annotations.NotNull;

public class ReprotListAdapter extends BaseQuickAdapter<ReportListApi.DataBean, BaseViewHolder> {
    public Context context;
    /**
     * Holds only the grid adapter made by the latest convert call; each cell's RecyclerView keeps
     * its own.
     */
    public ReportGirdimageAdapter imageAdapter;

    public ReprotListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ReportListApi.DataBean item) {

        // A new adapter is made on each bind, so a recycled cell shows only this record's images
        // instead of adding to the previous ones.
        imageAdapter = new ReportGirdimageAdapter(context);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.addImages(item.getImg());

        holder.setText(R.id.status,item.getStatus());

        holder.setText(R.id.note,item.getNote());

        holder.setText(R.id.title,"举报ID："+item.getId());

        holder.setText(R.id.jb_time, TimeUtils.millis2String(item.getCreateTime()));

        // An update time of 0 means the report is not processed yet; other values are treated as
        // millis and formatted with TimeUtils' default pattern.
        if(item.getUpdateTime() == 0){
            holder.setText(R.id.chuli_time,"等待处理");
        } else {
            holder.setText(R.id.chuli_time, TimeUtils.millis2String(item.getUpdateTime()));
        }

        // Result and reason fall back to the same waiting text when StringUtils.isEmpty(...) is true.
        if(StringUtils.isEmpty(item.getReportResult())){
            holder.setText(R.id.chuli_result,"等待处理");
        } else {
            holder.setText(R.id.chuli_result, item.getReportResult());
        }

        if(StringUtils.isEmpty(item.getReason())){
            holder.setText(R.id.end_reasion,"等待处理");
        } else {
            holder.setText(R.id.end_reasion, item.getReason());
        }

        holder.getView(R.id.find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getContext() is cast to Activity, so the list must live in an activity.
                // Appending an empty string turns the task id into text.
                TaskDetailActivity.openDetail((Activity) getContext(),item.getTaskId()+"");
            }
        });

    }
}
