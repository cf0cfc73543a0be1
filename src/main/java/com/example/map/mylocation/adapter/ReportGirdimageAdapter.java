/*
 * Shows a grid of image address strings held in images. Each cell inflates gv_filter_image, hides
 * its duration and delete views, and loads the resolved image with Glide. A tap opens
 * ImagePreviewActivity at that position with the open transition turned off.
 */
package com.example.map.mylocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.example.map.mylocation.ui.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class ReportGirdimageAdapter extends RecyclerView.Adapter<ReportGirdimageAdapter.ViewHolder> {

    public final LayoutInflater inflater;
    /**
     * Starts empty. getItemCount reads its size, and the click handler passes the whole list to
     * the preview.
     */
    public List<String> images;

    public ReportGirdimageAdapter(Context context) {
        images = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String path = images.get(position);
        // Both extra views are hidden on every bind, so this grid shows images only.
        holder.durationView.setVisibility(View.GONE);
        holder.deleteView.setVisibility(View.GONE);

        GlideApp.with(holder.itemView.getContext()).load(GlideUtils.resolveUrl(path)).into(holder.image);

        //点击查看大图
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ImagePreviewActivity.startAt(holder.itemView.getContext(), images, position);
                // Setting both animations to 0 right after the start call turns off the opening
                // animation on the current top activity.
                ActivityUtils.getTopActivity().overridePendingTransition(0, 0);


            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell uses the same view type, 2, and onCreateViewHolder ignores the value.
        return 2;
    }

    /**
     * Appends without notifying the adapter, so callers add before the RecyclerView first lays out
     * or call a notify method themselves.
     */
    public void addImages(List<String> data) {
        images.addAll(data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;  //缩略图
        public ImageView deleteView;   //删除按钮
        public TextView durationView;  //时长

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fiv);
            deleteView = itemView.findViewById(R.id.iv_del);
            durationView = itemView.findViewById(R.id.tv_duration);
        }
    }

}
