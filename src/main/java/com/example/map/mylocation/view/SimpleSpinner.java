/*
 * A spinner filled from a list of strings through setContent, which builds an ArrayAdapter with
 * separate item and dropdown layouts. The chosen-item listener receives the selected string
 * alongside the usual AdapterView arguments. While defaultContent is non-empty, a selection event
 * instead shows that text in black, clears it and skips the listener. setSelection also notifies
 * the listener when the position does not change.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import cn.niuym.cattlehourse.R;

import java.util.ArrayList;

public class SimpleSpinner extends AppCompatSpinner {

    public interface OnItemChosenListener {

        void onItemChosen(AdapterView<?> parent, View view, int position, long id, String item);

    }

    public ArrayList<String> items;
    public ArrayAdapter adapter;

    public String defaultContent;

    public final void initView(Context context) {

    }

    public SimpleSpinner(Context context) {
        super(context);
        initView(context);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * items must be non-null. It is kept so the listener can look up the string for a selected
     * position.
     */
    public void setContent(ArrayList<String> items) {

        this.items = items;
        if (adapter != null) {
            adapter = null;
        }

        // The adapter reads an array built from items, so later edits to the list do not reach the
        // dropdown until setContent runs again.
        adapter = new ArrayAdapter(getContext(),
                R.layout.sp_item_select, items.toArray(new String[0]));
        // 这个样式是在回调后展开下拉列表时候的样式
        adapter.setDropDownViewResource(R.layout.sp_item_dropdown);

        this.setAdapter(adapter);
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    /**
     * Overloads the platform setter by wrapping the given listener in an OnItemSelectedListener.
     * Calling the platform setter afterwards replaces this wrapper.
     */
    public void setOnItemSelectedListener(OnItemChosenListener onItemChosenListener) {

        this.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(defaultContent)) {
                    // Position 0 is redrawn in black with the first item's text before the
                    // callback runs.
                    if (position == 0 && view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setText(items.get(0));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }
                    // position indexes items directly, so the adapter and items must hold the same
                    // entries.
                    onItemChosenListener.onItemChosen(parent, view, position, id, items.get(position));
                } else {
                    // defaultContent is shown once and then emptied, so later selections reach the
                    // listener. If the selected view is not a TextView, it stays set, and that
                    // event is dropped without a callback.
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setText(defaultContent);
                        textView.setTextColor(getResources().getColor(R.color.black));
                        defaultContent = "";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 选中的位置与当前选中项相同时，也回调选中监听
     */
    @Override
    public void setSelection(int pos) {
        // super.setSelection does not notify the listener when the position is unchanged, so this
        // check runs before it and then calls the listener directly.
        boolean sameSelected = pos == getSelectedItemPosition();
        super.setSelection(pos);
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(),
                    pos, getSelectedItemId());
        }
    }
}
