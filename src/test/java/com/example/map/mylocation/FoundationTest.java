/*
 * Robolectric checks of the base pieces every screen relies on, run under AppApplication with the
 * backend that TestSupport provides. BrowserActivity serves as a ready host screen for EasyHttp
 * requests, and EventScreen records the events that reach AppActivity. The settings each test
 * changes go through SysJsonCache and SessionConfig.
 */
package com.example.map.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.NowCashLineApi;
import com.example.map.mylocation.http.api.TaskTypeApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.http.server.ReleaseServer;
import com.example.map.mylocation.ui.BrowserActivity;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.user.util.EventBusUtils;
import app.user.util.EventMessage;
import app.user.util.NumberFormatter;
import app.user.util.SessionConfig;
import app.user.util.SysJsonCache;

/** The rules the screens rest on — server host setting, stored token at start, request bracketing, events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class FoundationTest {

    /** A screen with no layout that records the events its base class receives. */
    public static class EventScreen extends AppActivity {
        /**
         * Codes in arrival order; receiveEvent calls super first, so the base class's handling
         * still runs.
         */
        final List<Integer> codes = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        public void receiveEvent(EventMessage event) {
            super.receiveEvent(event);
            codes.add(event.getCode());
        }
    }

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void serverHostFollowsTheSetting() {
        // With no syshost_key cached, the host is the backend's url; after one is cached, a
        // ReleaseServer created afterwards returns the cached value.
        String url = TestSupport.backend().url();
        assertEquals(url, new ReleaseServer().getHost());
        SysJsonCache.put("syshost_key", "http://127.0.0.1:9");
        assertEquals("http://127.0.0.1:9", new ReleaseServer().getHost());
    }

    @Test
    public void storedTokenIsSentAfterRestart() {
        String token = TestSupport.backend().issueToken("13900000401");
        SessionConfig.setToken(token);
        // Removing the header and running initSdk again proves the header is rebuilt from the
        // token SessionConfig stored, as on a cold start.
        EasyConfig.getInstance().removeHeader("Authorization");
        AppApplication.initSdk(RuntimeEnvironment.getApplication());
        assertEquals(token, EasyConfig.getInstance().getHeaders().get("Authorization"));

        BrowserActivity screen = openBrowser();
        List<HttpData<List<NowCashLineApi.DataBean>>> answers = new ArrayList<>();
        // A real request then confirms that the backend accepts that header, answering with code
        // 200.
        EasyHttp.get(screen).api(new NowCashLineApi())
                .request(new HttpCallback<HttpData<List<NowCashLineApi.DataBean>>>(screen) {
                    @Override
                    public void onSucceed(HttpData<List<NowCashLineApi.DataBean>> result) {
                        answers.add(result);
                    }
                });
        TestSupport.waitUntil("the account list", () -> !answers.isEmpty());
        assertEquals(200, answers.get(0).getCode());
    }

    @Test
    public void requestShowsLoadingUntilItEndsAndToastsAFailure() {
        BrowserActivity screen = openBrowser();
        List<List<TaskTypeApi.Bean>> types = new ArrayList<>();
        EasyHttp.get(screen).api(new TaskTypeApi())
                .request(new HttpCallback<HttpData<List<TaskTypeApi.Bean>>>(screen) {
                    @Override
                    public void onSucceed(HttpData<List<TaskTypeApi.Bean>> result) {
                        types.add(result.getData());
                    }
                });
        // The loading dialog is already showing right after request() returns, and it is gone once
        // the success callback has run.
        assertTrue(screen.isShowDialog());
        TestSupport.waitUntil("the task types", () -> !types.isEmpty());
        assertFalse(screen.isShowDialog());
        assertFalse(types.get(0).isEmpty());
        assertNotNull(types.get(0).get(0).getTitle());

        // Pointing the host at port 1 on the local machine is expected to make the next request
        // fail; the callback overrides nothing, so the failure toast and closing the dialog both
        // come from the base callback.
        SysJsonCache.put("syshost_key", "http://127.0.0.1:1");
        ShadowToast.reset();
        EasyHttp.get(screen).api(new TaskTypeApi()).request(new HttpCallback<HttpData<List<TaskTypeApi.Bean>>>(screen) {});
        assertTrue(screen.isShowDialog());
        TestSupport.waitUntil("the failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(screen.isShowDialog());
    }

    @Test
    public void sentEventsReachLiveScreensOnly() {
        // setup() runs the lifecycle up to resumed, and the assertion right after sending shows
        // that the event reaches the screen without idling.
        ActivityController<EventScreen> controller = Robolectric.buildActivity(EventScreen.class).setup();
        EventScreen screen = controller.get();
        EventBusUtils.sendEvent(new EventMessage<>(104));
        assertEquals(List.of(104), screen.codes);

        // After destroy the second event must not arrive, which shows that the base class has
        // unregistered the screen.
        controller.pause().stop().destroy();
        EventBusUtils.sendEvent(new EventMessage<>(105, "gone"));
        assertEquals(List.of(104), screen.codes);
    }

    private BrowserActivity openBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        // The same extra key that start() uses; the page is the backend's root.
        intent.putExtra("url", TestSupport.backend().url() + "/");
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    @Test
    public void moneyAndRateTextsKeepPlainDecimals() {
        // Two decimals and no thousands separators; the cached rate 0.07 reads as 7.0%.
        assertEquals("10.00", NumberFormatter.formatMoney(10));
        assertEquals("12345678.90", NumberFormatter.formatMoney(12345678.9));
        SysJsonCache.put(SysJsonCache.SERVICE_RATE_KEY, 0.07);
        assertEquals("7.0%", SessionConfig.getServiceRateText());
    }
}
