// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's callers:
// the popup's content view, shown in an android.widget.PopupWindow.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private PopupWindow popupWindow;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The popup runs in a PopupWindow with a white background; XPopup itself lays the popup
        // over a transparent full-screen layer.
        popupWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets the window take outside touches and the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(popupInfo == null || !Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside));
        final boolean shadow = popupInfo != null && Boolean.TRUE.equals(popupInfo.hasShadowBg);
        if (shadow) {
            // Here the shadow dims the whole activity window through its alpha; XPopup instead
            // draws a translucent shadow colour behind the popup.
            dimBehind(0.5f);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (shadow) {
                    dimBehind(1f);
                }
                if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
                    removeAllViews();
                    created = false;
                }
            }
        });
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // It appears at once with no animation; XPopup animates popups in and out by default.
        showIn(popupWindow);
        return this;
    }

    /**
     * Places the window; without an anchor the popup shows in the middle of the activity.
     */
    protected void showIn(PopupWindow window) {
        View root = popupInfo != null && popupInfo.atView != null ? popupInfo.atView.getRootView()
                : ((Activity) getContext()).getWindow().getDecorView();
        window.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void dimBehind(float alpha) {
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) getContext()).getWindow().setAttributes(params);
        }
    }
}
