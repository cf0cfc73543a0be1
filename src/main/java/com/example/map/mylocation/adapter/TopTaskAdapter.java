/*
 * Shows step titles as one row of grid cells and tracks which one is selected. A tap goes to
 * onItemClick, which asks the optional OnNavigationListener whether to switch. Only a true answer,
 * or no listener at all, moves selectedPosition and rebinds every cell. Each holder then re-reads
 * selectedPosition to set its title's selected state and to show the underline on that cell alone.
 */
package com.example.map.mylocation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.hjq.base.BaseAdapter;

/**
 * Step navigation at the top of the task editor: one cell per step, the selected one highlighted.
 */
public final class TopTaskAdapter extends AppAdapter<TopTaskAdapter.NavigationItem>
        implements BaseAdapter.OnItemClickListener {

    /** 当前选中的位置 */
    private int selectedPosition = 0;

    @Nullable
    private OnNavigationListener listener;

    public TopTaskAdapter(Context context) {
        super(context);
        // The adapter is its own click listener, so every tap passes through the check in
        // onItemClick.
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // One column per item lays all steps out in a single row. The span count is read when the
        // layout manager is built, and max(1, …) keeps it at least 1 while the list is empty,
        // because GridLayoutManager rejects a smaller value.
        return new GridLayoutManager(context, Math.max(1, dataSize()), RecyclerView.VERTICAL, false);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds everything because both the old and the new cell change. Calling this from code
        // sets the step without asking the listener.
        notifyDataSetChanged();
    }

    public void setOnNavigationListener(@Nullable OnNavigationListener listener) {
        this.listener = listener;
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping the step that is already selected does nothing and never reaches the listener.
        if (selectedPosition == position) {
            return;
        }
        if (listener == null || listener.onNavigationItemSelected(position)) {
            setSelectedPosition(position);
        }
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleView;
        private final View lineView;

        private ViewHolder() {
            super(R.layout.task_edit_tab_item);
            titleView = findViewById(R.id.tv_top_task_title);
            lineView = findViewById(R.id.v_top_task_line);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position).getTitle());
            titleView.setSelected(selectedPosition == position);
            lineView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static class NavigationItem {

        private final String title;

        public NavigationItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 导航栏点击监听，返回 true 才切换选中状态
     */
    public interface OnNavigationListener {

        boolean onNavigationItemSelected(int position);
    }
}
