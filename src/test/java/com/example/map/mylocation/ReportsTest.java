/*
 * Checks the report screens against the test backend. One test files a report over HTTP as a fresh
 * worker, then opens the report list signed in first as that worker and then as the reported
 * publisher. Another test opens the violation list for the publisher. The backend comes from
 * TestSupport in setUp. A user is signed in through TestSupport before each activity is built.
 * Every list check goes through TestSupport.waitUntil because the screens load their data
 * asynchronously.
 */
package com.example.map.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.map.mylocation.fragments.ReportUserByMeFragment;
import com.example.map.mylocation.http.api.ReportListApi;
import com.example.map.mylocation.http.api.TaskDetailApi;
import com.example.map.mylocation.ui.ImagePreviewActivity;
import com.example.map.mylocation.ui.ReportListActivity;
import com.example.map.mylocation.ui.ViolationListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** My reports (filed and received) and the violation records. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * The account that receives the report and whose violations are listed; the tests read its id
     * and records from the backend, so it must already exist there.
     */
    private static final String PUBLISHER = "13900000001";
    /**
     * Seeds worker numbers from the clock so that separate runs rarely reuse one: at a clock
     * ending in 123456 the first number drawn is 623457. Starting values fall between 500000 and
     * 1499999.
     */
    private static final AtomicInteger PHONE = new AtomicInteger((int) (System.currentTimeMillis() % 1_000_000) + 500_000);

    private BackendServer server;

    @Before
    public void setUp() {
        // A fresh backend handle for every test; call() and the URLs below are built on it.
        server = TestSupport.backend();
    }

    /** A report I filed shows under 我举报 with its thumbnail (which opens the preview) and 查看 (which opens its task); the publisher gets it under 被举报. */
    @Test
    public void reportsFiledAndReceived() {
        // Keeps 8 digits after the prefix: 623457 % 100_000_000 stays 623457 and is padded to
        // "136" + "00623457", an 11-digit number.
        String worker = String.format("136%08d", PHONE.incrementAndGet() % 100_000_000);
        // The token comes straight from the server, so the report is filed without going through
        // the app's sign-in screens.
        String token = server.issueToken(worker);
        int publisherId = server.user(PUBLISHER).get("id").getAsInt();
        // Reports against the first row of the tasks table; the detail opened later must carry
        // this same id.
        int taskId = server.table("tasks").get(0).get("id").getAsInt();
        // The thumbnail is served by the same backend, so the list can load it.
        String img = server.url() + "/img/avatar_default.png";
        JsonObject answer = call(token, "/api/user/report_user",
                "{\"reportedUserId\":\"" + publisherId + "\",\"taskId\":" + taskId + ",\"reportNote\":\"不给审核\",\"reportImg\":\"" + img + "\"}");
        // Passes the whole answer as the failure message, so a refusal shows the server's reply.
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());

        // Only now is the app signed in as the worker, so the list's requests carry the worker's
        // session.
        TestSupport.signIn(worker);
        ReportListActivity a = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        TestSupport.waitUntil("my report", () -> TestSupport.shows(a, "不给审核"));
        assertTrue(TestSupport.shows(a, "我举报"));
        assertTrue(TestSupport.shows(a, "等待处理"));
        // getNextStartedActivity consumes this intent, so the later peek only sees what 查看 starts.
        TestSupport.click(a, "fiv");
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        TestSupport.click(a, "find");   // 查看: the reported task
        // The detail starts only after its own request returns, so this peeks without consuming
        // and reads the intent afterwards.
        TestSupport.waitUntil("the task detail", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(taskId, ((TaskDetailApi.DataBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("bean")).getId());

        // Same activity class with another session: the publisher must see the report among the
        // received ones.
        TestSupport.signIn(PUBLISHER);
        ReportListActivity p = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        // Page 1 of the pager holds the received reports; its adapter stays null until the
        // fragment is created, which is why the wait checks it first.
        ReportUserByMeFragment received = (ReportUserByMeFragment) p.pagerAdapter.getItem(1);
        TestSupport.waitUntil("received report", () -> received.adapter != null && contains(received, "不给审核"));
    }

    /** The violation records list. */
    @Test
    public void violationRecords() {
        TestSupport.signIn(PUBLISHER);
        ViolationListActivity a = Robolectric.buildActivity(ViolationListActivity.class).setup().get();
        TestSupport.waitUntil("violations", () -> a.adapter.getData().size() >= 2);
        assertTrue(TestSupport.shows(a, "提交虚假截图"));
    }

    /**
     * Linear scan of the loaded rows; the note is the receiver of equals, so a row with a null
     * note simply does not match.
     */
    private static boolean contains(ReportUserByMeFragment f, String note) {
        for (ReportListApi.DataBean b : f.adapter.getData()) if (note.equals(b.getNote())) return true;
        return false;
    }

    /**
     * Synchronous JSON POST with the raw token as the Authorization header; any network or parse
     * failure becomes an AssertionError, so the test fails without declaring checked exceptions.
     */
    private JsonObject call(String token, String path, String json) {
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body must be a JSON object; try-with-resources closes the response and frees its
            // connection.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
