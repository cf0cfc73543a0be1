// Stand-in for the Aliyun one-tap number login SDK (com.mobile.auth.gatewayauth), written from the app's callers (PrepareActivity, AuthPageBase, LoginAuthPage):
// the answer of accelerateLoginPage.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
