// Stand-in for the com.hjq.widget library: CountdownView, written from the app's callers and layouts.
// start() disables the view and counts down once a second from app:countdown_total (default 60) showing "Ns",
// then puts back its own text and enables it again. Leaving the window stops the countdown.
package com.hjq.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.niuym.cattlehourse.R;

public class CountdownView extends AppCompatTextView implements Runnable {

    private final int mTotalSecond;
    private int mCurrentSecond;
    private CharSequence mRecordText;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
        mTotalSecond = array.getInt(R.styleable.CountdownView_countdown_total, 60);
        array.recycle();
    }

    public void start() {
        mRecordText = getText();
        setEnabled(false);
        mCurrentSecond = mTotalSecond;
        post(this);
    }

    public void stop() {
        removeCallbacks(this);
        if (mRecordText != null) {
            setText(mRecordText);
            mRecordText = null;
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            stop();
            return;
        }
        setText(mCurrentSecond + "s");
        mCurrentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRecordText != null) {
            stop();
        }
        super.onDetachedFromWindow();
    }
}
