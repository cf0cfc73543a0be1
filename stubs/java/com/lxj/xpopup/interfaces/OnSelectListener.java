// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's callers:
// the item listener of the attach list.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
