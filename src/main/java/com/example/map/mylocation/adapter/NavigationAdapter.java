/*
 * Renders navigation entries, each with a title and an icon, in a grid and tracks one selected
 * index. A tap on a new position goes through a login gate for positions 1 to 3 and then an
 * optional OnNavigationListener veto. Only after both does selectedIndex change and every cell
 * rebind. onBindView marks the icon and title of the cell at selectedIndex as selected.
 */
package com.example.map.mylocation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.ui.PrepareActivity;
import com.hjq.base.BaseAdapter;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import app.user.util.SessionConfig;

import org.jetbrains.annotations.Nullable;

public final class NavigationAdapter extends AppAdapter<NavigationAdapter.NavigationItem>
        implements BaseAdapter.OnItemClickListener {

    /**
     * Starts at 0, so the first entry shows as selected before any tap; onBindView reads it for
     * every cell.
     */
    public int selectedIndex = 0;

    @Nullable
    public OnNavigationListener navigationListener;

    public NavigationAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count is the item count at the time the layout manager is made, which puts all
        // entries in one row; for example, 4 items give 4 columns. Items must be set before this
        // call, because with 0 items the span count is 0 and GridLayoutManager rejects it.
        return new GridLayoutManager(context, dataSize(), RecyclerView.VERTICAL, false);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 假如当前已经选中则不需要处理
        if (selectedIndex == position) {
            return;
        }

        // Positions 1 to 3 are gated. When StringUtils.isEmpty(SessionConfig.getToken()) is true, PrepareActivity opens and the
        // selection stays unchanged.
        if(position == 3 || position == 2 || position == 1){
            // 未登录时先跳转到准备页
            if(StringUtils.isEmpty(SessionConfig.getToken())){
                ActivityUtils.startActivity(PrepareActivity.class);
                return;
            }



        }

        // 是否需要进行拦截菜单的选中
        if (navigationListener == null) {
            // With no listener, every new position is accepted. notifyDataSetChanged rebinds all
            // cells so the previously selected one loses its state too.
            selectedIndex = position;
            notifyDataSetChanged();
        } else if (navigationListener.shouldSelect(position)) {
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavigationViewHolder();
    }

    /**
     * Sets the selection directly, with no login gate or listener check, then rebinds all cells.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public  void setOnNavigationListener(@Nullable OnNavigationListener listener){
        navigationListener = listener;
    }

    public final class NavigationViewHolder extends AppAdapter<?>.ViewHolder {

        public final ImageView iconView;
        public final TextView titleView;

        public NavigationViewHolder() {
            super(R.layout.home_navigation_item);
            iconView = findViewById(R.id.iv_home_navigation_icon);
            titleView = findViewById(R.id.tv_home_navigation_title);
        }

        @Override
        public void onBindView(int position) {
            NavigationItem item = getItem(position);
            iconView.setImageDrawable(item.getIcon());
            titleView.setText(item.getTitle());
            // setSelected lets selector resources change the look of the chosen cell; every other
            // cell is set to false, which clears state left on recycled views.
            iconView.setSelected(selectedIndex == position);
            titleView.setSelected(selectedIndex == position);
        }
    }

    /**
     * 条目发生变化了
     */
    public interface OnNavigationListener {

        /**
         * Returning false keeps the current selection, so the tap changes nothing.
         */
        boolean shouldSelect(int position);
    }

    public static class NavigationItem {

        public final Drawable icon;
        public final String title;

        public NavigationItem(String title, Drawable icon) {
            this.title = title;
            this.icon = icon;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
