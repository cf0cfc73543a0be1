// Stand-in for the com.hjq.base library (AndroidProject base module, never published): RecyclerPagerAdapter,
// written from the app's callers (ImagePreviewActivity). Each page is one item view of the wrapped adapter.
package com.hjq.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class RecyclerPagerAdapter extends PagerAdapter {

    private final RecyclerView.Adapter mAdapter;

    public RecyclerPagerAdapter(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getCount() {
        return mAdapter.getItemCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView.ViewHolder holder = mAdapter.createViewHolder(container, mAdapter.getItemViewType(position));
        // bindViewHolder also records the holder's position, which item clicks report.
        mAdapter.bindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((RecyclerView.ViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((RecyclerView.ViewHolder) object).itemView == view;
    }
}
