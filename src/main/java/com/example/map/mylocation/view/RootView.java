/*
 * A RelativeLayout that stacks two full-size overlays, an error view and a blank view, each
 * inflated from a layout resource and added by initViews, which every constructor calls. Both
 * start hidden. setBlankViewVisible and setErrorViewVisible show one overlay at a time: showing
 * one hides the other, and hiding one touches only that view.
 */
package com.example.map.mylocation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.niuym.cattlehourse.R;

public class RootView extends RelativeLayout {
    public View errorView;
    public View blankView;
    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RootView(Context context) {
        super(context);
        initViews();
    }

    public RootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews(){
        // Both overlays fill the whole layout. The error view is added first, so the blank view
        // draws above it if both were ever visible.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The fields are null on the first call, so each overlay is inflated once per construction
        // before it is added.
        if (errorView == null) {
            errorView = View.inflate(getContext(), R.layout.error_layout, null);//提示错误

            TextView refreshView = errorView.findViewById(R.id.refresh_data);//重新刷新
        }
        addView(errorView, layoutParams);


        if (blankView == null) {
            blankView = View.inflate(getContext(), R.layout.blank_layout, null);
            TextView blankText = blankView.findViewById(R.id.blank_text);
            ImageView blankImage = blankView.findViewById(R.id.blank_img);
            TextView clickTo = blankView.findViewById(R.id.click_to);
        }
        addView(blankView, layoutParams);

        //默认都隐藏
        blankView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    /**
     * Showing the blank view also hides the error view, so these setters leave at most one overlay
     * visible.
     */
    public void setBlankViewVisible(boolean show){
        if(show){
            blankView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
        }else{
            blankView.setVisibility(GONE);
        }
    }
    public void setErrorViewVisible(boolean show){
        if(show){
            blankView.setVisibility(GONE);
            errorView.setVisibility(VISIBLE);
        }else{
            errorView.setVisibility(GONE);
        }
    }


}
