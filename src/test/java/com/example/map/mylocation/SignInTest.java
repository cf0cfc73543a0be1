/*
 * Checks sign-in: one-tap login and SMS-code login reached from the home tab gate, local and
 * server-side refusals on the SMS screen, the password-visibility toggle, and the sizing of the
 * auth page by orientation. setUp clears the cached config so every launch behaves like a first
 * run and fetches it again. openSignInFromTheTabGate drives launcher, splash and home, then taps
 * the hall tab while signed out to reach PrepareActivity. The flow tests then assert on the stored
 * token, the shared Authorization header, the latest toast and which screens finish.
 */
package com.example.map.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.InputType;
import android.widget.EditText;

import com.example.map.mylocation.ui.HomeActivity;
import com.example.map.mylocation.ui.LoginActivity;
import com.example.map.mylocation.ui.PrepareActivity;
import com.example.map.mylocation.ui.RegisterAndLoginActivity;
import com.example.map.mylocation.ui.SplashActivity;
import com.hjq.http.EasyConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login.auth.AuthPageBase;
import app.user.util.SessionConfig;
import app.user.util.SysJsonCache;
import backend.BackendServer;

/** One-tap and SMS-code sign-in, reached from the home tabs' login gate; the password screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private BackendServer server;
    private LaunchApp.Host host;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        host = new LaunchApp.Host();
        SysJsonCache.put(SysJsonCache.SYS_JSON_CACHE_KEY, ""); // a first run: the splash screen fetches the config
    }

    /** Launcher → home (consent given before) → tap on the hall tab while signed out → PrepareActivity. */
    private PrepareActivity openSignInFromTheTabGate() {
        // Null keeps the config the splash screen just fetched.
        return openSignInFromTheTabGate(null);
    }

    private PrepareActivity openSignInFromTheTabGate(String config) {
        // Consent is stored first so launch goes to home instead of the privacy dialog.
        SysJsonCache.put("sys_user_agree", Boolean.TRUE);
        host.start(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        host.waitFor("the config to be cached", () -> SysJsonCache.getSysJson() != null);
        // The wait ends once splash has left the top or the consent dialog has appeared.
        host.waitFor("the splash animation to end", () -> !(host.top() instanceof SplashActivity) || !host.find("tv_privacy_confirm").isEmpty());
        host.top(HomeActivity.class);
        // The replacement goes in after home has opened and before the tab tap, so only the
        // sign-in screens see it; oneTapFailureOpensSmsSignIn passes "{}" this way.
        if (config != null) SysJsonCache.put(SysJsonCache.SYS_JSON_CACHE_KEY, config);
        // Index 1 is the hall tab; while signed out its gate opens PrepareActivity instead of
        // switching pages.
        host.click("tv_home_navigation_title", 1);
        return host.top(PrepareActivity.class);
    }

    @Test
    public void oneTapLoginStoresTheTokenAndClosesTheScreen() {
        // The test later requires a backend user with this same number, so this is the number the
        // one-tap flow signs in.
        System.setProperty(PhoneNumberAuthHelper.PHONE_PROPERTY, "13922230001");
        PrepareActivity prepare = openSignInFromTheTabGate();
        host.click("btn_login");
        host.click("button1");
        // Sign-in ends asynchronously; the token stays empty until the server answers.
        host.waitFor("the token", () -> !SessionConfig.getToken().isEmpty());

        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // The shared HTTP client must send the new token, not only store it.
        assertEquals(SessionConfig.getToken(), EasyConfig.getInstance().getHeaders().get("Authorization"));
        assertNotNull(server.user("13922230001"));
        assertTrue(prepare.isFinishing());
        host.top(HomeActivity.class);
    }

    @Test
    public void oneTapFailureOpensSmsSignIn() {
        openSignInFromTheTabGate("{}"); // a config without the SDK secret: the SDK refuses
        host.click("btn_login");

        // host.top with a class is the assertion: the failed one-tap lands on the SMS screen.
        host.top(RegisterAndLoginActivity.class);
    }

    @Test
    public void smsCodeSignInStoresTheTokenAndClosesBothScreens() {
        PrepareActivity prepare = openSignInFromTheTabGate();
        host.click("btn_register");
        RegisterAndLoginActivity register = host.top(RegisterAndLoginActivity.class);
        host.type("et_register_phone", "13922230002");
        host.click("cv_register_countdown");
        host.waitFor("the code-sent toast", () -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The button stays disabled while it counts down, so a second code cannot be requested at
        // once.
        assertFalse(TestSupport.view(register, "cv_register_countdown").isEnabled()); // counting down

        // Reads the code the server recorded for this number, so the right code is typed.
        host.type("et_code", server.lastSmsCode("13922230002"));
        host.click("btn_confirm");
        host.waitFor("the token", () -> !SessionConfig.getToken().isEmpty());

        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SessionConfig.getToken(), EasyConfig.getInstance().getHeaders().get("Authorization"));
        // Both the SMS screen and PrepareActivity beneath it must close once sign-in succeeds.
        assertTrue(register.isFinishing());
        assertTrue(prepare.isFinishing());
        host.top(HomeActivity.class);
    }

    @Test
    public void smsSignInRefusesABadPhoneAndAnEmptyCode() {
        RegisterAndLoginActivity register = (RegisterAndLoginActivity) host.start(new Intent(host.app, RegisterAndLoginActivity.class));
        // Seven digits fail the local check: a toast is shown and no code is requested, so the
        // server holds none for this number.
        host.type("et_register_phone", "1392223");
        host.click("cv_register_countdown");
        assertEquals("手机号输入不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("1392223"));

        host.type("et_register_phone", "13922230003");
        // A valid number with no code is refused locally before any request, leaving the token
        // empty and the screen open.
        host.click("btn_confirm");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals("", SessionConfig.getToken());
        assertFalse(register.isFinishing());
    }

    @Test
    public void smsSignInWithAWrongCodeShowsTheServersMessage() {
        host.start(new Intent(host.app, RegisterAndLoginActivity.class));
        host.type("et_register_phone", "13922230004");
        host.click("cv_register_countdown");
        // The wrong code must be typed only after the server has issued a real one.
        host.waitFor("the SMS code", () -> server.lastSmsCode("13922230004") != null);
        // Picks a code that surely differs: "111111" if the server's code is "000000", otherwise
        // "000000".
        host.type("et_code", "000000".equals(server.lastSmsCode("13922230004")) ? "111111" : "000000");
        host.click("btn_confirm");

        // This toast text comes from the server's answer, not from a local check.
        host.waitFor("the server's refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SessionConfig.getToken());
        host.top(RegisterAndLoginActivity.class);
    }

    @Test
    public void passwordScreenEyeTogglesThePasswordsVisibility() {
        LoginActivity login = (LoginActivity) host.start(new Intent(host.app, LoginActivity.class));
        EditText pwd = TestSupport.view(login, "et_pwd");
        host.click("iv_see_pwd");
        // Showing the password switches the variation to VISIBLE_PASSWORD; the second click
        // restores PASSWORD.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        host.click("iv_see_pwd");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
    }

    @Test
    public void authPageSidesFollowTheRequestedOrientation() {
        AuthPageBase page = AuthPageBase.create(6, Robolectric.setupActivity(Activity.class), null);
        // Each call must leave width and height matching the requested orientation, shorter side
        // first in portrait and longer side first in landscape.
        page.adjustScreenSize(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        assertTrue(page.screenWidth < page.screenHeight);
        page.adjustScreenSize(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertTrue(page.screenWidth > page.screenHeight);
    }
}
