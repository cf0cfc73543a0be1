/*
 * Shows a list of image address strings as zoomable PhotoView pages. Each holder inflates
 * image_preview_item and uses its root view as the PhotoView. On bind, it loads the string at that
 * position through GlideUtils.resolveUrl.
 */
package com.example.map.mylocation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.http.glide.GlideApp;
import com.example.map.mylocation.http.glide.GlideUtils;
import com.github.chrisbanes.photoview.PhotoView;

public final class ImagePreviewAdapter extends AppAdapter<String> {

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @Override
    public ImagePreviewAdapter.PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new holder is made for each call, and viewType is ignored because every item shares
        // one layout.
        return new PreviewViewHolder();
    }

    public final class PreviewViewHolder extends AppAdapter<String>.ViewHolder {

        public final PhotoView photoView;

        public PreviewViewHolder() {
            super(R.layout.image_preview_item);
            // The view from getItemView() must be a PhotoView in image_preview_item, or this cast throws
            // ClassCastException.
            photoView = (PhotoView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // No default options or transformations are applied, so the photo keeps its full frame
            // for zooming.
            GlideApp.with(getContext())
                    .load(GlideUtils.resolveUrl(getItem(position)))
                    .into(photoView);
        }
    }
}
