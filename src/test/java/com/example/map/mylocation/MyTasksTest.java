package com.example.map.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.map.mylocation.dialog.ReportDialog;
import com.example.map.mylocation.fragments.MyAcceptTaskListFragment;
import com.example.map.mylocation.fragments.StatusReleaseFragment;
import com.example.map.mylocation.http.api.MyTaskListApi;
import com.example.map.mylocation.ui.DevilerResultActivity;
import com.example.map.mylocation.ui.DeviliverDetailResultActivity;
import com.example.map.mylocation.ui.MyAcceptTaskListActivity;
import com.example.map.mylocation.ui.MyReleaseTaskListActivity;
import com.example.map.mylocation.ui.ReleaseTypeActivity;
import com.example.map.mylocation.ui.TaskDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.permissions.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** My published tasks, deliveries, my accepted tasks (give up, withdraw, report the publisher). */
@RunWith(RobolectricTestRunner.class)
public class MyTasksTest {

    private static final String PUBLISHER = "13900000001";
    private static final String PUBLISHER_B = "13900000002";
    private static final String TASK_TITLE = "下载某某App并注册";
    /**
     * Starts from the clock's last six digits of milliseconds, so each run hands out different
     * worker numbers.
     */
    private static final AtomicInteger PHONE = new AtomicInteger((int) (System.currentTimeMillis() % 1_000_000));

    private BackendServer server;

    @Before
    public void setUp() {
        // Runs before every test.
        server = TestSupport.backend();
    }

    // ------------------------------------------------------------------ publisher side

