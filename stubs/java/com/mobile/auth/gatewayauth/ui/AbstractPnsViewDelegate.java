// Stand-in for the Aliyun one-tap number login SDK (com.mobile.auth.gatewayauth), written from the app's callers (PrepareActivity, AuthPageBase, LoginAuthPage):
// the app's hook into a layout added to the login page (AuthRegisterXmlConfig).
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View view;

    public abstract void onViewCreated(View view);

    public void setView(View view) {
        this.view = view;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
