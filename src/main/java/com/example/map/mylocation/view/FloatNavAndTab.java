/*
 * A floating top bar laid over scrolling content: it inflates a layout with a back button, a right
 * button and a title, then fades with scroll progress. The bar starts transparent, with white
 * icons on dark translucent circles and a hidden title. It ends as an opaque white bar with black
 * icons and a black title. setScrollHeight maps a pixel offset onto scrollRange, setScrollScale
 * takes a 0 to 1 fraction directly, and both drive the same color setters. Every constructor calls
 * initView, which finds all the views the setters write to.
 */
package com.example.map.mylocation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.niuym.cattlehourse.R;

import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;

public class FloatNavAndTab extends FrameLayout {
    public ImageView navLeft, navRight;
    public TextView title;
    public RelativeLayout topLayout, navLayout;
    /**
     * Last fraction computed by setScrollHeight, from 0 to 1; setScrollScale does not update it.
     */
    public float tabScrollScale;
    /**
     * Alpha from 0 to 255 last given to setTabAlpha for the title's black text.
     */
    public int tabAlpha;
    /**
     * A third of ScreenUtils.getScreenHeight(), fixed once when the class loads. setScrollHeight reaches full opacity at
     * this height.
     */
    public static final int scrollRange = ScreenUtils.getScreenHeight() / 3;
    /**
     * Called when navRight is tapped; while it is null a tap does nothing.
     */
    public OnRightClickListener rightClickListener;
    public Context context;

    public interface OnRightClickListener {
        void onRightClick();
    }

    public FloatNavAndTab(Context context) {
        super(context);
        initView(context);
    }

