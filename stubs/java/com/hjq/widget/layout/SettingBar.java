// Stand-in for the com.hjq.widget library: SettingBar, written from the app's callers and layouts.
// A settings row: left text (app:bar_leftText) and right text (app:bar_rightText).
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.niuym.cattlehourse.R;

public class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setMinimumHeight(padding * 3);
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, padding);
        // Only the two texts are read here, while the library's SettingBar also takes icons,
        // colours and a divider line from its attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        mLeftView.setText(array.getString(R.styleable.SettingBar_bar_leftText));
        mRightView.setText(array.getString(R.styleable.SettingBar_bar_rightText));
        array.recycle();
    }

    private TextView addText(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }
}
