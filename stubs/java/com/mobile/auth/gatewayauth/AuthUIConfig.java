// Stand-in for the Aliyun one-tap number login SDK (com.mobile.auth.gatewayauth), written from the app's callers (PrepareActivity, AuthPageBase, LoginAuthPage):
// the login page's look. The stand-in's page uses the number's colour and size and the login
// button's background; the other settings (navigation bar, logo, privacy texts and second privacy
// prompt, animations, orientation) are accepted and dropped, as the stand-in page has none of those parts.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

public final class AuthUIConfig {
    final Integer numberColor;
    final int numberSizeDp;
    final Drawable logBtnBackgroundDrawable;

    private AuthUIConfig(Builder builder) {
        this.numberColor = builder.numberColor;
        this.numberSizeDp = builder.numberSizeDp;
        this.logBtnBackgroundDrawable = builder.logBtnBackgroundDrawable;
    }

    public static class Builder {
        private Integer numberColor;
        private int numberSizeDp = 24;
        private Drawable logBtnBackgroundDrawable;

        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        public Builder setNumberSizeDp(int numberSizeDp) {
            this.numberSizeDp = numberSizeDp;
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable logBtnBackgroundDrawable) {
            this.logBtnBackgroundDrawable = logBtnBackgroundDrawable;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) {
            return this;
        }

        public Builder setNavHidden(boolean value) {
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            return this;
        }

        public Builder setPrivacyOperatorIndex(int value) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            return this;
        }

        /**
         * Ignored: the stub page has no checkbox and always reports isChecked as true, whereas the
         * SDK with this set false withholds the token until the user ticks the privacy box.
         */
        public Builder setPrivacyState(boolean value) {
            return this;
        }

        public Builder setCheckboxHidden(boolean value) {
            return this;
        }

        public Builder setLightColor(boolean value) {
            return this;
        }

        public Builder setWebViewStatusBarColor(int value) {
            return this;
        }

        public Builder setStatusBarColor(int value) {
            return this;
        }

        public Builder setStatusBarUIFlag(int value) {
            return this;
        }

        public Builder setWebNavTextSizeDp(int value) {
            return this;
        }

        public Builder setAuthPageActIn(String enterAnimation, String exitAnimation) {
            return this;
        }

        public Builder setAuthPageActOut(String enterAnimation, String exitAnimation) {
            return this;
        }

        public Builder setVendorPrivacyPrefix(String value) {
            return this;
        }

        public Builder setVendorPrivacySuffix(String value) {
            return this;
        }

        /**
         * The stub page keeps the dialog's default background; the SDK would draw the named
         * drawable behind its page.
         */
        public Builder setPageBackgroundPath(String value) {
            return this;
        }

        public Builder setLogoImgPath(String value) {
            return this;
        }

        /**
         * Only the Drawable setter reaches the stub's button; a background named by path is
         * dropped here, while the SDK loads that drawable resource.
         */
        public Builder setLogBtnBackgroundPath(String value) {
            return this;
        }

        public Builder setScreenOrientation(int value) {
            return this;
        }

        public Builder setPrivacyAlertIsNeedShow(boolean value) {
            return this;
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean value) {
            return this;
        }

        public Builder setPrivacyAlertMaskIsNeedShow(boolean value) {
            return this;
        }

        public Builder setPrivacyAlertAlignment(int value) {
            return this;
        }

        public Builder setPrivacyAlertBackgroundColor(int value) {
            return this;
        }

        public Builder setPrivacyAlertOneColor(int value) {
            return this;
        }

        public Builder setPrivacyAlertTwoColor(int value) {
            return this;
        }

        public Builder setPrivacyAlertThreeColor(int value) {
            return this;
        }

        public Builder setPrivacyAlertOperatorColor(int value) {
            return this;
        }

        public Builder setPrivacyAlertWidth(int value) {
            return this;
        }

        public Builder setPrivacyAlertHeight(int value) {
            return this;
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] value) {
            return this;
        }

        public Builder setPrivacyAlertTitleTextSize(int value) {
            return this;
        }

        public Builder setPrivacyAlertTitleColor(int value) {
            return this;
        }

        public Builder setPrivacyAlertContentTextSize(int value) {
            return this;
        }

        public Builder setPrivacyAlertContentColor(int value) {
            return this;
        }

        public Builder setPrivacyAlertContentBaseColor(int value) {
            return this;
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int value) {
            return this;
        }

        public Builder setPrivacyAlertContentVerticalMargin(int value) {
            return this;
        }

        public Builder setPrivacyAlertContentAlignment(int value) {
            return this;
        }

        public Builder setPrivacyAlertBtnTextColor(int value) {
            return this;
        }

        public Builder setPrivacyAlertBtnTextColorPath(String value) {
            return this;
        }

        public Builder setPrivacyAlertEntryAnimation(String value) {
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
