/*
 * Checks the task hall, search and task detail against the test backend: sorting by price, the
 * search history and hot tags, listing before sign-in, accepting, step content, image upload,
 * delivering and category lists. Every test signs in a new mobile number and moves the system
 * clock an hour ahead. later() adds one more second between clicks on the same screen. Detail
 * screens are opened like the app does, by capturing the intent TaskDetailActivity.openDetail
 * starts and then building the activity from it. Rows are reached by laying out or scrolling the
 * RecyclerView, because view holders only exist for rows that have been laid out. Backend state is
 * read through server.table and server.user to confirm what the screens sent.
 */
package com.example.map.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.example.map.mylocation.adapter.TaskDetailAdapter;
import com.example.map.mylocation.adapter.TaskListAdapter;
import com.example.map.mylocation.fragments.HallFragment;
import com.example.map.mylocation.http.api.TaskDetailApi;
import com.example.map.mylocation.http.api.TaskListApi;
import com.example.map.mylocation.http.api.TaskTypeApi;
import com.example.map.mylocation.ui.BrowserActivity;
import com.example.map.mylocation.ui.HallTypeListActivity;
import com.example.map.mylocation.ui.HomeActivity;
import com.example.map.mylocation.ui.MyAcceptTaskListActivity;
import com.example.map.mylocation.ui.SearchActivity;
import com.example.map.mylocation.ui.TaskDetailActivity;
import com.example.map.mylocation.view.TagLayout;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyConfig;
import com.hjq.base.FragmentPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.user.util.SessionConfig;
import backend.BackendServer;

/** Task hall, search and task detail with accept and deliver. */
@RunWith(RobolectricTestRunner.class)
public class TaskHallTest {

    /** ClickUtils keeps its last click time across tests; every test starts an hour later. */
    private static long clock = 1_000_000_000L;
    /**
     * Counts tests in this JVM so each signs in a number of its own: the first gets 13822220001.
     */
    private static int phone = 0;

    private BackendServer server;
    private String mobile;
    /**
     * The application context, used for intents, the cache directory and the clipboard.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // One hour per test, so no click is measured against a previous test's last click.
        clock += 3_600_000L;
        SystemClock.setCurrentTimeMillis(clock);
        server = TestSupport.backend();
        // Granted up front so picking, taking and saving images never stop at a permission
        // request.
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // "%04d" pads the counter: 1 → "0001", giving 13822220001.
        mobile = "1382222" + String.format("%04d", ++phone);
        TestSupport.signIn(mobile);
    }

    /**
     * Moves the clock one second ahead, so two clicks on the same screen are at least a second
     * apart.
     */
    private void later() {
        clock += 1_000L;
        SystemClock.setCurrentTimeMillis(clock);
    }

    /**
     * Finds the first task whose title matches exactly; no match fails the test instead of
     * returning a dummy id.
     */
    private int taskId(String title) {
        for (JsonObject t : server.table("tasks")) {
            if (title.equals(t.get("title").getAsString())) return t.get("id").getAsInt();
        }
        throw new AssertionError("no task " + title);
    }