    /** Tabs with counts and the first page of my published tasks; the publish button. */
    @Test
    public void publishedTasksByStatus() {
        TestSupport.signIn(PUBLISHER);
        MyReleaseTaskListActivity a = Robolectric.buildActivity(MyReleaseTaskListActivity.class).setup().get();
        // Waits for both the tab counts and the first rows, since they arrive in separate answers.
        TestSupport.waitUntil("tabs and rows", () -> TestSupport.shows(a, "进行中(") && rows(a) > 0);
        assertTrue(TestSupport.shows(a, "全部"));
        assertTrue(TestSupport.shows(a, "接单列表"));

        TestSupport.click(a, "fabu");
        // Only the started intent is checked; the publish screen is never opened.
        assertEquals(ReleaseTypeActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** A row opens its deliveries and the task detail; delete asks, then removes the row. */
    @Test
    public void publishedTaskRowActions() {
        TestSupport.signIn(PUBLISHER);
        MyReleaseTaskListActivity a = Robolectric.buildActivity(MyReleaseTaskListActivity.class).setup().get();
        TestSupport.waitUntil("rows", () -> rows(a) > 0);

        TestSupport.click(a, "jiedan_list");
        Intent deliveries = next(a);
        assertEquals(DevilerResultActivity.class.getName(), deliveries.getComponent().getClassName());
        assertNotNull(deliveries.getSerializableExtra("bean"));

        TestSupport.click(a, "task_detail");
        Intent[] detail = new Intent[1];
        // The detail starts only after a backend answer, so the test waits for the intent; the
        // one-element array lets the lambda store it.
        TestSupport.waitUntil("task detail", () -> (detail[0] = next(a)) != null);
        assertEquals(TaskDetailActivity.class.getName(), detail[0].getComponent().getClassName());

        // a row bound to a task in review (status 1, both button rows hidden) shows them again once the task runs
        StatusReleaseFragment page = (StatusReleaseFragment) a.mPagerAdapter.getItem(0);
        MyTaskListApi.DataBean first = page.adapter.getData().get(0);
        int status = first.getStatus();
        // Rebinds row 0 as status 1, then with its real status, to check that binding sets the
        // button row visible again instead of keeping it hidden from the earlier bind.
        first.setStatus(1);
        page.adapter.notifyDataSetChanged();
        TestSupport.idle();
        first.setStatus(status);
        page.adapter.notifyDataSetChanged();
        TestSupport.idle();
        assertEquals(View.VISIBLE, page.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(cn.niuym.cattlehourse.R.id.btn_layout).getVisibility());

        int rows = rows(a);
        // Deletes row 0 of the first page; after confirming, that page must be one row shorter and
        // a dialog must show the success text.
        TestSupport.click(a, "delete");
        confirmLatestDialog();
        assertEquals(rows - 1, rows(a));
        assertTrue(dialogShows("删除成功"));
    }

    /** The deliveries of my task, and one delivery's detail with its header. */
    @Test
    public void deliveriesAndDeliveryDetail() {
        String worker = newPhone();
        String token = server.issueToken(worker);
        int taskId = seedTaskId();
        // Accepts and then submits the seed task as the new worker; both answers must carry code
        // 200 before the publisher's side is checked.
        assertEquals(200, call(token, "/api/task/accept_task/" + taskId, null).get("code").getAsInt());
        assertEquals(200, call(token, "/api/task/submit/" + taskId, "[{\"step\":3,\"deliverValue\":\"1234\"}]").get("code").getAsInt());
        JsonObject user = server.user(worker);
        String nick = user.get("nickName").getAsString();

        TestSupport.signIn(PUBLISHER);
        MyReleaseTaskListActivity list = Robolectric.buildActivity(MyReleaseTaskListActivity.class).setup().get();
        TestSupport.waitUntil("rows", () -> rows(list) > 0);
        StatusReleaseFragment page = (StatusReleaseFragment) list.mPagerAdapter.getItem(0);
        // Finds the seed task's row by title and lets the activity's own start() build the intent,
        // which is then opened from next().
        DevilerResultActivity.start(list, page.adapter.getData().stream().filter(t -> TASK_TITLE.equals(t.getTitle())).findFirst().get());
        Activity deliveries = Robolectric.buildActivity(DevilerResultActivity.class, next(list)).setup().get();
        // With a user id of 42, the expected text is "[#42]".
        String userIdText = "[#" + user.get("id").getAsInt() + "]";
        TestSupport.waitUntil("delivery rows", () -> TestSupport.shows(deliveries, nick) && TestSupport.shows(deliveries, "待审核("));
        assertTrue(TestSupport.texts(deliveries.getWindow().getDecorView()).contains(userIdText));

        TestSupport.click(deliveries, "jiaofu");
        Intent[] opened = new Intent[1];
        TestSupport.waitUntil("detail opened", () -> (opened[0] = next(deliveries)) != null);
        assertEquals(DeviliverDetailResultActivity.class.getName(), opened[0].getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(DeviliverDetailResultActivity.class, opened[0]).setup().get();
        TestSupport.idle();
        assertTrue(TestSupport.shows(detail, nick));
        assertTrue(TestSupport.shows(detail, TASK_TITLE));
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains(userIdText));
    }

    /** A task published without paying shows under 待支付; its 支付 pays it from the balance and reloads the list and the tab counts. */
    @Test
    public void unpaidRowPaysItsTask() {
        int id = createTask(TestSupport.signIn(PUBLISHER_B), "支付测试");
        double before = server.user(PUBLISHER_B).get("balance").getAsDouble();
        MyReleaseTaskListActivity a = Robolectric.buildActivity(MyReleaseTaskListActivity.class).setup().get();
        // The new task must be first both on the 全部 page and on the 待支付 page before paying.
        TestSupport.waitUntil("the row under 待支付", () -> firstRow(a, 1) != null && firstRow(a, 1).getId() == id && firstRow(a, 0) != null && firstRow(a, 0).getId() == id);
        String unpaid = a.mTabAdapter.getData().stream().filter(t -> t.startsWith("待支付(")).findFirst().get();
        // Removes every non-digit from the tab title, so "待支付(3)" gives 3.
        int count = Integer.parseInt(unpaid.replaceAll("\\D", ""));
        TestSupport.click(a, "pay");
        TestSupport.waitUntil("the list reloaded", () -> firstRow(a, 0) != null && firstRow(a, 0).getStatus() == 2);
        TestSupport.waitUntil("the tab counts renewed", () -> a.mTabAdapter.getData().contains("待支付(" + (count - 1) + ")"));
        // createTask publishes 2 items at 1.0 with a 0.3 service charge, so paying takes 2 x 1.0 +
        // 0.3 = 2.3 from the balance.
        assertEquals(before - 2.3, server.user(PUBLISHER_B).get("balance").getAsDouble(), 0.001);
    }

    /** A task's 接单列表 counts and lists only that task's accepts. */
    @Test
    public void deliveriesOfOneTaskOnly() {
        String token = TestSupport.signIn(PUBLISHER_B);
        int id = createTask(token, "接单列表测试");
        // Paid through the API before a new worker accepts both this task and another seeded one.
        call(token, "/api/task/balance_pay/" + id, null);
        String worker = server.issueToken(newPhone());
        call(worker, "/api/task/accept_task/" + id, null);
        call(worker, "/api/task/accept_task/" + taskId("填写购物习惯问卷"), null);
        MyReleaseTaskListActivity list = Robolectric.buildActivity(MyReleaseTaskListActivity.class).setup().get();
        TestSupport.waitUntil("rows", () -> firstRow(list, 0) != null && firstRow(list, 0).getId() == id);
        TestSupport.click(list, "jiedan_list");
        Activity deliveries = Robolectric.buildActivity(DevilerResultActivity.class, next(list)).setup().get();
        // Only this task's accept may be counted and listed, so the count must read 1 even though
        // the worker holds two accepts.
        TestSupport.waitUntil("its accept", () -> TestSupport.shows(deliveries, "待提交(1)") && TestSupport.shows(deliveries, "接单列表测试"));
        assertFalse(TestSupport.shows(deliveries, "填写购物习惯问卷"));
    }

    // ------------------------------------------------------------------ worker side

    /** Tabs with counts and my accepted tasks. */
    @Test
    public void acceptedTasksByStatus() {
        MyAcceptTaskListActivity a = openAcceptedList(acceptSeedTask());
        assertTrue(TestSupport.shows(a, "待提交(1)"));
        assertTrue(TestSupport.shows(a, "全部"));
    }

    /** A pull-down that fails keeps the rows and their cursor, so the next pull-up adds no copies of them. */
    @Test
    public void failedRefreshThenLoadMoreAddsNoCopies() {
        MyAcceptTaskListActivity a = openAcceptedList(acceptSeedTask());
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = TestSupport.view(a, "refreshLayout");
        androidx.recyclerview.widget.RecyclerView list = TestSupport.view(a, "recyclerView");
        TestSupport.waitUntil("this tab's first page", () -> list.getAdapter().getItemCount() > 0);
        int rows = list.getAdapter().getItemCount();
        // Points the app at a closed port, so the refresh fails; the real address is restored
        // before the load-more.
        app.user.util.SysJsonCache.put("syshost_key", "http://127.0.0.1:1");   // nothing listens there
        layout.autoRefresh();
        settle(1500);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));   // the header closes
        app.user.util.SysJsonCache.put("syshost_key", server.url());
        layout.autoLoadMore();
        settle(1500);
        // If the failed refresh had reset the page cursor, the load-more would fetch the first
        // page again and append copies of its rows.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Give up asks, then abandons this accept on the server, disables the button and reloads the counts. */
    @Test
    public void giveUpAcceptedTask() {
        String worker = acceptSeedTask();
        MyAcceptTaskListActivity a = openAcceptedList(worker);
        TestSupport.click(a, "give_up");
        confirmLatestDialog();
        // the row's button turns to 已放弃接单 until event 104 reloads the list, so wait on the tip instead
        TestSupport.waitUntil("given up", () -> dialogShows("放弃成功"));
        // The accept row on the server must now carry status 5.
        assertEquals(5, myAccept(worker).get("status").getAsInt());
        TestSupport.waitUntil("counts reloaded", () -> TestSupport.shows(a, "已放弃(1)"));

        // the row that was given up shows the next accepted task after a pull: its button reads 放弃 again
        call(server.issueToken(worker), "/api/task/accept_task/" + taskId("填写购物习惯问卷"), null);
        MyAcceptTaskListFragment page = (MyAcceptTaskListFragment) a.mPagerAdapter.getItem(0);
        page.refreshLayout.autoRefresh();
        TestSupport.waitUntil("the new accept on top", () -> page.adapter.getData().size() == 2);
        TextView button = page.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(cn.niuym.cattlehourse.R.id.give_up);
        assertEquals("放弃", button.getText().toString());
    }

    /** Failed answer: an accept already given up elsewhere is refused; the row stays as it was. */
    @Test
    public void giveUpRefusedByServerChangesNothing() {
        String worker = acceptSeedTask();
        MyAcceptTaskListActivity a = openAcceptedList(worker);
        String token = server.issueToken(worker);
        // Abandons the accept through the API first, so the app's own give-up request is refused.
        call(token, "/api/user/abandon_accept/" + myAccept(worker).get("id").getAsInt(), null);
        TestSupport.click(a, "give_up");
        confirmLatestDialog();
        settle(1500);
        // After the refused answer, the button still reads 放弃 and no success dialog appeared.
        assertEquals("放弃", ((TextView) TestSupport.view(a, "give_up")).getText().toString());
        assertFalse(dialogShows("放弃成功"));
    }

    /** Withdraw a submitted delivery. */
    @Test
    public void withdrawSubmittedDelivery() {
        String worker = acceptSeedTask();
        // Submits as in deliveriesAndDeliveryDetail, so the row offers a withdraw; after it the
        // accept's status is back to 1.
        call(server.issueToken(worker), "/api/task/submit/" + seedTaskId(), "[{\"step\":3,\"deliverValue\":\"1234\"}]");
        MyAcceptTaskListActivity a = openAcceptedList(worker);
        TestSupport.click(a, "chehui");
        confirmLatestDialog();
        TestSupport.waitUntil("withdrawn", () -> dialogShows("撤回成功"));
        assertEquals(1, myAccept(worker).get("status").getAsInt());
    }

    /** Report the publisher: the note and a screenshot are required; the screenshot is uploaded first. */
    @Test
    public void reportPublisher() throws Exception {
        String worker = acceptSeedTask();
        MyAcceptTaskListActivity a = openAcceptedList(worker);
        TestSupport.click(a, "jubao");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReportDialog);

        // Submitting with no note, then with a note but no image, must each be stopped by its own
        // toast.
        dialog.findViewById(cn.niuym.cattlehourse.R.id.tijiao).performClick();
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(cn.niuym.cattlehourse.R.id.content)).setText("截图与要求不符");
        dialog.findViewById(cn.niuym.cattlehourse.R.id.tijiao).performClick();
        assertEquals("请上传举报截图", ShadowToast.getTextOfLatestToast());

