/*
 * Holds the item list for a RecyclerView adapter and reports each insert or replacement to the
 * view. The list starts null and counts as empty until the first insert creates it. setData keeps
 * the caller's list object itself, so later outside changes to that list reach the adapter without
 * any notify call.
 */
package com.example.map.mylocation.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 自定义适配器
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    public List<T> data;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * 获取集合
     */
    @Nullable
    public List<T> getData() {
        return data;
    }

    /**
     * 获取某个索引下标的 Item 对象
     */
    @Nullable
    public T getItem(int position) {
        if (data == null) {
            return null;
        }
        // There is no bounds check; a position outside the list throws from List.get.
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return dataSize();
    }

    /**
     * 插入一条数据
     */
    public void insertItem(int index, T item) {
        if (data == null) {
            data = new ArrayList<>();
        }

        // Example: with a list of size 3 and index 7, the item is appended at 3 and position 3 is
        // notified. A negative index reaches List.add and throws IndexOutOfBoundsException.
        if (index < data.size()) {
            data.add(index, item);
        } else {
            // 如果下标不在集合长度范围内，就添加到集合的最后一个下标
            data.add(item);
            index = data.size() - 1;
        }
        notifyItemInserted(index);
    }

    /**
     * 添加一条数据
     */
    public void addItem(T item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        insertItem(data.size(), item);
    }

    /**
     * 获取 Item 数据的长度
     */
    public int dataSize() {
        return data == null ? 0 : data.size();
    }

    /**
     * 设置新的数据
     */
    public void setData(@Nullable List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public final class SimpleHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * A holder that binds nothing in onBindView.
         */
        protected SimpleHolder() {
            super(0);
        }

        @Override
        public void onBindView(int position) {}
    }
}
