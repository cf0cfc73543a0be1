// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's callers:
// the attach list (XPopup.Builder.asAttachList): one row per text, a tap selects and dismisses.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {
    private final int bindLayoutId;
    private final int bindItemLayoutId;
    private String[] data = new String[0];
    private int[] iconIds;
    private OnSelectListener selectListener;

    /** Layout ids of 0 pick the default list, built here in code. */
    public AttachListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            // A custom item layout must have a TextView as its root in this stub; XPopup instead
            // looks up the text view with id tv_text inside the item.
            final TextView item = bindItemLayoutId != 0
                    ? (TextView) LayoutInflater.from(getContext()).inflate(bindItemLayoutId, list, false)
                    : new TextView(getContext());
            if (bindItemLayoutId == 0) {
                item.setPadding(padding * 2, padding, padding * 2, padding);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            item.setText(data[i]);
            if (iconIds != null && iconIds.length > i) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onSelect(position, data[position]);
                    }
                    dismiss();
                }
            });
            list.addView(item);
        }
        // The list goes after whatever bindLayoutId inflated; XPopup expects that layout to hold a
        // RecyclerView with id recyclerView and fills that.
        addView(list);
    }
}