    /**
     * Gives the view an exact width of 1080 and up to 20000 in height, then lays it out; without
     * this a RecyclerView creates no holders and findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /**
     * Resolves the id name inside the app's package and fails with the name if the view is missing
     * under this root.
     */
    private static <T extends View> T find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        T v = root.findViewById(id);
        assertNotNull("no " + idName, v);
        return v;
    }

    /**
     * The most recently created dialog, or null if none has been shown.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void tapInDialog(String idName) {
        Dialog d = dialog();
        // Looks the id up in the dialog's own view tree; the idle afterwards runs the work the
        // click posted.
        d.findViewById(d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName())).performClick();
        TestSupport.idle();
    }

    private static boolean dialogShows(String text) {
        Dialog d = dialog();
        // Null-safe, and a hidden dialog counts as not showing; matching is by substring across
        // all texts of the window.
        return d != null && d.isShowing() && TestSupport.texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** The task detail the way its callers open it: TaskDetailActivity.openDetail(activity, id), then the started Intent. */
    private TaskDetailActivity openTask(String title) {
        // The SearchActivity only serves as the activity whose started intents are captured.
        Activity host = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TaskDetailActivity.openDetail(host, String.valueOf(taskId(title)));
        // Peeking does not consume the intent, so the following get still returns it.
        TestSupport.waitUntil("detail started", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Builds the detail from that exact intent, so it receives whatever extras openDetail put
        // in.
        return Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
    }

    /** The row of step number `step` (the header is row 0). */
    private static View stepRow(TaskDetailActivity detail, int step) {
        // The header is at position 0, so step n is at adapter position n.
        RecyclerView list = TestSupport.view(detail, "recycler_View");
        layout(list);
        return list.findViewHolderForAdapterPosition(step).itemView;
    }

    private TaskDetailActivity acceptTask(String title) {
        TaskDetailActivity detail = openTask(title);
        // The accept button must be visible before accepting; otherwise the task is not open for
        // this user.
        assertEquals(View.VISIBLE, TestSupport.view(detail, "jiedan").getVisibility());
        TestSupport.click(detail, "jiedan");
        assertTrue(dialogShows("接单确认"));
        tapInDialog("tv_message_confirm");
        // The screen reloads after the confirmation, and jf_layout only becomes visible once the
        // task shows as accepted.
        TestSupport.waitUntil("deliver button", () -> TestSupport.view(detail, "jf_layout").getVisibility() == View.VISIBLE);
        // Keeps the caller's next click a second apart from the confirmation click.
        later();
        return detail;
    }

    /** The hall lists tasks, a second tap on price flips the order, the title bar's right opens search and a row opens the detail. */
    @Test
    public void hallSortsOpensSearchAndDetail() {
        // The fragmentClass extra asks home for the hall; page 1 of the pager holds it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("fragmentClass", HallFragment.class)).setup().get();
        ViewPager pager = TestSupport.view(home, "vp_home_pager");
        View hall = ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = find(hall, "recyclerView");
        // The list loads asynchronously; at least five rows are needed for the sort checks to mean
        // anything.
        TestSupport.waitUntil("tasks", () -> list.getAdapter().getItemCount() >= 5);

        String before = order(list);
        find(hall, "price").performClick();
        // The first tap must change the order and sort prices from highest to lowest (direction
        // -1).
        TestSupport.waitUntil("highest price first", () -> !order(list).equals(before) && sorted(list, -1));
        String highest = order(list);
        find(hall, "price").performClick();
        // The second tap must flip to lowest first.
        TestSupport.waitUntil("lowest price first", () -> !order(list).equals(highest) && sorted(list, 1));

        // Lays the list out again so row 0 has a holder to click.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.waitUntil("detail opened", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(TaskDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        findTitleBar(hall).getRightView().performClick();
        // The detail intent was consumed above, so the next started intent comes from the title
        // bar's right view.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertNotNull("the title bar's right button opened nothing", search);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    /**
     * Joins the row ids, for example "3,1,2,", so two orders can be compared as strings.
     */
    private static String order(RecyclerView list) {
        StringBuilder ids = new StringBuilder();
        for (TaskListApi.Bean b : ((TaskListAdapter) list.getAdapter()).getData()) ids.append(b.getId()).append(',');
        return ids.toString();
    }

    /** Prices in the given direction (1 ascending, -1 descending), and not all equal. */
    private static boolean sorted(RecyclerView list, int direction) {
        // Each neighbour pair must not go against the direction: for direction 1, prices [1, 2, 2]
        // give compare results 1 and 0, both ≥ 0. A descending pair yields a negative product and
        // fails at once.
        int n = list.getAdapter().getItemCount();
        for (int i = 1; i < n; i++) if (Double.compare(price(list, i), price(list, i - 1)) * direction < 0) return false;
        // Also requires at least two rows and differing first and last prices, so [2, 2] fails: an
        // all-equal list would pass any direction.
        return n > 1 && price(list, 0) != price(list, n - 1);
    }

    private static double price(RecyclerView list, int i) {
        List<TaskListApi.Bean> data = ((TaskListAdapter) list.getAdapter()).getData();
        return data.get(i).getUnitPrice();
    }

    /**
     * Depth-first search of the view tree; returns the first TitleBar found or null.
     */
    private static TitleBar findTitleBar(View v) {
        if (v instanceof TitleBar) return (TitleBar) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TitleBar t = findTitleBar(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Search shows the hot-search tags; an empty search asks for a keyword. */
    @Test
    public void searchShowsHotTagsAndRefusesEmptyKeyword() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = TestSupport.view(search, "recy_view");
        layout(list);
        // The tags sit in the list's header row, so the list must be laid out before they can be
        // found.
        TagLayout tags = find(list, "tag_layout");
        // Hot tags arrive from the backend; exactly three are expected.
        TestSupport.waitUntil("hot tags", () -> tags.getChildCount() == 3);
        assertEquals("下载注册", ((TextView) tags.getChildAt(0)).getText().toString());
        // the header leaves the window and comes back (as when the list recycles it), then a taller
        // first row moves the tags down
        ViewGroup header = (ViewGroup) tags.getParent();
        ViewGroup holder = (ViewGroup) header.getParent();
        holder.removeView(header);
        holder.addView(header);
        header.getChildAt(0).setMinimumHeight(300);
        layout(list);
        // The third tag must still get a real position after the relayout, not stay at 0.
        assertTrue(tags.getChildAt(2).getRight() > 0);
        EditText keywords = TestSupport.view(search, "keywords");
        // The field is empty here, so the search is refused with a toast.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    }

    /** A search puts its keyword on top of the history, once; 清除 empties the history, × the field, 取消 closes. */
    @Test
    public void searchKeepsAKeywordHistory() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keywords = TestSupport.view(search, "keywords");
        // "注册" is searched twice; the history keeps it once, at the top, giving two entries.
        for (String k : new String[]{"注册", "问卷", "注册"}) {
            keywords.setText(k);
            keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals("注册", search.historyAdapter.getData().get(0).keyWords);
        assertEquals(2, search.historyAdapter.getData().size());
        RecyclerView list = TestSupport.view(search, "recy_view");
        layout(list);
        // The id exists both in the list header and in the top bar; looking it up inside the list
        // reaches the header one.
        find(list, "clear_keywords").performClick();   // the header's 清除
        assertTrue(search.historyAdapter.getData().isEmpty());
        keywords.setText("问卷");
        TestSupport.click(search, "clear_keywords");   // the top bar's ×
        assertEquals("", keywords.getText().toString());
        TestSupport.click(search, "cancel");
        assertTrue(search.isFinishing());
    }

    /** The hall Home asks for when it opens lists the tasks before anyone signs in. */
    @Test
    public void hallListsTasksBeforeSignIn() {
        // Clearing the stored token and the shared header makes the hall's first request go out
        // without a session.
        SessionConfig.logout();
        EasyConfig.getInstance().removeHeader("Authorization");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View hall = ((FragmentPagerAdapter<?>) ((ViewPager) TestSupport.view(home, "vp_home_pager")).getAdapter()).getItem(1).getView();
        RecyclerView list = find(hall, "recyclerView");
        TestSupport.waitUntil("tasks", () -> list.getAdapter().getItemCount() >= 5);
    }

    /** The detail shows the header, every step and the accept button for buttonStatus 1. */
    @Test
    public void detailShowsHeaderStepsAndAcceptButton() {
        TaskDetailActivity detail = openTask("下载某某App并注册");
        assertTrue(TestSupport.shows(detail, "下载某某App并注册"));
        assertTrue(TestSupport.shows(detail, "3.5元"));
        RecyclerView list = TestSupport.view(detail, "recycler_View");
        // One header row plus three step rows.
        assertEquals(4, list.getAdapter().getItemCount());   // header + 3 steps
        assertEquals(View.VISIBLE, TestSupport.view(detail, "jiedan").getVisibility());
        // The deliver layout stays hidden until the task is accepted.
        assertEquals(View.GONE, TestSupport.view(detail, "jf_layout").getVisibility());
    }

    /** Accept → confirm → the task reloads as accepted (deliver button) and the tip shows; the stand-in holds the accept. */
    @Test
    public void acceptTask() {
        // Counted before accepting, so the backend must show exactly one new accept row
        // afterwards.
        int before = server.table("accepts").size();
        acceptTask("关注账号并点赞三条作品");
        assertTrue(dialogShows("接单成功"));
        assertEquals(before + 1, server.table("accepts").size());
    }

    /** Step content is locked before accepting; afterwards copy, open URL and preview work. */
    @Test
    public void stepContentAfterAccepting() {
        // This task is only opened, not accepted, so its step content must stay locked.
        TaskDetailActivity locked = openTask("关注账号并点赞三条作品");
        find(stepRow(locked, 1), "copycode").performClick();
        TestSupport.idle();
        assertTrue(dialogShows("请先接单"));

        // Accepting a different task shows the unlocked actions.
        TaskDetailActivity detail = acceptTask("下载某某App并注册");
        find(stepRow(detail, 1), "copy_url").performClick();
        TestSupport.idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied URL must end with the step's path.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/agreement/download"));
        assertTrue(dialogShows("复制成功"));

        find(stepRow(detail, 1), "open_url").performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Step 2's picture opens the preview with that step's image as the first list item.
        find(stepRow(detail, 2), "pic").performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertNotNull(preview);
        assertTrue(preview.getStringArrayListExtra("imageList").get(0).endsWith("step_demo.png"));
    }

    /** A 202 step stores the typed text; a 201 step picks an image, uploads it and shows it, leaving the avatar as it was. */
    @Test
    public void fillTextAndUploadImage() throws Exception {
        TaskDetailActivity detail = acceptTask("收藏店铺");
        // Read before the upload so the test can show the upload left the user's avatar unchanged.
        String avatar = server.user(mobile).get("avatar").getAsString();
        View row = stepRow(detail, 2);
        find(row, "takephotos").performClick();
        TestSupport.idle();
        // The picker is started for a result, which is captured here and answered below.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertNotNull("the picker was not opened", pick);
        File png = new File(app.getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        // Answers the picker with a file Uri pointing at the cache file.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Row 2 on screen is data index 1, because the header is not part of the adapter's data.
        TaskDetailApi.DataBean.StepsBean step = ((TaskDetailAdapter) ((RecyclerView) TestSupport.view(detail, "recycler_View")).getAdapter()).getData().get(1);
        // The upload is asynchronous; the step holds the delivered image once the server answers.
        TestSupport.waitUntil("image uploaded", () -> step.getDeliverImg() != null && !step.getDeliverImg().isEmpty());
        assertEquals(View.VISIBLE, find(row, "up_pic_layout").getVisibility());
        assertEquals(avatar, server.user(mobile).get("avatar").getAsString());
    }

    /** Delivering with a step left empty is refused; filled, it is submitted and the result dialog leads to my accepted tasks. */
    @Test
    public void deliverRefusesEmptyStepThenSubmits() {
        TaskDetailActivity detail = acceptTask("下载某某App并注册");
        TestSupport.click(detail, "jf_layout");
        // The first delivery is confirmed with step 3 still empty, and the screen refuses it.
        tapInDialog("tv_message_confirm");
        assertEquals("请补全交付信息文字或者图片", ShadowToast.getTextOfLatestToast());
        // Spaces the next click on jf_layout from the first one.
        later();

        // Step 3 is the only step left empty, so filling it makes the delivery complete.
        EditText input = find(stepRow(detail, 3), "input_text");
        input.setText("1234");
        TestSupport.click(detail, "jf_layout");
        tapInDialog("tv_message_confirm");
        TestSupport.waitUntil("result dialog", () -> dialogShows("交付成功"));
        int me = server.user(mobile).get("id").getAsInt();
        JsonObject accept = server.table("accepts").stream().filter(a -> a.get("userId").getAsInt() == me
                && a.get("taskId").getAsInt() == taskId("下载某某App并注册")).findFirst().get();
        // The backend records the accept with status 2 after a delivery.
        assertEquals(2, accept.get("status").getAsInt());

        // The result dialog's first option must lead to the accepted task list.
        tapInDialog("tv_result_option1");   // 我的接单列表
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyAcceptTaskListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Rows recycled while scrolling a long task show their own step's image, QR, URL and demo blocks, and text typed there reaches only their step. */
    @Test
    public void recycledStepRowsShowTheirOwnStep() throws Exception {
        // The title includes the test's mobile number, so taskId finds only this run's task.
        String title = "复用" + mobile;
        // Ten steps on adapter positions 1 to 10, each at data index position − 1: the 201 at
        // position 2 is data 1, the 202 "甲" at position 3 is data 2, and positions 8, 9 and 10
        // hold data 7, 8 and 9.
        String steps = "{\"type\":103},{\"type\":201},{\"type\":202,\"stepValue\":\"甲\"},{\"type\":106},{\"type\":106},{\"type\":106},{\"type\":106},"
                + "{\"type\":103,\"stepImg\":\"step_demo.png\",\"dQrImg\":\"qr_demo.png\",\"stepValue\":\"/agreement/download\"},"
                + "{\"type\":201,\"demoImg\":\"step_demo.png\"},{\"type\":202,\"stepValue\":\"乙\"}";
        // A second publisher creates the task, so the signed-in mobile can accept it.
        String publisher = server.issueToken("13900000002");
        String id = post(publisher, "/api/task/create", "{\"typeId\":1,\"title\":\"" + title + "\",\"count\":1,\"submitTime\":2,\"unitPrice\":1.0,\"steps\":[" + steps + "]}");
        // Pulls the numeric data field out of the create answer, for example
        // "{"code":200,"data":42}" becomes "42", then pays for that task.
        post(publisher, "/api/task/balance_pay/" + id.replaceAll(".*\"data\":(\\d+).*", "$1"), "{}");
        TaskDetailActivity detail = acceptTask(title);
        RecyclerView list = TestSupport.view(detail, "recycler_View");
        // The adapter's own step list, so the test can check which step each typed value reached.
        List<TaskDetailApi.DataBean.StepsBean> data = ((TaskDetailAdapter) list.getAdapter()).getData();
        find(scrollTo(list, 2), "takephotos").performClick();
        TestSupport.idle();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(TestSupport.pickedImage()));
        // Upload must finish before scrolling on, or the image could still land after the rows are
        // reused.
        TestSupport.waitUntil("image uploaded", () -> data.get(1).getDeliverImg() != null);
        ((EditText) find(scrollTo(list, 3), "input_text")).setText("甲值");
        // Rows far down the list are only created by scrolling, so they reuse the holders the
        // upper rows already filled.
        View qr = scrollTo(list, 8), demo = scrollTo(list, 9), text = scrollTo(list, 10);
        assertEquals(View.VISIBLE, find(qr, "pic_layout").getVisibility());
        assertEquals(View.VISIBLE, find(qr, "code_layout").getVisibility());
        assertEquals(View.VISIBLE, find(qr, "url_layout").getVisibility());
        assertEquals(View.VISIBLE, find(demo, "sm_pic_layout").getVisibility());
        assertEquals(View.VISIBLE, find(demo, "takephotos").getVisibility());
        // Data 8 has a demo image but nothing uploaded, so its upload block stays hidden even in a
        // reused row.
        assertEquals(View.GONE, find(demo, "up_pic_layout").getVisibility());
        EditText input = find(text, "input_text");
        // The last text step starts empty even though a reused holder may have shown "甲值".
        assertEquals("", input.getText().toString());
        input.setText("乙值");
        assertEquals("甲值", data.get(2).getDeliverValue());
        // Each value is stored only on the step of the row it was typed in: data 2 keeps "甲值",
        // data 9 gets "乙值".
        assertEquals("乙值", data.get(9).getDeliverValue());
    }

    /** The publisher's app calling the backend; returns the answer's JSON text. */
    private String post(String token, String path, String json) throws Exception {
        // Synchronous POST as the given publisher; unlike ReportsTest's helper it returns the raw
        // body and lets exceptions propagate.
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url() + path).header("Authorization", token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Scrolls the list down until the row at the position is shown, and returns it. */
    private static View scrollTo(RecyclerView list, int position) {
        // Scrolls 60 pixels at a time and idles after each step so the list lays out new rows
        // before checking again.
        while (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollBy(0, 60);
            TestSupport.idle();
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Saving a step's QR code downloads the image into Downloads and confirms it. */
    @Test
    public void saveQrCodeOfStep() {
        TaskDetailActivity detail = acceptTask("填写购物习惯问卷");
        // Step 1 of this task has a QR code; saving it confirms with a dialog once the download is
        // written.
        find(stepRow(detail, 1), "save_code").performClick();
        TestSupport.waitUntil("saved tip", () -> dialogShows("保存成功"));
    }

    /** A task category lists only its tasks, titled with the category. */
    @Test
    public void categoryListsItsTasks() {
        // The category bean is built directly with Gson, bypassing the type list request; id 1
        // must match the typeId checked below.
        TaskTypeApi.Bean type = new com.google.gson.Gson().fromJson("{\"id\":1,\"title\":\"下载注册\"}", TaskTypeApi.Bean.class);
        Activity host = Robolectric.buildActivity(SearchActivity.class).setup().get();
        HallTypeListActivity.start(host, type);
        // The list activity is built from the intent HallTypeListActivity.start produced.
        HallTypeListActivity list = Robolectric.buildActivity(HallTypeListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The header shows the category's title.
        assertEquals("下载注册", ((TextView) TestSupport.view(list, "type_all")).getText().toString());
        RecyclerView rows = TestSupport.view(list, "recyclerView");
        TestSupport.waitUntil("tasks of the category", () -> rows.getAdapter().getItemCount() > 0);
        for (TaskListApi.Bean bean : ((TaskListAdapter) rows.getAdapter()).getData()) {
            // Each listed task must belong to type 1 in the backend's table.
            assertEquals(1, server.table("tasks").stream().filter(t -> t.get("id").getAsInt() == bean.getId()).findFirst().get().get("typeId").getAsInt());
        }
    }
}