        // add a screenshot: storage permission, the system picker answers with a file
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        dialog.findViewById(cn.niuym.cattlehourse.R.id.fiv).performClick();
        TestSupport.idle();
        // Answers the picker's intent as the system would, with a file uri of a temporary PNG.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        GridHolder grid = new GridHolder(dialog);
        // The grid gains an item only once the image has been uploaded, and its path is then the
        // server's url.
        TestSupport.waitUntil("screenshot uploaded", () -> grid.size() == 1);
        String url = grid.first();
        assertTrue(url, url.startsWith("http://127.0.0.1:"));

        dialog.findViewById(cn.niuym.cattlehourse.R.id.tijiao).performClick();
        TestSupport.waitUntil("report sent", () -> !dialog.isShowing());
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        JsonObject report = null;
        // Keeps the last report row filed by this worker, whose note, image url and reported user
        // are checked next.
        for (JsonObject r : server.table("reports")) {
            if (r.get("userId").getAsInt() == server.user(worker).get("id").getAsInt()) report = r;
        }
        assertNotNull(report);
        assertEquals("截图与要求不符", report.get("note").getAsString());
        assertEquals(url, report.getAsJsonArray("img").get(0).getAsString());
        // The reported user must be the publisher of the seed task the worker accepted.
        assertEquals(server.user(PUBLISHER).get("id").getAsInt(), report.get("reportedUserId").getAsInt());
    }

    /** The row's detail and submit buttons open the task detail. */
    @Test
    public void acceptedRowOpensTaskDetail() {
        MyAcceptTaskListActivity a = openAcceptedList(acceptSeedTask());
        TestSupport.click(a, "jiaofu");
        Intent[] detail = new Intent[1];
        TestSupport.waitUntil("detail opened", () -> (detail[0] = next(a)) != null);
        assertEquals(TaskDetailActivity.class.getName(), detail[0].getComponent().getClassName());
    }

    // ------------------------------------------------------------------ support

    private static final class GridHolder {
        /**
         * The adapter of the report dialog's image grid, read after each upload.
         */
        final com.example.map.mylocation.adapter.GridImageAdapter adapter;

        GridHolder(Dialog dialog) {
            androidx.recyclerview.widget.RecyclerView rv = dialog.findViewById(cn.niuym.cattlehourse.R.id.recycler);
            adapter = (com.example.map.mylocation.adapter.GridImageAdapter) rv.getAdapter();
        }

        int size() {
            return adapter.getData().size();
        }

        String first() {
            return adapter.getData().get(0).getPath();
        }
    }

    /** Rows of the first (全部) page of my published tasks. */
    private static int rows(MyReleaseTaskListActivity a) {
        // Returns 0 until the pager, the page and its adapter exist, so it can be polled in
        // waitUntil right after setup.
        if (a.mPagerAdapter == null || a.mPagerAdapter.getCount() == 0) return 0;
        StatusReleaseFragment page = (StatusReleaseFragment) a.mPagerAdapter.getItem(0);
        return page.adapter == null ? 0 : page.adapter.getData().size();
    }

    /** The first row of a tab's page (0 全部, 1 待支付), or null before it has loaded. */
    private static MyTaskListApi.DataBean firstRow(MyReleaseTaskListActivity a, int tab) {
        // Tab indexes beyond what the pager holds give null, as does a page with no rows yet.
        if (a.mPagerAdapter == null || a.mPagerAdapter.getCount() <= tab) return null;
        StatusReleaseFragment page = (StatusReleaseFragment) a.mPagerAdapter.getItem(tab);
        return page.adapter == null || page.adapter.getData().isEmpty() ? null : page.adapter.getData().get(0);
    }

    /** Publishes a task (2 at 1.0, fee 0.3) as the app's wizard would; it starts unpaid. */
    private int createTask(String token, String title) {
        // Returns the new task's id from the answer's data field. The title is pasted into the
        // JSON unescaped, so it must not contain quotes.
        return call(token, "/api/task/create", "{\"typeId\":1,\"title\":\"" + title + "\",\"projectName\":\"某某App\",\"count\":2,\"submitTime\":2,"
                + "\"unitPrice\":1.0,\"serviceCharge\":0.3,\"steps\":[{\"type\":202,\"stepNote\":\"填写手机号\"}]}").get("data").getAsInt();
    }

    private MyAcceptTaskListActivity openAcceptedList(String worker) {
        TestSupport.signIn(worker);
        MyAcceptTaskListActivity a = Robolectric.buildActivity(MyAcceptTaskListActivity.class).setup().get();
        // Waits until the seed task row and the 待提交 count have both loaded.
        TestSupport.waitUntil("accepted rows", () -> TestSupport.shows(a, TASK_TITLE) && TestSupport.shows(a, "待提交("));
        return a;
    }

    /** A new worker who has accepted the publisher's seed task (as the task hall would). */
    private String acceptSeedTask() {
        String worker = newPhone();
        JsonObject answer = call(server.issueToken(worker), "/api/task/accept_task/" + seedTaskId(), null);
        // On failure, the message is the backend's whole answer.
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return worker;
    }

    private JsonObject myAccept(String worker) {
        int userId = server.user(worker).get("id").getAsInt();
        // Returns the first accept row of this worker in table order, which is the earliest when
        // the worker has accepted more than once.
        for (JsonObject row : server.table("accepts")) {
            if (row.get("userId").getAsInt() == userId) return row;
        }
        throw new AssertionError("no accept of " + worker);
    }

    private int seedTaskId() {
        return taskId(TASK_TITLE);
    }

    private int taskId(String title) {
        // The first task whose title matches; titles are assumed unique among seeded tasks.
        for (JsonObject t : server.table("tasks")) {
            if (title.equals(t.get("title").getAsString())) return t.get("id").getAsInt();
        }
        throw new AssertionError("no task " + title);
    }

    private static String newPhone() {
        // Keeps eight digits after 137: a counter of 123457 gives "13700123457".
        return String.format("137%08d", PHONE.incrementAndGet() % 100_000_000);
    }

    /** Another party's app calling the backend (sets up the data this side then sees). */
    private JsonObject call(String token, String path, String json) {
        // Always a POST, with "{}" when no body is given, and the bare token as the Authorization
        // header. It runs on the test thread, so the answer is there on return.
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json == null ? "{}" : json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A network error or a body that is not a JSON object fails the test through the
            // AssertionError below.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app run for a while (the answer arrives on the main looper). */
    private static void settle(long millis) {
        // Wall-clock time, idling the app every 20 ms, so answers that arrive from other threads
        // are run on the main looper.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            TestSupport.idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    private static Intent next(Activity a) {
        // Takes the intent off the shadow's queue: a second call returns the next one, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void confirmLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirms the most recent dialog through its tv_message_confirm button and then idles so
        // the request it sends starts.
        d.findViewById(cn.niuym.cattlehourse.R.id.tv_message_confirm).performClick();
        TestSupport.idle();
    }

    /** Whether a dialog shown since the test began shows the text. */
    private static boolean dialogShows(String text) {
        // Searches every dialog shown so far, dismissed ones included, so a success tip that has
        // already closed still counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (TestSupport.texts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    private static File png() throws Exception {
        // Writes fixed PNG bytes to a temporary file that the picker answer in reportPublisher
        // hands to the app.
        File f = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT));
        }
        return f;
    }
}