    public FloatNavAndTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatNavAndTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated without a parent and only added to this view at the end, after the
     * default style has been applied to the views found in it.
     */
    public final void initView(Context context) {
        this.context = context;
        //初始化界面
        View view = View.inflate(context, R.layout.float_nav_and_tab, null);

        topLayout = view.findViewById(R.id.top_layout);
        title = view.findViewById(R.id.title);

        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        // Top margin comes from ImmersionBar.getStatusBarHeight on this view's context.
        topParams.topMargin = ImmersionBar.getStatusBarHeight(getContext());
        topLayout.setLayoutParams(topParams);

        navLeft = view.findViewById(R.id.nav_left);
        // The back button casts the context passed in to Activity, so a context that is not an
        // Activity makes the cast throw on tap.
        navLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) FloatNavAndTab.this.context).onBackPressed();
            }
        });

        navRight = view.findViewById(R.id.nav_right);
        navRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null)
                    rightClickListener.onRightClick();
            }
        });
        // navLayout must be found before the default-style calls below, since setNavBgColor writes
        // to it.
        navLayout = view.findViewById(R.id.navigation);
        //默认界面样式
        setNavBgColor(Color.TRANSPARENT);
        // These defaults match setScrollHeight with a height of 0 or less: a transparent bar, a
        // hidden title, and white icons on translucent black circles.
        setTabAlpha(0);
        setLeftImageColor(Color.WHITE);
        setLeftImageBgColor(Color.argb(0x99, 0x00, 0x00, 0x00));
        setRightImageColor(Color.WHITE);
        setRightImageBgColor(Color.argb(0x99, 0x00, 0x00, 0x00));
        setRightImageVisible(true);
        setRightImageResourse(R.drawable.share_circle);
        addView(view);
    }

    /**
     * Static accessors read the given instance's fields directly.
     */
    public static Context getContextOf(FloatNavAndTab navAndTab) {
        return navAndTab.context;
    }

    public static OnRightClickListener getRightClickListener(FloatNavAndTab navAndTab) {
        return navAndTab.rightClickListener;
    }

    public RelativeLayout getToplayout() {
        return topLayout;
    }

    public float getTabScrollScale() {
        return tabScrollScale;
    }

    public int getTabAlpha() {
        return tabAlpha;
    }

    /**
     * Only the alpha of the title color varies and its RGB stays black, so 0 hides the title and
     * 255 shows it fully.
     */
    public void setTabAlpha(int tabAlpha) {
        this.tabAlpha = tabAlpha;
        title.setTextColor(Color.argb(tabAlpha, 0x00, 0x00, 0x00));
    }

    /**
     * Height is a scroll offset in pixels: 0 or less gives the starting look, up to scrollRange it
     * scales linearly, and beyond that it gives the opaque look. E.g. with scrollRange 600, a
     * height of 300 gives tabScrollScale 0.5, an alpha of (int) 127.5 = 127 and an icon gray of
     * 127.
     */
    public void setScrollHeight(int height) {
        if (height <= 0) {
            tabScrollScale = 0.0f;
            setNavBgColor(Color.TRANSPARENT);
            setTabAlpha(0);
            setLeftImageColor(Color.WHITE);
            setLeftImageBgColor(Color.argb(0x99, 0x00, 0x00, 0x00));
            setRightImageColor(Color.WHITE);
            setRightImageBgColor(Color.argb(0x99, 0x00, 0x00, 0x00));
        } else if (height > 0 && height <= scrollRange) {
            tabScrollScale = (float) height / scrollRange;
            int alpha = (int) (tabScrollScale * 255);
            int color = (int) ((1 - tabScrollScale) * 255);
            setNavBgColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
            setTabAlpha(alpha);
            setLeftImageColor(Color.rgb(color, color, color));
            // The icon circles keep alpha 0x99 while their gray level rises with alpha, moving
            // from black toward white as the icons turn from white toward black.
            setLeftImageBgColor(Color.argb(0x99, alpha, alpha, alpha));
            setRightImageColor(Color.rgb(color, color, color));
            setRightImageBgColor(Color.argb(0x99, alpha, alpha, alpha));
        } else {
            tabScrollScale = 1.0f;
            setNavBgColor(Color.WHITE);
            setTabAlpha(0xFF);
            setLeftImageColor(Color.BLACK);
            setLeftImageBgColor(Color.TRANSPARENT);
            setRightImageColor(Color.BLACK);
            setRightImageBgColor(Color.TRANSPARENT);
        }
    }

    /**
     * Uses the same three bands as setScrollHeight, but takes the fraction directly, so any value
     * above 1 gives the opaque look.
     */
    public void setScrollScale(float scale) {
        if (scale <= 0.0f) {
            setNavBgColor(Color.TRANSPARENT);
            setTabAlpha(0);
            setLeftImageColor(Color.WHITE);
            setLeftImageBgColor(Color.argb(0x99, 0x00, 0x00, 0x00));
            setRightImageColor(Color.WHITE);
            setRightImageBgColor(Color.argb(0x99, 0x00, 0x00, 0x00));
        } else if (scale > 0.0f && scale <= 1.0f) {
            int alpha = (int) (scale * 255);
            int color = (int) ((1 - scale) * 255);
            setNavBgColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
            setTabAlpha(alpha);
            setLeftImageColor(Color.rgb(color, color, color));
            setLeftImageBgColor(Color.argb(0x99, alpha, alpha, alpha));
            setRightImageColor(Color.rgb(color, color, color));
            setRightImageBgColor(Color.argb(0x99, alpha, alpha, alpha));
        } else {
            setNavBgColor(Color.WHITE);
            setTabAlpha(0xFF);
            setLeftImageColor(Color.BLACK);
            setLeftImageBgColor(Color.TRANSPARENT);
            setRightImageColor(Color.BLACK);
            setRightImageBgColor(Color.TRANSPARENT);
        }
    }

    public void setNavBgColor(int color) {
        navLayout.setBackgroundColor(color);
    }

    /**
     * GONE also removes the button's space from the layout, unlike INVISIBLE.
     */
    public void setRightImageVisible(boolean visible) {
        if (visible)
            navRight.setVisibility(View.VISIBLE);
        else
            navRight.setVisibility(View.GONE);
    }

    public void setRightImageResourse(int resourse) {
        navRight.setImageResource(resourse);
    }

    /**
     * The button's background must be a GradientDrawable from the layout, since any other drawable
     * type makes this cast throw; setColor changes only its fill.
     */
    public void setRightImageBgColor(int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) navRight.getBackground();
        gradientDrawable.setColor(color);
    }

    public void setLeftImageBgColor(int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) navLeft.getBackground();
        gradientDrawable.setColor(color);
    }

    /**
     * setColorFilter tints the icon image itself and leaves the circle behind it to
     * setLeftImageBgColor.
     */
    public void setLeftImageColor(int color) {
        navLeft.setColorFilter(color);
    }

    public void setRightImageColor(int color) {
        navRight.setColorFilter(color);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
    }
}
