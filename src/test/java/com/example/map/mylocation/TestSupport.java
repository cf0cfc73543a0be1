/*
 * Prepares Robolectric tests against a local BackendServer and drives the app's screens from them.
 * server() starts the backend once and keeps it in a static field. backend() also resets global
 * state that survives between tests: the Utils application, the repeated-tap guard and the cached
 * host and config, so it belongs in each test's setup before any screen opens. open records every
 * controller it builds in a static list that closeScreens destroys, so tests call closeScreens in
 * teardown. idle, waitUntil, view, click and texts let a test act on views by resource id name and
 * wait on the main looper for asynchronous answers.
 */
package com.example.map.mylocation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.http.EasyConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.user.util.SessionConfig;
import app.user.util.SysJsonCache;
import backend.BackendServer;

/** Shared test support: the backend stand-in on loopback with the app pointed at it, looper waits, taps by id name. */
public final class TestSupport {

    /**
     * Shared by every test class in the JVM; null until the first server() call, after which the
     * same instance is always returned.
     */
    private static BackendServer server;

    private TestSupport() {}

    /**
     * Makes the config host's certificate: call it from @BeforeClass where the app fetches its config, since the app's HTTP
     * client only trusts a certificate that exists before the Application starts.
     */
    public static void certificate() {
        BackendServer.makeConfigCertificate();
    }

    /** Starts the backend stand-in once per JVM. */
    public static BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            try {
                // A failure here is only logged, so the remaining tests still run against the
                // plain server URL.
                server.serveConfigHttps();
            } catch (IllegalStateException e) {
                System.err.println("[test] " + e.getMessage() + " (another run holds port 443?)");
            }
            // Set after start so the property carries the running server's actual URL.
            System.setProperty("qiniu.upload.url", server.url() + "/qiniu/upload");
        }
        return server;
    }

    /** Starts the backend stand-in once per JVM and points the app at it through the syshost_key setting. */
    public static BackendServer backend() {
        // Guarantees the static field is set before the lines below read server.url().
        server();
        // blankj's Utils follows the current Application (its ActivityUtils.getTopActivity is read by the screens)
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        // the repeated-tap guard keeps the click time of an earlier test, whose clock started over
        try {
            // Zeroing the static field through reflection; a renamed or missing field fails the
            // test with AssertionError instead of leaving the guard armed.
            java.lang.reflect.Field last = com.example.map.mylocation.util.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SysJsonCache.getInstance();
        SysJsonCache.put("syshost_key", server.url());
        // the config the splash screen caches, as every later screen finds it
        try (java.io.InputStream in = new java.net.URL(server.url() + "/init_android_test.json").openStream()) {
            SysJsonCache.put(SysJsonCache.SYS_JSON_CACHE_KEY, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Signs a user in the way the app's login screens do: token stored, Authorization header reset. */
    public static String signIn(String mobile) {
        // Goes through backend(), so signing in also performs all of its per-test resets; the
        // token is issued by the server directly, without the login screens.
        String token = backend().issueToken(mobile);
        SessionConfig.setToken(token);
        // Removing before adding keeps a token from an earlier sign-in from staying on the shared
        // client.
        EasyConfig.getInstance().removeHeader("Authorization");
        EasyConfig.getInstance().addHeader("Authorization", SessionConfig.getToken());
        return token;
    }

    /** A small PNG for the system picker to hand back. */
    public static android.net.Uri pickedImage() throws Exception {
        // nanoTime in the name keeps files from successive calls distinct in the shared cache
        // directory.
        java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return android.net.Uri.fromFile(f);
    }

    /** Answers the platform image picker the screen opened. */
    public static void answerPicker(android.app.Activity host, android.net.Uri image) {
        // The screen starts the picker asynchronously, so wait until a for-result intent is queued
        // before taking it.
        TestSupport.waitUntil("the image picker", () -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivityForResult() != null);
        // get consumes the queued intent, so a later peek sees the next one.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers with the picker's own intent, so the result is routed to the request code the
        // screen used.
        org.robolectric.Shadows.shadowOf(host).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(image));
        idle();
    }

    /** Grants what the screen just asked for and hands it the answer. */
    public static void grantAsked(android.app.Activity host) {
        // Only the most recent request is read, so call this right after the screen asks; null
        // fails with the message below.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(host).getLastRequestedPermission();
        org.junit.Assert.assertNotNull("no permission asked", asked);
        // Granting on the application shadow makes later permission checks by the screen pass too.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // permission reports granted.
        int[] granted = new int[asked.requestedPermissions.length];
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        idle();
    }

    /**
     * Static and growing with each open until closeScreens clears it.
     */
    private static final List<org.robolectric.android.controller.ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen and remembers it, so that closeScreens takes it off the event bus. */
    public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> open(Class<T> screen, android.content.Intent intent) {
        // setup() drives the activity through create, start and resume before it is returned.
        org.robolectric.android.controller.ActivityController<T> c = org.robolectric.Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c;
    }

    /** Destroys the screens open started: the event bus is global and would still deliver to them. */
    public static void closeScreens() {
        // Newest screen first, the reverse of the order they were opened.
        for (int k = screens.size() - 1; k >= 0; k--) {
            try {
                screens.get(k).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the screen itself
            }
        }
        screens.clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most 10 s); fails the test otherwise. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time because idle only runs tasks already due; the sleep
        // below gives background threads such as HTTP calls time to post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            // Checked after each idle, so a condition that holds after the first idle returns
            // without sleeping.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    public static <T extends View> T view(Activity activity, String idName) {
        // getIdentifier yields 0 for an unknown id name, in which case findViewById is skipped and
        // the assertion below fires.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        T v = id == 0 ? null : activity.findViewById(id);
        if (v == null) throw new AssertionError("no view with id " + idName);
        return v;
    }

    public static void click(Activity activity, String idName) {
        view(activity, idName).performClick();
        // Runs whatever the click posted to the main looper before the caller asserts.
        idle();
    }

    /** The texts of every shown, non-empty TextView under the root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static boolean shows(Activity activity, String text) {
        // Substring match, so "30" also finds a view showing "30.0".
        for (String t : texts(activity.getWindow().getDecorView())) if (t.contains(text)) return true;
        return false;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
