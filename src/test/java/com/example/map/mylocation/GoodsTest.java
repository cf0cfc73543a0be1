/*
 * Robolectric tests of the shopping screens against BackendServer: HomeActivity's goods tabs, the
 * goods detail with favourites and pass phrase, and the image preview. Helpers reach views by
 * resource-id name and fragments through each ViewPager's FragmentPagerAdapter. They wait for
 * answers by pumping the main looper, either until a condition holds (TestSupport.waitUntil) or
 * for a fixed time (settle). Expected counts come from the backend's data: three platform types,
 * three block banners and two goods for TB.
 */
package com.example.map.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.example.map.mylocation.fragments.GoodsItemFragment;
import com.example.map.mylocation.fragments.HomeFragment;
import com.example.map.mylocation.http.api.HomeGoodsApi;
import com.example.map.mylocation.fragments.TaskListFragment;
import com.example.map.mylocation.ui.GoodsDetailctivity;
import com.example.map.mylocation.ui.HomeActivity;
import com.example.map.mylocation.ui.ImagePreviewActivity;
import com.example.map.mylocation.view.StatusLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.base.FragmentPagerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import app.user.util.EventBusUtils;
import app.user.util.EventMessage;
import app.user.util.SysJsonCache;
import backend.BackendServer;

/** The shopping pages against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * The shared backend; tests read its url and its tables, such as favorites.
     */
    private BackendServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
    }

    /** The remote config as SplashActivity caches it ("sys_bean"), optionally with other home platform types. */
    private void cacheConfig(String homePlatTypes) throws Exception {
        cacheConfig(server, homePlatTypes);
    }

    static void cacheConfig(BackendServer server, String homePlatTypes) throws Exception {
        // Reads the config file from the backend itself, so the cached config matches what the
        // server would hand out.
        try (InputStream in = new URL(server.url() + "/init_android_test.json").openStream()) {
            JsonObject config = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // null keeps the server's platform list; otherwise the given JSON array replaces it,
            // which lets a test choose which goods tabs exist.
            if (homePlatTypes != null) {
                config.add("homePlatTypes", JsonParser.parseString(homePlatTypes));
            }
            // Stored under SYS_JSON_CACHE_KEY, so pages built afterwards see this config.
            SysJsonCache.put(SysJsonCache.SYS_JSON_CACHE_KEY, config.toString());
        }
    }

    /** HomeActivity as HomeActivity.start / startWithFragment build its Intent. */
    private HomeActivity home(Class<?> fragmentClass) {
        // The fragmentClass extra picks which home tab is selected at start, as the check of index
        // 2 in thirdTabShowsGoods shows.
        Intent intent = new Intent(app, HomeActivity.class).putExtra("fragmentClass", fragmentClass);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The view of HomeActivity's page at index. */
    private static View page(HomeActivity home, int index) {
        ViewPager pager = TestSupport.view(home, "vp_home_pager");
        // getItem returns the page's fragment, whose view is null until the pager has created it.
        return ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(index).getView();
    }

    /** The goods list of the platform tab a goods page (GoosListFragment / HomeFragment) shows. */
    private static RecyclerView currentGoods(View goodsPage) {
        return find(currentTab(goodsPage), RecyclerView.class, "recyclerView");
    }

    private static View currentTab(View goodsPage) {
        ViewPager pager = find(goodsPage, ViewPager.class, "activity_nested_viewpager");
        // Only the nested pager's current tab is examined, which is index 0 unless the page has
        // moved it.
        return ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static <T extends View> T find(View root, Class<T> type, String idName) {
        // An unknown name resolves to 0, so findViewById returns null and the assert names the
        // missing id; under a page root, the first match in the view tree wins.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        T v = root.findViewById(id);
        assertNotNull("no " + idName, v);
        return v;
    }

    private static int count(RecyclerView list) {
        // A list whose adapter is not set yet counts as empty instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lets the app run for a while (answers arrive on the main looper). */
    private static void settle() {
        // Pumps the main looper for 1.5 s of wall time, idling every 20 ms; it is used where the
        // expected count equals the current one, so a condition wait would pass before the answer
        // arrived.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; ) {
            TestSupport.idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Tab 0 builds one goods page per platform type, fills banner and grid, and a pull-down refresh replaces the page's goods (event 105). */
    @Test
    public void homeTabShowsGoodsAndPullDownReplacesThem() {
        HomeActivity home = home(TaskListFragment.class);
        View root = page(home, 0);
        TestSupport.waitUntil("TB goods", () -> count(currentGoods(root)) == 2);
        // One nested tab for each platform type in the cached config.
        assertEquals(3, find(root, ViewPager.class, "activity_nested_viewpager").getAdapter().getCount());
        assertEquals(3, count(find(root, RecyclerView.class, "recyclerView")));   // grid of the 3 block banners

        RecyclerView goods = currentGoods(root);
        // Load-more belongs to the tab's own SmartRefreshLayout, while pull-down below uses the
        // page's outer one.
        find(currentTab(root), SmartRefreshLayout.class, "refreshLayout").autoLoadMore();
        settle();
        assertEquals(2, count(goods));   // the request has no page: the platform's whole list again, not added twice

        find(root, SmartRefreshLayout.class, "refreshLayout").autoRefresh();
        settle();
        assertEquals(2, count(goods));   // the refreshed list replaces the page's goods
    }

    /** Tab 2 (HomeFragment) shows the same goods; its pull to refresh stays off. */
    @Test
    public void thirdTabShowsGoods() {
        TestSupport.signIn("13811110010");
        HomeActivity home = home(HomeFragment.class);
        // Starting with HomeFragment selects index 2 of the home pager.
        assertEquals(2, ((ViewPager) TestSupport.view(home, "vp_home_pager")).getCurrentItem());
        View root = page(home, 2);
        TestSupport.waitUntil("TB goods on tab 2", () -> count(currentGoods(root)) == 2);
        assertEquals(3, count(find(root, RecyclerView.class, "recyclerView")));   // block banners
    }

    /** A platform with no goods shows the empty state. */
    @Test
    public void platformWithoutGoodsShowsEmptyState() throws Exception {
        // A single platform with key NONE, for which the test expects the backend to have no
        // goods, so the only tab starts empty.
        cacheConfig("[{\"title\":\"无\",\"key\":\"NONE\"}]");
        HomeActivity home = home(TaskListFragment.class);
        View root = page(home, 0);
        TestSupport.waitUntil("empty state", () -> find(root, StatusLayout.class, "hl_status_hint").isShow());
        assertEquals(0, count(currentGoods(root)));

        // a refresh that brings goods for this platform shows them in place of the empty state
        HomeGoodsApi.DataDTO refreshed = new HomeGoodsApi.DataDTO();
        refreshed.setType("NONE");
        // Built from JSON so that the nested label object is filled the way a parsed answer would
        // be.
        refreshed.setGoodsView(new ArrayList<>(Arrays.asList(new com.google.gson.Gson().fromJson(
                "{\"itemId\":\"n1\",\"title\":\"新到货\",\"label\":{\"labelText\":\"淘宝\",\"labelColor\":\"#FF5000\"}}", HomeGoodsApi.DataDTO.Goods.class))));
        // Code 105 is the refresh event, and the page whose type matches the DTO's type takes its
        // goods list.
        EventBusUtils.sendEvent(new EventMessage<>(105, refreshed));
        // One idle pass is enough for the event to reach the page and update it.
        TestSupport.idle();
        assertEquals(1, count(currentGoods(root)));
        assertFalse(find(root, StatusLayout.class, "hl_status_hint").isShow());
    }

    /** A goods answer without a body leaves the page's goods as they were. */
    @Test
    public void goodsAnswerWithoutBodyKeepsThePage() throws Exception {
        HomeActivity home = home(TaskListFragment.class);
        View root = page(home, 0);
        TestSupport.waitUntil("TB goods", () -> count(currentGoods(root)) == 2);
        // A throwaway server on a free port (0) answers every path with 200 and no body, because
        // -1 means zero length.
        com.sun.net.httpserver.HttpServer blank = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        blank.createContext("/", x -> { x.sendResponseHeaders(200, -1); x.close(); });
        blank.start();
        try {
            // Repointing the host sends both the refresh and the load-more to that empty server.
            SysJsonCache.put("syshost_key", "http://127.0.0.1:" + blank.getAddress().getPort());
            find(root, SmartRefreshLayout.class, "refreshLayout").autoRefresh();
            find(currentTab(root), SmartRefreshLayout.class, "refreshLayout").autoLoadMore();
            settle();
        } finally {
            // Stopped in finally so that a failed wait does not leave the port open.
            blank.stop(0);
        }
        // Still the two goods from the first answer.
        assertEquals(2, count(currentGoods(root)));
    }

    /** Goods tabs the system recreates (rotation, restore) keep their platform and load its goods. */
    @Test
    public void recreatedGoodsTabsKeepTheirPlatform() {
        org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("fragmentClass", TaskListFragment.class)).setup();
        TestSupport.waitUntil("TB goods", () -> count(currentGoods(page(c.get(), 0))) == 2);
        // recreate() destroys the activity and rebuilds it from saved state, so the tabs come back
        // as restored fragments instead of through the first setup.
        c.recreate();
        // Walks the children of every top-level fragment and sums the lists of GoodsItemFragment
        // tabs that have a view; any goods at all pass.
        TestSupport.waitUntil("goods in the restored tabs", () -> {
            int n = 0;
            for (androidx.fragment.app.Fragment p : c.get().getSupportFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment tab : p.getChildFragmentManager().getFragments()) {
                    if (tab instanceof GoodsItemFragment && tab.getView() != null) n += count(find(tab.getView(), RecyclerView.class, "recyclerView"));
                }
            }
            return n > 0;
        });
    }

    /** Tapping a goods row fetches the detail and opens it with banner, prices, title, shop and coupons. */
    @Test
    public void goodsRowOpensDetail() {
        GoodsDetailctivity detail = openFirstGoods();
        // The expected texts come from the backend's detail for the first goods.
        assertTrue(TestSupport.shows(detail, "纯棉T恤"));
        assertTrue(TestSupport.shows(detail, "39.0"));
        assertTrue(TestSupport.shows(detail, "棉品旗舰店"));
        assertTrue(TestSupport.shows(detail, "销量:1.2万"));
        // One row in the coupon list.
        assertEquals(1, count(TestSupport.view(detail, "compon_recyclerView")));
    }

    private GoodsDetailctivity openFirstGoods() {
        HomeActivity home = home(TaskListFragment.class);
        View root = page(home, 0);
        TestSupport.waitUntil("TB goods", () -> count(currentGoods(root)) == 2);
        RecyclerView goods = currentGoods(root);
        // The list has no size until it is measured and laid out, so it would hold no child views
        // to click; an exact 1080x1920 gives the first row room.
        goods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 1080, 1920);
        goods.getChildAt(0).performClick();
        // peekNextStartedActivity waits without consuming; getNextStartedActivity then takes the
        // Intent that the detail screen is built from.
        TestSupport.waitUntil("detail started", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailctivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured Intent gives the detail exactly the extras the row put in.
        return Robolectric.buildActivity(GoodsDetailctivity.class, intent).setup().get();
    }

    /** The collect button adds the goods to the favourites, a second tap removes it. */
    @Test
    public void collectTogglesFavourite() {
        TestSupport.signIn("13811110013");
        GoodsDetailctivity detail = openFirstGoods();
        // The same view toggles: the first tap must add a row to favorites and the second must
        // remove it.
        TestSupport.click(detail, "collect_layout");
        TestSupport.waitUntil("added toast", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.table("favorites").size());
        TestSupport.click(detail, "collect_layout");
        TestSupport.waitUntil("removed toast", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.table("favorites").size());
    }

    /** kouling copies the Taobao pass phrase; pay_layout asks to install the app when it is missing. */
    @Test
    public void copyPassPhraseOrAskToInstall() {
        GoodsDetailctivity detail = openFirstGoods();
        TestSupport.click(detail, "kouling");
        TestSupport.waitUntil("copied toast", () -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied phrase must begin and end with the ￥ character.
        assertTrue(copied, copied.startsWith("￥") && copied.endsWith("￥"));

        // No such app is installed under Robolectric, so the tap ends in the install prompt toast.
        TestSupport.click(detail, "pay_layout");
        TestSupport.waitUntil("install toast", () -> "请先安装淘宝".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Error path: a goods the server does not know shows the server's message and opens nothing. */
    @Test
    public void unknownGoodsShowsServerMessage() {
        HomeActivity home = home(TaskListFragment.class);
        com.example.map.mylocation.http.api.HomeGoodsApi.DataDTO.Goods goods = new com.example.map.mylocation.http.api.HomeGoodsApi.DataDTO.Goods();
        goods.setItemId("nope");
        goods.setPlatform("TB");
        // openDetail fetches the goods first; for item id nope the server answers with a message,
        // which is shown as a toast.
        GoodsDetailctivity.openDetail(home, goods);
        TestSupport.waitUntil("message toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // Nothing was started, so getNextStartedActivity returns null.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** The preview opens at the given image, shows dots for a few images, and a tap closes it. */
    @Test
    public void previewSwipesAndClosesOnTap() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.url() + "/img/goods1.png",
                server.url() + "/img/goods2.png", server.url() + "/img/goods3.png"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startAt only starts an Intent from host; the preview is then built from that Intent to
        // check what it carries.
        ImagePreviewActivity.startAt(host, urls, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ViewPager pager = TestSupport.view(preview, "vp_image_preview_pager");
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Three images are few enough for the dot indicator to be shown.
        assertEquals(View.VISIBLE, TestSupport.view(preview, "ci_image_preview_indicator").getVisibility());
        // After moving to the last page, any page view closes the preview on tap; child 0 is
        // whichever page the pager created first.
        pager.setCurrentItem(2);
        TestSupport.idle();
        ((ViewGroup) pager).getChildAt(0).performClick();
        TestSupport.idle();
        assertTrue(preview.isFinishing());
    }
}
