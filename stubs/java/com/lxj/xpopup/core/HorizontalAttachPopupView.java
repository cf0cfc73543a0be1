// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's callers:
// a popup attached beside its anchor view (CustomAttachPopup extends it).
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.PopupWindow;

public class HorizontalAttachPopupView extends AttachPopupView {

    public HorizontalAttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void showIn(PopupWindow window) {
        if (popupInfo == null || popupInfo.atView == null) {
            super.showIn(window);
            return;
        }
        // Left of the anchor, tops lined up.
        window.showAsDropDown(popupInfo.atView, -getMeasuredWidth(), -popupInfo.atView.getHeight());
    }
}
