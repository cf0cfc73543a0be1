/*
 * Checks the start from the launcher activity: the splash screen fetches and caches the config,
 * shows the version, asks for privacy consent and then opens home. Further tests cover a config
 * that arrives after the animation, the personal policy link, skipping consent, token renewal on
 * opening home, the hall tab gate and leaving with two back presses. launch() is the shared entry
 * and waits for both the cached config and the end of the splash animation. launchAgreed() adds
 * stored consent so the run ends on HomeActivity.
 */
package com.example.map.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.map.mylocation.ui.BrowserActivity;
import com.example.map.mylocation.ui.HomeActivity;
import com.example.map.mylocation.ui.PrepareActivity;
import com.example.map.mylocation.ui.SplashActivity;
import com.hjq.http.EasyConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.user.util.SessionConfig;
import app.user.util.SysJsonCache;

/** The start from the launcher activity — splash config, privacy consent, token renewal, home tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private LaunchApp.Host host;

    @BeforeClass
    public static void makeCertificate() {
        // Runs once, before any test of the class.
        TestSupport.certificate();
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        host = new LaunchApp.Host();
        // Clearing the cached config makes every test start from scratch.
        SysJsonCache.put(SysJsonCache.SYS_JSON_CACHE_KEY, ""); // a first run: the splash screen fetches the config
    }

    /** Opens the launcher activity and runs it until its config answer is cached and the animation is over. */
    private SplashActivity launch() {
        // The package manager's launch intent starts whichever activity the manifest marks as
        // launcher.
        Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        host.start(launcher);
        // The first activity the host opened is the splash screen, kept so its views can still be
        // read after home opens.
        SplashActivity splash = (SplashActivity) host.opened.get(0);
        host.waitFor("the config to be cached", () -> SysJsonCache.getSysJson() != null);
        // The wait ends once splash has left the top or the consent dialog has appeared.
        host.waitFor("the splash animation to end", () -> !(host.top() instanceof SplashActivity) || !host.find("tv_privacy_confirm").isEmpty());
        return splash;
    }

    private HomeActivity launchAgreed() {
        // Stored consent lets the splash screen go to home without the dialog.
        SysJsonCache.put("sys_user_agree", Boolean.TRUE);
        launch();
        return host.top(HomeActivity.class);
    }

    @Test
    public void firstRunCachesConfigShowsVersionAndAgreeingOpensHome() {
        SplashActivity splash = launch();
        // The config value comes from the server's answer, proving the answer was parsed and
        // cached.
        assertEquals("standin-onetap-secret", SysJsonCache.getSysJson().getLoginSecretKey());
        assertEquals("CattleHourse_v1.0.0", ((TextView) TestSupport.view(splash, "iv_splash_name")).getText().toString());

        host.click("tv_privacy_confirm");

        // Agreeing stores the consent flag, finishes splash and leaves home on top.
        assertTrue(SysJsonCache.getBoolean("sys_user_agree"));
        assertTrue(splash.isFinishing());
        host.top(HomeActivity.class);
    }

    @Test
    public void configSlowerThanTheAnimationStillOpensTheConsent() {
        Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        synchronized (TestSupport.server()) { // the stand-in answers the config only once this is let go
            host.start(launcher);
            LottieAnimationView lottie = TestSupport.view(host.top(), "lav_splash_lottie");
            // The composition must be loaded before the frame check means anything; the animation
            // reaches its last frame while the config answer is still held back.
            host.waitFor("the splash animation to end", () -> lottie.getComposition() != null && lottie.getFrame() == lottie.getMaxFrame());
        }
        // Once the lock is released and the late config arrives, the consent dialog must still
        // appear.
        host.waitFor("the privacy dialog", () -> !host.find("tv_privacy_confirm").isEmpty());
    }

    @Test
    public void personalInformationLinkOpensThePersonalPolicy() {
        launch();
        host.click("tv_privacy_personal");

        BrowserActivity browser = host.top(BrowserActivity.class);
        assertEquals(SysJsonCache.getSysJson().getPersonalAgreementUrl(), browser.getIntent().getStringExtra("url"));
    }

    @Test
    public void userWhoAgreedBeforeGoesStraightHome() {
        launchAgreed();
        assertTrue(host.find("tv_privacy_confirm").isEmpty());
    }

    @Test
    public void openingHomeRenewsTheStoredTokenAndTheHeaderFollows() {
        // signIn returns the token it stored, so the renewal can be detected by comparing against
        // it.
        String old = TestSupport.signIn("13911120001");
        launchAgreed();
        // Renewal happens asynchronously after home opens, so this waits for a different stored
        // value.
        host.waitFor("the renewed token", () -> !old.equals(SessionConfig.getToken()));
        assertNotEquals("", SessionConfig.getToken());
        // The shared header must follow the renewed token.
        assertEquals(SessionConfig.getToken(), EasyConfig.getInstance().getHeaders().get("Authorization"));
    }

    @Test
    public void signedOutTapOnTheHallTabOpensSignIn() {
        HomeActivity home = launchAgreed();
        host.click("tv_home_navigation_title", 1);

        host.top(PrepareActivity.class);
        // The gate opens sign-in but leaves the pager on page 0.
        assertEquals(0, home.viewPager.getCurrentItem());
    }

    @Test
    public void signedInHallTabShowsTheStandInsTasks() {
        TestSupport.signIn("13911120002");
        HomeActivity home = launchAgreed();
        host.click("tv_home_navigation_title", 1);

        assertEquals(1, home.viewPager.getCurrentItem());
        // The text is one of the backend's task titles, proving the hall loaded them signed in.
        host.waitFor("the hall's tasks", () -> TestSupport.shows(home, "下载某某App并注册"));
    }

    @Test
    public void backTwiceLeaves() {
        HomeActivity home = launchAgreed();
        home.onBackPressed();
        host.settle();
        // The first back press only warns, and home stays open.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Runs the looper for 400 ms so the second press has time to finish home.
        host.run(400);
        assertTrue(home.isFinishing());
    }
}
