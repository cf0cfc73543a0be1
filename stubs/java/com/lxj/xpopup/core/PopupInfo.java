// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's callers:
// the options XPopup.Builder collects for a popup.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public View atView;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean enableDrag = true;
    public boolean isDestroyOnDismiss = false;
}
