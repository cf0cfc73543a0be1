// Stand-in for the Aliyun one-tap number login SDK (com.mobile.auth.gatewayauth), written from the app's callers (PrepareActivity, AuthPageBase, LoginAuthPage):
// taps on the login page, by code (700000 back, 700002 login button), with a JSON payload.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
