/*
 * RecyclerView grid for picking media: one cell per selected LocalMedia, followed by an add cell
 * while fewer than maxSelectNum are held. getItemCount and isAddPosition together decide where the
 * add cell sits: it is always at index media.size(), and only while there is room. Tapping the add
 * cell forwards to OnAddClickListener. Tapping a delete button removes that media in place and
 * sends the matching change notifications.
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

import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * Created once from the constructor's context and used for every cell.
     */
    public final LayoutInflater inflater;
    /**
     * Backs the grid; getData returns it to callers, who can add to it and must then notify the
     * adapter.
     */
    public List<LocalMedia> media;
    public int maxSelectNum;
    public final OnAddClickListener listener;
    public GridImageAdapter(Context context, OnAddClickListener listener) {
        this.media = new ArrayList<>();
        // Default cap of nine; the add cell disappears once this many items are held.
        this.maxSelectNum = 9;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }
    private void onAddClick(View v) {
        listener.onAddClick();
    }
    private void onDeleteClick(ViewHolder holder, View v) {
        // The position is read at click time, not bind time, so it is still correct after earlier
        // rows were removed.
        final int position = holder.getAdapterPosition();
        // Skips a holder that is no longer bound, and an index past the list's end.
        if (position != RecyclerView.NO_POSITION && this.media.size() > position) {
            this.media.remove(position);
            notifyItemRemoved(position);
            // At nine pictures there was no add cell; it comes back at the end, so the count stays nine.
            if (this.media.size() == maxSelectNum - 1) {
                notifyItemInserted(this.media.size());
            }
            // Rebinds the rows from the removed index on, so they redraw at their new positions.
            notifyItemRangeChanged(position, this.media.size());
        }
    }

    // The slot after the last picture holds the add button
    public final boolean isAddPosition(int position) {
        return position == this.media.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add cell and type 2 a media cell; for example, with 3 items, position 3 is
        // type 1.
        if (isAddPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types use the same layout; onBindViewHolder alone makes them differ.
        View v = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(v);
    }


    public interface OnAddClickListener {
        void onAddClick();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            holder.image.setImageResource(R.drawable.ic_add_image);
            holder.image.setOnClickListener(v -> onAddClick(v));
            // INVISIBLE hides the delete button but keeps its space in the cell.
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(v -> onDeleteClick(holder, v));
            LocalMedia media = this.media.get(position);
            String path = media.getPath();
            long duration = media.getDuration();
            // The duration label is shown only for video MIME types, though its text is set for
            // every media cell.
            holder.durationView.setVisibility(PictureMimeType.isHasVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
            holder.durationView.setText(DateUtils.formatDurationTime(duration));
            GlideApp.with(holder.itemView.getContext())
                    .load(GlideUtils.resolveUrl(path))
                    .into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        // With 3 items the grid shows 4 cells (3 plus add); with 9 it shows 9 and no add cell.
        if (media.size() < maxSelectNum) {
            return media.size() + 1;
        } else {
            return media.size();
        }
    }
    /**
     * If media is null, this returns a new empty list that the adapter does not hold, so adding to
     * it changes nothing shown.
     */
    public List<LocalMedia> getData() {
        return media == null ? new ArrayList<>() : media;
    }
    /**
     * Holds the thumbnail, duration label and delete button found in gv_filter_image.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView durationView;
        public ImageView deleteButton;
        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            deleteButton = view.findViewById(R.id.iv_del);
            durationView = view.findViewById(R.id.tv_duration);
        }
    }
}
