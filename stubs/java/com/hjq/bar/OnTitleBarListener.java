// Stand-in for the com.hjq.bar library (TitleBar): OnTitleBarListener, written from the app's callers.
package com.hjq.bar;

public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {}

    default void onTitleClick(TitleBar titleBar) {}

    default void onRightClick(TitleBar titleBar) {}
}
