// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's callers:
// a popup attached below its anchor view (XPopup.Builder.atView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.PopupWindow;

public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void showIn(PopupWindow window) {
        if (popupInfo == null || popupInfo.atView == null) {
            super.showIn(window);
            return;
        }
        // Below the anchor, right edges lined up (the app anchors on the title bar's right button).
        window.showAsDropDown(popupInfo.atView, popupInfo.atView.getWidth() - getMeasuredWidth(), 0);
    }
}
