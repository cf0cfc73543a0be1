/*
 * A load-more footer for SmartRefreshLayout that draws either a centred no-more-data message or
 * three bouncing balls. onStartAnimator records a start time and sets animating. While that flag
 * is true, each dispatchDraw schedules another draw, so the balls move frame by frame until
 * onFinish clears it. Theme colours from setPrimaryColors apply only where no colour was set
 * explicitly, tracked by the two ...ColorSet flags.
 */
package com.example.map.mylocation.other;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import cn.niuym.cattlehourse.R;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public final class SmartBallPulseFooter extends SimpleComponent implements RefreshFooter {

    public boolean      noMoreData;
    public boolean      idleColorSet;
    public boolean      animatingColorSet;

    public int         idleColor      = 0xffeeeeee;
    public long         startTime      = 0L;
    public boolean      animating      = false;
    public final float    ballSpacing;
    public final float    noMoreDataTextWidth;

    public final Paint                 paint;
    public final TimeInterpolator        interpolator   = new AccelerateDecelerateInterpolator();
    public int[] animatingColors = {0xff30b399, 0xffff4400, 0xff142dcc};

    public SmartBallPulseFooter(Context context) {
        this(context, null);
    }

    public SmartBallPulseFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        this.setMinimumHeight((int) getResources().getDimension(R.dimen.dp_60));

        //ball paint
        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        mSpinnerStyle = SpinnerStyle.Translate;

        ballSpacing = getResources().getDimension(R.dimen.dp_2);
        paint.setTextSize(getResources().getDimension(R.dimen.sp_14));
        // Measured once with the 14sp text size, so dispatchDraw can centre the message
        // horizontally without measuring it again.
        noMoreDataTextWidth = paint.measureText(getContext().getString(R.string.common_no_more_data));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Clearing animating stops the redraw loop at the end of dispatchDraw, and resetting
        // startTime lets the next start begin a fresh phase.
        animating = false;
        startTime = 0;
        paint.setColor(idleColor);
        return 0;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        final Paint paint = this.paint;

        if (noMoreData) {
            paint.setColor(0xff898989);
            // The baseline sits at (height - textSize) / 2, so the glyphs are drawn above the
            // vertical middle of the footer.
            canvas.drawText(getContext().getString(R.string.common_no_more_data), (width - noMoreDataTextWidth) / 2f, (height - paint.getTextSize()) / 2f, paint);
        } else {

            final float minWidth = Math.min(width, height);
            final float itemSpacing = ballSpacing;
            final float circleSpacing = 10;
            // Example: a 180px-high footer with 6px ball spacing gives radius (180 - 12) / 7 = 24.
            // Each ball is drawn with radius / 3 = 8.
            final float radius = (minWidth - itemSpacing * 2) / 7;
            // x is the first ball's centre. For i = 1, ballX = x + 2r + spacing = width / 2, so
            // the middle ball is horizontally centred.
            final float x = width / 2f - (radius * 2 + itemSpacing);
            final float y = height / 2f;
            final int N = 3;
            final long now = System.currentTimeMillis();
            for (int i = 0; i < N; i++) {
                final long time = now - startTime;
                // The balls lag 120, 240 and 360 ms behind the start, and each cycles every 750
                // ms. Example: at 1000 ms, ball 0 has 880 % 750 = 130, giving a raw fraction of
                // about 0.17. Before a ball's delay has passed, its fraction stays 0.
                final long animTime = time - 120 * (i + 1);
                float fraction = animTime > 0 ? (animTime % 750) / 750f : 0;
                fraction = interpolator.getInterpolation(fraction);
                canvas.save();
                final float ballX = x + radius * 2 * i + itemSpacing * i;
                // With circleSpacing 10, the offset runs from 10 above y at fraction 0 to 3 above
                // at 0.5. It then jumps to 3 below and reaches 10 below at fraction 1, before the
                // next cycle wraps it back to the top.
                if (fraction < 0.5) {
                    canvas.translate(ballX, y - (1 - fraction * 2 * 0.7f) * circleSpacing);
                } else {
                    canvas.translate(ballX, (fraction * 2 * 0.7f - 0.4f) * circleSpacing + y);
                }
                // The colour index is taken modulo the array length, so the single-colour array
                // set by setAnimatingColor paints all three balls the same.
                paint.setColor(animatingColors[i % animatingColors.length]);
                canvas.drawCircle(0, 0, radius / 3, paint);
                canvas.restore();
            }
        }
        if (animating) {
            // postInvalidate requests the next frame. This self-scheduling is the only thing that
            // keeps the animation running.
            postInvalidate();
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headHeight, int extendHeight) {
        // The guard keeps repeated start calls from resetting startTime, which would make the
        // bounce phase jump.
        if (animating) return;
        invalidate();
        animating = true;
        startTime = System.currentTimeMillis();
    }

    public SmartBallPulseFooter setAnimatingColor(@ColorInt int color) {
        animatingColors = new int[]{color};
        animatingColorSet = true;
        if (animating) {
            // dispatchDraw also sets the paint from animatingColors for each ball, so the new
            // colour shows on the next frame in any case.
            paint.setColor(color);
        }
        return this;
    }

    public SmartBallPulseFooter setIdleColor(@ColorInt int color) {
        idleColor = color;
        idleColorSet = true;
        if (!animating) {
            paint.setColor(color);
        }
        return this;
    }

    /*
     * 设置主题颜色
     * */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Theme colours fill in only where no explicit colour exists. The flag is reset to false
        // afterwards so a later theme call can still replace it, while a direct setter call leaves
        // it true.
        if (!animatingColorSet && colors.length > 1) {
            setAnimatingColor(colors[0]);
            animatingColorSet = false;
        }
        if (!idleColorSet) {
            if (colors.length > 1) {
                setIdleColor(colors[1]);
            } else if (colors.length > 0) {
                // With a single theme colour, the idle colour is that colour with 0x99-alpha white
                // composited over it, which lightens it. The animating colours are left unchanged
                // in that case.
                setIdleColor(ColorUtils.compositeColors(0x99ffffff, colors[0]));
            }
            idleColorSet = false;
        }
    }

}
