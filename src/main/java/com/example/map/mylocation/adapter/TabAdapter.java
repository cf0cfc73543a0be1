/*
 * Horizontal adapter for text tabs that tracks one selected index and redraws only the old and new
 * rows when it changes. A click on an unselected tab asks the OnTabListener first and applies the
 * selection only if it returns true. When fixed is set, each bound item takes an equal share of
 * the attached RecyclerView's width, so widths apply only once the list is attached and measured.
 */
package com.example.map.mylocation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.hjq.base.BaseAdapter;

/**
 *    desc   : 文字标签（Tab）适配器：选中的标签加粗并显示下划线
 */
public final class TabAdapter extends AppAdapter<String> implements BaseAdapter.OnItemClickListener {

    /** 当前选中的位置 */
    private int selectedPosition = 0;

    /** 是否平分宽度（不滚动） */
    private final boolean fixed;

    private OnTabListener listener;

    /** 所在的 RecyclerView（平分宽度时用） */
    private RecyclerView recyclerView;

    public TabAdapter(Context context) {
        // Defaults to fixed, equal-width tabs.
        this(context, 1, true);
    }

    public TabAdapter(Context context, int tabType, boolean fixed) {
        super(context);
        this.fixed = fixed;
        // The adapter handles its own item clicks, routing them to onItemClick.
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DesignViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onBindView can read the list width for equal-width tabs.
        this.recyclerView = recyclerView;
        // 禁用 RecyclerView 条目动画
        recyclerView.setItemAnimator(null);
    }

    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        // Refreshes both the previous and the new position, so the old tab loses its bold text and
        // underline and the new one gains them; for example, going from 0 to 2 rebinds rows 0 and
        // 2 only.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(position);
    }

    /**
     * 设置 Tab 监听
     */
    public void setOnTabListener(OnTabListener listener) {
        this.listener = listener;
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (selectedPosition == position) {
            return;
        }
        // The listener can keep the current selection by returning false.
        if (listener.onTabSelected(recyclerView, position)) {
            setSelectedPosition(position);
        }
    }

    private final class DesignViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleView;
        private final View lineView;

        private DesignViewHolder() {
            super(R.layout.tab_item_design);
            titleView = findViewById(R.id.tv_tab_design_title);
            lineView = findViewById(R.id.v_tab_design_line);
        }

        @Override
        public void onBindView(int position) {
            if (fixed) {
                // 平分 RecyclerView 的宽度
                ViewGroup.LayoutParams params = getItemView().getLayoutParams();
                // Before the list has been measured its width is 0, so the item keeps its own
                // layout width; with a 1080-pixel list and 4 tabs each gets 270, and integer
                // division drops any remainder.
                if (recyclerView != null && recyclerView.getWidth() > 0) {
                    params.width = recyclerView.getWidth() / dataSize();
                    getItemView().setLayoutParams(params);
                }
            }
            titleView.setText(getItem(position));
            titleView.setSelected(selectedPosition == position);
            titleView.getPaint().setFakeBoldText(selectedPosition == position);
            // INVISIBLE rather than GONE keeps the underline's space reserved on unselected tabs.
            lineView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Tab 监听
     */
    public interface OnTabListener {

        /**
         * Tab 被选中了，返回 true 才切换选中状态
         */
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }
}
