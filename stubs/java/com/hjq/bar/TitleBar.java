// Stand-in for the com.hjq.bar library: TitleBar, written from the app's callers and layouts.
// A bar with a left, a centred title and a right text view. XML: app:bar_title, app:bar_leftTitle,
// app:bar_rightTitle, app:bar_leftIcon, app:bar_rightIcon. The left view shows bar_leftTitle if given
// (bar_leftTitle="" hides it), else bar_leftIcon, else the text "<" as a back arrow.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.niuym.cattlehourse.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);
        setMinimumHeight(dp(48));

        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 15, padding);
        mTitleView = addText(Gravity.CENTER, 17, 0);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        ((LayoutParams) mTitleView.getLayoutParams()).setMargins(dp(64), 0, dp(64), 0);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15, padding);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        Drawable leftIcon = array.getDrawable(R.styleable.TitleBar_bar_leftIcon);
        Drawable rightIcon = array.getDrawable(R.styleable.TitleBar_bar_rightIcon);
        if (array.hasValue(R.styleable.TitleBar_bar_leftTitle)) {
            mLeftView.setText(array.getString(R.styleable.TitleBar_bar_leftTitle));
        } else if (leftIcon == null) {
            // With neither a left title nor a left icon, the stub shows the text "<", whereas
            // TitleBar shows its default back-arrow icon.
            mLeftView.setText("<");
        }
        mTitleView.setText(array.getString(R.styleable.TitleBar_bar_title));
        mRightView.setText(array.getString(R.styleable.TitleBar_bar_rightTitle));
        array.recycle();
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, null, null, null);
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightIcon, null);
        showIfFilled(mLeftView);
        showIfFilled(mRightView);
    }

    /** An empty side (no text, no icon) is hidden so it takes no clicks. */
    private static void showIfFilled(TextView view) {
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        boolean filled = view.length() > 0 || drawables[0] != null || drawables[2] != null;
        view.setVisibility(filled ? VISIBLE : GONE);
    }

    private TextView addText(int gravity, int textSizeSp, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(this);
        } else if (view == mTitleView) {
            mListener.onTitleClick(this);
        } else if (view == mRightView) {
            mListener.onRightClick(this);
        }
    }

    public TextView getRightView() {
        return mRightView;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }
}
