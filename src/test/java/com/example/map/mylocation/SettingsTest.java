/*
 * Checks the settings flows on a LaunchApp.Host, which starts activities, tracks the top one and
 * clicks views by id: log out reached from the Mine tab, the cache size line and its clearing, the
 * feedback and about screens, and the rules entry of the release-type title-bar menu. Each test
 * gets a fresh backend and host. Tests that need a session sign in through TestSupport before any
 * activity starts.
 */
package com.example.map.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.map.mylocation.ui.AboutUsActivity;
import com.example.map.mylocation.ui.BrowserActivity;
import com.example.map.mylocation.ui.FeedbackActivity;
import com.example.map.mylocation.ui.HomeActivity;
import com.example.map.mylocation.ui.ReleaseTypeActivity;
import com.example.map.mylocation.ui.SettingActivity;
import com.example.map.mylocation.ui.SplashActivity;
import com.hjq.http.EasyConfig;
import com.hjq.widget.layout.SettingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.user.util.SessionConfig;
import app.user.util.SysJsonCache;

/** Log out, the settings screen (cache, feedback, about) and the rule pages of the title-bar menus. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private LaunchApp.Host host;

    @Before
    public void setUp() {
        // The returned server is not needed here; the call only makes the backend available to the
        // activities' requests.
        TestSupport.backend();
        host = new LaunchApp.Host();
    }

    @Test
    public void logOutClearsTheSessionAndReopensHome() {
        // Signing in before launch gives home a session that log out can then clear.
        TestSupport.signIn("13933340001");
        // Consent given beforehand lets the splash screen go straight to home without the privacy
        // dialog.
        SysJsonCache.put("sys_user_agree", Boolean.TRUE);
        host.start(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        host.waitFor("the config to be cached", () -> SysJsonCache.getSysJson() != null);
        // The wait ends once splash has left the top or the consent dialog has appeared.
        host.waitFor("the splash animation to end", () -> !(host.top() instanceof SplashActivity) || !host.find("tv_privacy_confirm").isEmpty());
        HomeActivity home = host.top(HomeActivity.class);
        // Selects the navigation title at index 3; that page holds the lav_splash_lottie view
        // clicked next to open settings.
        host.click("tv_home_navigation_title", 3);
        host.waitFor("the Mine tab", () -> !host.find("lav_splash_lottie").isEmpty());
        host.click("lav_splash_lottie");
        SettingActivity settings = host.top(SettingActivity.class);

        host.click("sb_setting_exit");
        // Log out only happens after the confirmation dialog is accepted.
        host.click("tv_message_confirm");

        // The token is reset to an empty string, not null, and the shared HTTP header is removed;
        // both screens finish and a different HomeActivity ends up on top.
        assertEquals("", SessionConfig.getToken());
        assertFalse(EasyConfig.getInstance().getHeaders().containsKey("Authorization"));
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        assertNotEquals(home, host.top(HomeActivity.class));
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenFeedbackAndAbout() throws Exception {
        // Writes 4096 bytes into the cache directory so the size line cannot read "0K" before the
        // clearing.
        try (FileOutputStream out = new FileOutputStream(new File(host.app.getCacheDir(), "s1-cache.bin"))) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = (SettingActivity) host.start(new Intent(host.app, SettingActivity.class));
        SettingBar cache = TestSupport.view(settings, "sb_setting_cache");
        assertNotEquals("0K", cache.getRightText().toString());
        // Clicking the cache line clears it and the same SettingBar must then read "0K".
        host.click("sb_setting_cache");
        assertEquals("0K", cache.getRightText().toString());

        host.click("bt_feedback");
        host.top(FeedbackActivity.class).onBackPressed();
        // Settle lets the back press finish FeedbackActivity so the next click hits the settings
        // screen again.
        host.settle();
        host.click("aboutus");
        AboutUsActivity about = host.top(AboutUsActivity.class);
        // Exact text, including the two spaces after "Version".
        assertEquals("Version  1.0.0", ((TextView) TestSupport.view(about, "name")).getText().toString());
    }

    @Test
    public void ruleMenuOpensThePlatformRulesPage() {
        TestSupport.signIn("13933340002");
        ReleaseTypeActivity release = (ReleaseTypeActivity) host.start(new Intent(host.app, ReleaseTypeActivity.class));
        // The right view of the title bar opens the menu; settle lets it show before the item is
        // tapped by its text.
        release.titleBar.getRightView().performClick();
        host.settle();
        host.tap("发布规则");

        // The rules page must load the URL taken from the cached config.
        assertEquals(SysJsonCache.getSysJson().getPlatRuleAgreementUrl(), host.top(BrowserActivity.class).getIntent().getStringExtra("url"));
    }
}
