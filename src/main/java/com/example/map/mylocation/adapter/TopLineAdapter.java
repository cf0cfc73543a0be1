/*
 * Feeds a list of DataBean headlines to a youth banner: each page inflates top_line_item2 and
 * shows only the item's title. The banner calls onCreateHolder once per holder and onBindView for
 * every page it shows.
 */
package com.example.map.mylocation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.http.model.DataBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The vertical headline banner: one line of text per item.
 */
public class TopLineAdapter extends BannerAdapter<DataBean, TopLineAdapter.TopLineHolder> {

    public TopLineAdapter(List<DataBean> items) {
        super(items);
    }

    @Override
    public TopLineHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the item's layout params but leaves
        // adding the view to the banner's RecyclerView.
        return new TopLineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_line_item2, parent, false));
    }

    @Override
    public void onBindView(TopLineHolder holder, DataBean data, int position, int size) {
        holder.message.setText(data.title);
    }

    public static class TopLineHolder extends RecyclerView.ViewHolder {

        public final TextView message;

        public TopLineHolder(@NonNull View view) {
            super(view);
            message = view.findViewById(R.id.tv_top_line_message);
        }
    }
}
