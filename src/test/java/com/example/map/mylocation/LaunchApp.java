package com.example.map.mylocation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.user.util.SysJsonCache;
import backend.BackendServer;

/**
 * The app's start command (README "Start"): starts the backend stand-in on loopback, points the app at it
 * (syshost_key), opens the manifest's MAIN/LAUNCHER activity in Robolectric and lets the user drive it with steps,
 * printing the texts on screen (and the latest toast) and writing target/screenshots/launch-N.png after each step.
 *
 * <pre>
 * mvn -q test -Dtest=LaunchApp -Dlaunch.steps='wait:2500;click:tv_privacy_confirm;click:tv_home_navigation_title#1'
 * </pre>
 * Steps (separated by ';'): {@code click:ID} or {@code click:ID#N} (the N-th view with that id, 0-based),
 * {@code tap:TEXT} (the first shown view whose text contains TEXT), {@code type:ID=TEXT} ({@code TEXT} =
 * {@code @sms:PHONE} types the last SMS code the stand-in sent to PHONE), {@code enter:ID} (press the keyboard's action
 * key, such as search, on that field), {@code pull:ID} / {@code pullup:ID} (pull a
 * refresh layout down / up to load more), {@code scroll:ID} (drag until that view is on screen), {@code turn:N=NOTCHES}
 * (drag the N-th shown wheel, a NumberPicker, by that many items; negative turns back), {@code allow} / {@code deny}
 * (answer the latest permission prompt), {@code pick:PATH} (the image picker hands back that file's uri),
 * {@code reopen} (finish every activity and start the launcher again; stored data stays), {@code wait:MS}, {@code back}.
 * {@code -Dlaunch.steps=-} reads one step a line from standard input (plain {@code java} runs only).
 * Taps go to the nearest clickable view (or the list row they are in), dialogs before the activity under them.
 * After each step the app runs {@code launch.waitMillis} (default 1500) ms more of its own time. Not matched by
 * surefire's default includes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LaunchApp {

    /**
     * Lets the command run as a plain java program. Any arguments are joined with ';' and replace
     * launch.steps before JUnitCore runs this class. Each failure's trace is printed here, and the
     * exit status is 0 only when the run succeeded, so a script can check it.
     */
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("launch.steps", String.join(";", args));
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Runs once, before the test method, so whatever TestSupport.certificate() prepares is in
     * place before launch() starts the backend.
     */
    @BeforeClass
    public static void makeCertificate() {
        TestSupport.certificate();
    }

    @Test
    public void launch() throws Exception {
        // Each step's backend calls and the @sms: lookups in step() go to this one server.
        BackendServer server = TestSupport.backend();
        SysJsonCache.put(SysJsonCache.SYS_JSON_CACHE_KEY, ""); // a fresh install: the splash screen fetches the config
        System.out.println("[launch] backend stand-in at " + server.url());
        Host host = new Host();
        // Returns null when no activity declares MAIN/LAUNCHER; that case fails with the message
        // below instead of a NullPointerException inside start().
        Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        if (launcher == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        host.start(launcher);
        // Gives the first activity 200 ms of app time, so the step 0 report shows what it drew
        // after creation.
        host.run(200);
        int step = 0;
        report(host, step++, "start");
        // Long.getLong reads the system property and falls back to 1500 when the property is
        // absent or not a number.
        long waitMillis = Long.getLong("launch.waitMillis", 1500);
        String steps = System.getProperty("launch.steps", "");
        // "-" reads steps from standard input. Any other value has its ';' turned into line breaks
        // so both sources are read line by line; for example "wait:2500;back" gives the lines
        // "wait:2500" and "back".
        BufferedReader in = "-".equals(steps)
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : new BufferedReader(new StringReader(steps.replace(';', '\n')));
        if ("-".equals(steps)) System.out.println("[launch] type steps, one a line (end of input stops)");
        // The loop ends at end of input. Blank lines are skipped and take no step number, so
        // screenshot numbers match the steps that ran.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            // An unknown step or a missing view throws AssertionError, which ends the test as
            // failed; reports already written stay on disk.
            host.step(line.trim(), server);
            host.run(waitMillis);
            report(host, step++, line.trim());
        }
    }

    /**
     * Writes launch-N.png for step n, then prints the top activity's class and the text of every
     * shown window from bottom to top. Toasts are printed only when one differs from the last
     * printed.
     */
    private static void report(Host host, int n, String what) throws Exception {
        Activity top = host.top();
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        // mkdirs() just returns false when the directory already exists, so repeated runs
        // overwrite earlier screenshots with the same numbers.
        dir.mkdirs();
        File png = new File(dir, "launch-" + n + ".png");
        host.screenshot(png);
        System.out.println("[launch] step " + n + " (" + what + ") " + (top == null ? "no activity" : top.getClass().getSimpleName())
                + " -> " + png.getPath());
        for (View root : host.windows()) {
            for (String line : describe(root)) System.out.println("  " + line);
        }
        Toast toast = ShadowToast.getLatestToast();
        // Compares by identity: a new toast with the same text as the previous one is still
        // printed, while a toast still latest from an earlier step is not.
        if (toast != null && toast != lastToast) System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
    }

    /**
     * Static because report() is static; it stays null until the first toast is seen.
     */
    private static Toast lastToast;

    /**
     * Collects one line per shown TextView with text, in depth-first order, for report() to print.
     */
    private static List<String> describe(View root) {
        List<String> out = new ArrayList<>();
        walk(root, out);
        return out;
    }

    private static void walk(View v, List<String> out) {
        // Skips a view that is not on screen together with its whole subtree, so pages a pager
        // keeps off screen print nothing.
        if (!Host.onScreen(v)) return;
        // EditText and Button are TextViews too, so typed field content and button labels also
        // appear; views with empty text are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() == View.NO_ID ? "" : " #" + idName(v);
            // Line breaks become spaces so each view prints as exactly one line.
            out.add(v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), out);
        }
    }

    private static String idName(View v) {
        try {
            // getResourceEntryName throws a RuntimeException for an id with no resource name, such
            // as one made at run time; the number is printed instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }

    /**
     * Hosts the app's activities the way the system would: intents the app starts are opened (singleTop/singleTask
     * reuse the top instance through onNewIntent), finished activities are destroyed and the one below resumes.
     */
    public static final class Host {
        /**
         * The Robolectric application: its package manager, resources and shadow's queue of
         * started activities are what Host reads.
         */
        public final Application app = RuntimeEnvironment.getApplication();
        /**
         * Bottom to top; the last controller is the top activity that top(), windows() and the
         * gestures use.
         */
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        /**
         * Decor views of every activity ever opened. Entries are added in launch() and never
         * removed, so windows() can tell activity windows apart from dialogs and popups.
         */
        private final List<View> activityDecors = new ArrayList<>();
        /**
         * Controllers already paused and stopped because another activity opened over them.
         * settle() uses this to avoid stopping twice, and launch() uses it to avoid pausing a
         * stopped one.
         */
        private final Set<ActivityController<?>> stopped = new HashSet<>();
        /** Every activity opened, in order. */
        public final List<Activity> opened = new ArrayList<>();
        /** The latest intent for the system (a permission prompt, a picker) and the activity that started it. */
        private Intent prompt;
        /**
         * The top activity when the prompt was caught; answer() delivers the result to it.
         */
        private Activity promptFrom;

        public Host() {
            // Frames (drawing, Lottie animations) follow the app's clock, which run() and waitFor() move.
            ShadowChoreographer.setPaused(true);
        }

        /**
         * Returns the top after settling, which may not be the activity the intent named: for
         * example, a splash screen that starts the next screen and finishes is already gone.
         */
        public Activity start(Intent intent) {
            launch(intent);
            settle();
            return top();
        }

        public Activity top() {
            // Null when the stack is empty, for example between reopen's finishing every activity
            // and its new start.
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        }

        @SuppressWarnings("unchecked")
        public <T extends Activity> T top(Class<T> type) {
            Activity a = top();
            // isInstance is false for null, so an empty stack also fails here, with "top activity
            // is null".
            if (!type.isInstance(a)) throw new AssertionError("top activity is " + a + ", not " + type.getSimpleName());
            return (T) a;
        }

        /** Runs the main looper a frame on, opens the activities the app started and closes the ones it finished. */
        public void settle() {
            boolean changed = true;
            // Repeats until a whole pass changes nothing, because opening or resuming an activity
            // runs app code that can start or finish yet more activities.
            while (changed) {
                // Moves the main looper's clock on by one frame delay, running tasks that fall
                // due; with the choreographer paused, this is also what delivers a frame.
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
                for (View root : windows()) computeScroll(root); // what drawing a frame does: pagers move on
                changed = false;
                // Taken before any removal, because once the top is removed top() names the
                // activity below it.
                boolean topFinished = !stack.isEmpty() && top().isFinishing();
                // Walks from the top down so remove(i) never shifts an index still to be visited.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    ActivityController<? extends Activity> c = stack.get(i);
                    if (!c.get().isFinishing()) continue;
                    // remove() returns true when the controller was already stopped, so it is only
                    // destroyed; otherwise it is paused and stopped first, keeping the lifecycle
                    // order.
                    if (!stopped.remove(c)) c.pause().stop();
                    c.destroy();
                    stack.remove(i);
                    changed = true;
                }
                // Resumes the new top only when the old top finished and no start is queued. If
                // one is queued, the new activity opens over it and the one below stays stopped.
                if (topFinished && !stack.isEmpty() && shadowOf(app).peekNextStartedActivity() == null) {
                    stopped.remove(stack.get(stack.size() - 1).restart().resume());
                }
                // Drains the application's queue of started activities in order; launch() may open
                // each one, reuse the top for it or keep it as a prompt.
                Intent next = shadowOf(app).getNextStartedActivity();
                while (next != null) {
                    launch(next);
                    changed = true;
                    next = shadowOf(app).getNextStartedActivity();
                }
            }
        }

        /**
         * Lets the app's clock run for the given time, a frame at a time (settle moves it), with real time passing
         * alongside (network answers, Lottie frames).
         */
        public void run(long millis) {
            // The end is on the app's clock, which only settle()'s idleFor moves. Each pass
            // therefore advances one frame plus a 10 ms real sleep. The do-while always makes at
            // least one pass, even for 0.
            long end = SystemClock.uptimeMillis() + millis;
            do {
                settle();
                sleep(10);
            } while (SystemClock.uptimeMillis() < end);
        }

        /**
         * Runs the app (its clock and real time, which network answers and Lottie animations follow) until the
         * condition holds, 15 s of real time at most.
         */
        public void waitFor(String what, BooleanSupplier condition) {
            // The deadline is on the wall clock, unlike run(), so a condition that waits for a
            // real network answer gets 15 real seconds whatever the frame delay is.
            long end = System.currentTimeMillis() + 15_000;
            while (true) {
                settle();
                if (condition.getAsBoolean()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
                // The extra 10 ms of looper time lets short posted delays expire even when no
                // frame is due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                sleep(10);
            }
        }

        public void step(String step, BackendServer server) {
            // Splits at the first colon only, so an argument may hold colons: "type:et=a:b" gives
            // the verb "type" and the argument "et=a:b". A step with no colon, such as "back",
            // gets an empty argument.
            int colon = step.indexOf(':');
            String verb = colon < 0 ? step : step.substring(0, colon);
            String arg = colon < 0 ? "" : step.substring(colon + 1);
            switch (verb) {
                case "click": {
                    int hash = arg.indexOf('#');
                    // "click:x#1" becomes click("x", 1). A suffix that is not a number throws
                    // NumberFormatException, which fails the run just like an AssertionError.
                    click(hash < 0 ? arg : arg.substring(0, hash), hash < 0 ? 0 : Integer.parseInt(arg.substring(hash + 1)));
                    break;
                }
                case "tap":
                    tap(arg);
                    break;
                case "type": {
                    int eq = arg.indexOf('=');
                    if (eq < 0) throw new AssertionError("type needs ID=TEXT: " + step);
                    String text = arg.substring(eq + 1);
                    if (text.startsWith("@sms:")) {
                        // Drops the five characters of "@sms:", leaving the phone number that
                        // lastSmsCode looks up.
                        String phone = text.substring(5);
                        text = server.lastSmsCode(phone);
                        if (text == null) throw new AssertionError("no SMS code was sent to " + phone);
                    }
                    type(arg.substring(0, eq), text);
                    break;
                }
                case "pull":
                case "pullup": {
                    List<View> found = find(arg);
                    // Only the first match counts, and it must be a SmartRefreshLayout; a
                    // different view with that id fails here.
                    if (found.isEmpty() || !(found.get(0) instanceof SmartRefreshLayout)) throw new AssertionError("no refresh layout with id " + arg);
                    if (verb.equals("pull")) ((SmartRefreshLayout) found.get(0)).autoRefresh();
                    else ((SmartRefreshLayout) found.get(0)).autoLoadMore();
                    // One settle starts the refresh; the loading itself runs during the waitMillis
                    // that follows every step.
                    settle();
                    break;
                }
                case "scroll":
                    scrollTo(arg);
                    break;
                case "enter": { // the keyboard's action key (search, done, ...) on that field
                    EditText edit = field(arg);
                    // The mask keeps only the action bits of imeOptions, so a field set to search
                    // plus other flags sends just the search action to onEditorAction.
                    edit.onEditorAction(edit.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                    settle();
                    break;
                }
                case "turn": {
                    int eq = arg.indexOf('=');
                    List<View> wheels = new ArrayList<>();
                    // Wheels are gathered from the top window down, depth first, and only from
                    // on-screen views, so N counts wheels in that order.
                    for (View root : topFirst()) collect(root, false, v -> v instanceof NumberPicker, wheels);
                    int n = Integer.parseInt(arg.substring(0, eq));
                    if (wheels.size() <= n) throw new AssertionError("no wheel " + n + " on screen");
                    View wheel = wheels.get(n); // three items show, so one notch is a third of its height
                    // Positive notches drag the finger up, so the wheel moves to later items. With
                    // a 300 px wheel, "turn:0=2" drags by -2*300/3 = -200 px.
                    drag(wheel, -Integer.parseInt(arg.substring(eq + 1)) * wheel.getHeight() / 3);
                    break;
                }
                case "allow":
                case "deny": {
                    // The prompt must be a permission request that launch() kept; allow or deny
                    // without one fails.
                    if (prompt == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(prompt.getAction())) throw new AssertionError("no permission prompt open");
                    String[] names = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    // A new int array starts all zeros, which is PERMISSION_GRANTED. allow leaves
                    // it that way and also grants the permissions in the shadow, so later
                    // permission checks agree; deny fills it with PERMISSION_DENIED.
                    int[] results = new int[names.length];
                    if (verb.equals("allow")) shadowOf(app).grantPermissions(names);
                    else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                    answer(new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                    break;
                }
                case "pick": {
                    if (prompt == null || !Intent.ACTION_GET_CONTENT.equals(prompt.getAction())) throw new AssertionError("no picker open");
                    File file = new File(arg);
                    if (!file.isFile()) throw new AssertionError("no file " + file.getAbsolutePath());
                    // An absolute file uri, so a relative PATH still names the same file when the
                    // app reads it.
                    answer(new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
                    break;
                }
                case "reopen":
                    // settle() then destroys them all; with the stack empty, nothing is resumed.
                    for (ActivityController<?> c : stack) c.get().finish();
                    settle();
                    // opened is never cleared, so index 0 is still the first activity ever
                    // started, and a copy of its intent starts the app again.
                    start(new Intent(opened.get(0).getIntent())); // the first activity opened is the launcher's
                    break;
                case "wait":
                    // "wait" with no number waits 1000 ms of app time.
                    run(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                    break;
                case "back":
                    // Goes straight to the top activity's onBackPressed; a dialog's own back
                    // handling is not called.
                    top().onBackPressed();
                    settle();
                    break;
                default:
                    throw new AssertionError("unknown step " + step);
            }
        }

        /** Clicks the index-th shown view with that id name (dialogs first), or its nearest clickable parent. */
        public void click(String idName, int index) {
            // find() lists the top window's views first, so index 0 is the topmost match.
            List<View> found = find(idName);
            if (found.size() <= index) throw new AssertionError("no view with id " + idName + (index > 0 ? "#" + index : ""));
            press(found.get(index));
            settle();
        }

        public void click(String idName) {
            click(idName, 0);
        }

        /** Clicks the first shown view whose text contains the given text (dialogs first). */
        public void tap(String text) {
            // Windows are tried from the top down, and within a window the first match in
            // depth-first order wins.
            for (View root : topFirst()) {
                View v = findText(root, text);
                if (v != null) {
                    press(v);
                    settle();
                    return;
                }
            }
            throw new AssertionError("no view shows " + text);
        }

        public void type(String idName, String text) {
            EditText edit = field(idName);
            // Focus first, then setText replaces the whole content, so any text watchers see the
            // full new value at once.
            edit.requestFocus();
            edit.setText(text);
            settle();
        }

        private EditText field(String idName) {
            List<View> found = find(idName);
            // Only the first match is used, and it must be an EditText.
            if (found.isEmpty() || !(found.get(0) instanceof EditText)) throw new AssertionError("no field with id " + idName);
            return (EditText) found.get(0);
        }

        /**
         * Drags the on-screen scrolling parent of a view with that id (dialogs first) until the view is wholly on screen;
         * while no such view exists yet (a list binds its rows as they come in), drags the first list that scrolls on.
         */
        public void scrollTo(String idName) {
            // getIdentifier returns 0 for an unknown name; no view then matches, so the loop keeps
            // dragging the first scrolling list until it stops and then fails.
            int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            // At most 30 drags before the view counts as out of reach.
            for (int tries = 0; tries < 30; tries++) {
                List<View> found = new ArrayList<>();
                // Collects with offScreen true, so rows a scrolled list keeps out of view still
                // count as found.
                for (View root : topFirst()) collect(root, true, v -> v.getId() == id, found);
                View target = null, parent = null;
                for (View v : found) {
                    Rect seen = new Rect();
                    // A visible rect as tall as the view means it is wholly on screen, so the view
                    // is done.
                    if (v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight()) return;
                    // Climbs to the first ancestor that can scroll either way and is on screen.
                    // Once any found view has such a parent, the others stop searching.
                    for (View p = v; target == null && p.getParent() instanceof View; ) {
                        p = (View) p.getParent();
                        if ((p.canScrollVertically(-1) || p.canScrollVertically(1)) && onScreen(p)) {
                            target = v;
                            parent = p;
                        }
                    }
                }
                int down = 1;
                if (target != null) {
                    int[] at = new int[2], p = new int[2];
                    target.getLocationInWindow(at);
                    parent.getLocationInWindow(p);
                    // A target lower in the window than its scrolling parent's top needs the
                    // content scrolled down (1); otherwise up (-1).
                    down = at[1] > p[1] ? 1 : -1;
                } else {
                    found.clear();
                    // Searches the top window only, for the first view that can still scroll down.
                    collect(topFirst().get(0), false, v -> v.canScrollVertically(1), found);
                    parent = found.isEmpty() ? null : found.get(0);
                }
                if (parent == null || !parent.canScrollVertically(down)) break;
                // Dragging against the direction moves the content that way: with a 900 px parent
                // and down 1, the finger moves up 300 px.
                drag(parent, -down * parent.getHeight() / 3);
            }
            throw new AssertionError(idName + " is out of reach");
        }

        /** A finger on the view's centre moving dy pixels down (negative: up), slowly enough not to fling. */
        public void drag(View v, int dy) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // The finger sits on the view's centre in window coordinates, which are the
            // coordinates the root receives.
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
            View root = v.getRootView();
            long t = SystemClock.uptimeMillis();
            float slop = Math.signum(dy) * 20; // past the touch slop first, where a drag starts moving the content
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Eleven moves 20 ms apart, evenly from the slop to slop + dy. For dy = -300 they run
            // y-20, y-50 and so on down to y-320.
            for (int i = 0; i <= 10; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + slop + dy * i / 10f, 0));
            }
            // The finger rests 480 ms on the last spot before lifting, so the final speed is near
            // zero and the content does not fling.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y + slop + dy, 0));
            // Events go straight to the view's root and carry app-clock times; no time passes
            // between them.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + slop + dy, 0));
            settle();
        }

        /** Hands the latest system prompt or picker its answer, as the system does when the user is done with it. */
        private void answer(Intent data) {
            // The result is always RESULT_OK. For a permission prompt, the grants or denials
            // travel in the results extra. Clearing prompt makes a second answer fail.
            shadowOf(promptFrom).receiveResult(prompt, Activity.RESULT_OK, data);
            prompt = null;
            settle();
        }

        public List<View> find(String idName) {
            int appId = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            // Tries the app's own ids first, then the platform's, so names used by platform dialog
            // layouts also resolve.
            int id = appId != 0 ? appId : app.getResources().getIdentifier(idName, "id", "android");
            List<View> out = new ArrayList<>();
            // An unknown name gives an empty list, and callers fail with their own "no view"
            // message.
            if (id == 0) return out;
            for (View root : topFirst()) collect(root, false, v -> v.getId() == id, out);
            return out;
        }

        /**
         * The shown windows: the top activity's, then its dialogs (they carry its token) and the popups over it or them
         * (they carry their window's token), bottom to top. Other activities' windows are hidden, as under the system.
         */
        public List<View> windows() {
            List<View> out = new ArrayList<>();
            Activity top = top();
            if (top == null) return out;
            out.add(top.getWindow().getDecorView());
            // A dialog carries the activity's token, and a popup carries the token of the window
            // it hangs from; both start in the set.
            Set<Object> tokens = new HashSet<>(Arrays.asList(top.getActivityToken(), out.get(0).getWindowToken()));
            for (View root : roots()) {
                // Drops every activity's decor, detached or not-VISIBLE roots, and any root whose
                // token is not in the set yet.
                if (activityDecors.contains(root) || !root.isAttachedToWindow() || root.getVisibility() != View.VISIBLE
                        || !tokens.contains(((WindowManager.LayoutParams) root.getLayoutParams()).token)) continue;
                out.add(root);
                // Adding each accepted root's token lets a popup over a dialog be accepted too, as
                // long as the dialog came earlier in the list.
                tokens.add(root.getWindowToken());
            }
            return out;
        }

        public void screenshot(File png) throws Exception {
            List<View> windows = windows();
            if (windows.isEmpty()) return;
            View base = windows.get(0);
            // At least 1 px, so createBitmap gets a valid size even before the decor is laid out.
            int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White first, so transparent parts of the activity show white in the PNG.
            canvas.drawColor(Color.WHITE);
            base.draw(canvas);
            for (View root : windows.subList(1, windows.size())) {
                ViewGroup.LayoutParams lp = root.getLayoutParams();
                int gravity = Gravity.CENTER, x = 0, y = 0;
                if (lp instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
                    if ((wlp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                        // Dims everything drawn so far, as the system does behind such a window: a
                        // dimAmount of 0.5 gives alpha 127.
                        canvas.drawColor(Color.argb((int) (255 * wlp.dimAmount), 0, 0, 0));
                    }
                    if (wlp.gravity != 0) gravity = wlp.gravity;
                    x = wlp.x; // a popup's place, an offset from its gravity as the window manager takes it
                    y = wlp.y;
                }
                Rect at = new Rect();
                // Places the window inside the whole bitmap by its gravity and offset. With the
                // default CENTER, a 300x200 dialog on a 720x1440 bitmap gets left 210 and top 620.
                Gravity.apply(gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, w, h), x, y, at);
                // save and restore keep one window's translation from moving the next one.
                canvas.save();
                canvas.translate(at.left, at.top);
                root.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the 100 is only a hint.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        private List<View> topFirst() {
            List<View> w = windows();
            // windows() builds a new list on each call, so reversing it here changes no one else's
            // copy.
            Collections.reverse(w);
            return w;
        }

        private void launch(Intent intent) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                // An intent with no component is resolved like the system would; one that leads
                // nowhere, or outside this package, is kept as the latest prompt rather than
                // opened.
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                    System.out.println("[launch] intent for the system or another app, not opened: " + intent);
                    // Only the latest is kept; an earlier unanswered prompt is replaced.
                    prompt = intent;
                    promptFrom = top();
                    return;
                }
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                // A copy with the resolved component, so the app's own intent object is left as it
                // was.
                intent = new Intent(intent).setComponent(component);
            }
            Class<? extends Activity> type;
            int launchMode;
            try {
                type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                // The manifest's launchMode decides reuse below; a class or manifest entry that
                // cannot be found skips the intent with a printed line.
                launchMode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
            } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
                System.out.println("[launch] activity not found, not opened: " + intent);
                return;
            }
            Activity top = top();
            // Reuses the top when it is the same class and is either declared non-standard
            // (singleTop, singleTask, singleInstance) or started with FLAG_ACTIVITY_SINGLE_TOP.
            // The intent then goes to onNewIntent and nothing is pushed.
            boolean reuse = top != null && top.getClass() == type && (launchMode != ActivityInfo.LAUNCH_MULTIPLE
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
            if (reuse) {
                stack.get(stack.size() - 1).newIntent(intent);
                return;
            }
            // A top that is already stopped is not paused again; it gets no lifecycle calls here.
            ActivityController<? extends Activity> below = top == null || stopped.contains(stack.get(stack.size() - 1))
                    ? null : stack.get(stack.size() - 1);
            // Pause before the new activity is set up and stop after, the order the system uses:
            // the old one pauses, the new one resumes, then the old one stops.
            if (below != null) below.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (below != null) stopped.add(below.stop());
            stack.add(controller);
            opened.add(controller.get());
            // Recorded so windows() can skip activity windows when it scans all window roots.
            activityDecors.add(controller.get().getWindow().getDecorView());
        }

        @SuppressWarnings("unchecked")
        private static List<View> roots() {
            try {
                Class<?> global = Class.forName("android.view.WindowManagerGlobal");
                Object instance = global.getMethod("getInstance").invoke(null);
                Field views = global.getDeclaredField("mViews");
                views.setAccessible(true);
                return new ArrayList<>((List<View>) views.get(instance));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        /**
         * Calls computeScroll through the whole tree, the step in drawing where scrollers move on,
         * since no real drawing happens between steps.
         */
        private static void computeScroll(View v) {
            v.computeScroll();
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) computeScroll(g.getChildAt(i));
            }
        }

        /** Shown and at least partly inside its window (pages a pager keeps beside the current one are not). */
        static boolean onScreen(View v) {
            return v.isShown() && v.getGlobalVisibleRect(new Rect());
        }

        /** Taps the view as a finger does: its nearest clickable parent gets the click, or the list row it lies in. */
        private static void press(View v) {
            // Climbs from the view through its parents. The first one with a click listener gets
            // performClick; if none does before a direct child of an AbsListView, that row gets
            // performItemClick at its position.
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.hasOnClickListeners()) {
                    c.performClick();
                    return;
                }
                if (c.getParent() instanceof AbsListView) {
                    AbsListView list = (AbsListView) c.getParent();
                    int position = list.getPositionForView(c);
                    list.performItemClick(c, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
            // Only when no parent up to the root had a listener or was a list row: the view's own
            // performClick runs.
            v.performClick();
        }

        /** Collects the views the match accepts, among those on screen (or only shown, when offScreen). */
        private static void collect(View v, boolean offScreen, Predicate<View> match, List<View> out) {
            // offScreen relaxes only the visible-rect test; a view that is not shown still prunes
            // its whole subtree.
            if (offScreen ? !v.isShown() : !onScreen(v)) return;
            if (match.test(v)) out.add(v);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), offScreen, match, out);
            }
        }

        private static View findText(View v, String text) {
            if (!onScreen(v)) return null;
            // A plain substring test, so an empty text matches the first shown TextView.
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View found = findText(g.getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        /**
         * An interrupt while sleeping ends the run as a failed assertion.
         */
        private static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
