// Stand-in for the Aliyun one-tap number login SDK (com.mobile.auth.gatewayauth), written from the app's callers (PrepareActivity, AuthPageBase, LoginAuthPage):
// the SDK's logging switch.
package com.mobile.auth.gatewayauth;

public final class PnsReporter {
    boolean loggerEnable;

    PnsReporter() {
    }

    public void setLoggerEnable(boolean loggerEnable) {
        this.loggerEnable = loggerEnable;
    }
}
