/*
 * A FrameLayout that shows a status overlay (animation or icon, hint text and a retry button)
 * above its content. The overlay is inflated on the first show and then switched between visible
 * and invisible; it is never removed. The retry button forwards clicks to an OnRetryListener and
 * is visible only while a listener is set. The hint and icon setters do nothing while the overlay
 * is uninflated, so they take effect only after show has run at least once.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import cn.niuym.cattlehourse.R;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeButton;
import com.hjq.widget.view.SmartTextView;

import org.jetbrains.annotations.Nullable;

public final class StatusLayout extends FrameLayout {

    @Nullable
    public ViewGroup container;
    @Nullable
    public LottieAnimationView animView;
    @Nullable
    public SmartTextView hintView;
    @Nullable
    public ShapeButton retryButton;

    @Nullable
    public OnRetryListener retryListener;

    /**
     * 重试事件监听器
     */
    public interface OnRetryListener {

        /**
         * 点击按钮重试
         */
        void onRetry(StatusLayout layout);
    }

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化View
     */
    public final void inflateView() {
        // 将当前根布局添加到当前的FrameLayout中
        container = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.widget_status_layout, this, false);
        // These ids must exist in the inflated layout; retryButton is used below without a null
        // check.
        animView = container.findViewById(R.id.iv_status_icon);
        hintView = container.findViewById(R.id.iv_status_text);
        retryButton = container.findViewById(R.id.iv_status_retry);
        // With no background of its own, the overlay takes the theme's windowBackground, so the
        // content underneath is covered.
        if (container.getBackground() == null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            container.setBackground(typedArray.getDrawable(0));
            // 防止穿透点击
            container.setClickable(true);
            typedArray.recycle();
        }
        retryButton.setOnClickListener(retryClickListener);
        // Added after any existing children, so the overlay draws above them.
        addView(container);
    }

    /**
     * 刷新按钮单击事件
     * */
    public final OnClickListener retryClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A click with no listener is ignored. show also keeps the button invisible in that
            // case.
            if (retryListener == null) {
                return;
            }
            retryListener.onRetry(StatusLayout.this);
        }
    };

    /**
     * False before the first show, because container is still null.
     */
    public boolean isShow() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示
     */
    public void show() {
        if (container == null) {
            inflateView();
            // The new container is visible; it counts as hidden until the lines below show it.
            container.setVisibility(View.INVISIBLE);
        }
        // An overlay that is already visible is left as is. The retry button's visibility is then
        // refreshed only by setOnRetryListener.
        if (isShow()) {
            return;
        }
        // 如果当前没有设置重试的点击监听就不显示重试按钮
        retryButton.setVisibility(retryListener == null ? View.INVISIBLE : View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Hiding before any show does nothing and does not inflate the overlay.
        if (container == null) {
            return;
        }
        if (isShow()) {
            // INVISIBLE rather than GONE, so the overlay keeps its place in the layout while
            // hidden.
            container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置提示文本
     */
    public void setHint(int id) {
        // Resolves the string resource and delegates; a null text is shown as an empty string.
        setHint(getResources().getString(id));
    }

    /**
     * 设置提示文本
     */
    public void setHint(@Nullable CharSequence text) {
        if (hintView == null) {
            return;
        }
        hintView.setText(text == null ? "" : text);
    }

    /**
     * 设置动画资源
     */
    public void setAnimResource(int id) {
        if (animView == null) {
            return;
        }
        // The new animation starts playing unless one is already running.
        animView.setAnimation(id);
        if (!animView.isAnimating()) {
            animView.playAnimation();
        }
    }

    /**
     * 设置图标样式
     */
    public void setIcon(int id) {
        setIcon(ContextCompat.getDrawable(getContext(), id));
    }

    /**
     * 设置图标样式
     */
    public void setIcon(@Nullable Drawable drawable) {
        if (animView == null) {
            return;
        }
        // A running animation is cancelled before the static drawable replaces it.
        if (animView.isAnimating()) {
            animView.cancelAnimation();
        }
        animView.setImageDrawable(drawable);
    }

    /**
     * 设置重试事件监听
     */
    public void setOnRetryListener(@Nullable OnRetryListener listener) {
        retryListener = listener;
        // While the overlay is visible, the button updates at once. Otherwise the next show
        // applies the listener state.
        if (isShow()) {
            retryButton.setVisibility(retryListener == null ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
