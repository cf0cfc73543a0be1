/*
 * Exercises the profile tab and wallet screens end to end against the local BackendServer. setUp
 * signs in a fresh mobile number for every test, so server rows can be filtered by that user.
 * Tests open screens through TestSupport, tap views by id name or by field, and check started
 * intents, toasts and the server's own tables. A recharge runs through the recharge screen until
 * the browser intent whose URL ends in the order id, and then the test pays that order with
 * markPaid. Withdrawal accounts are made by a direct POST and read back through the list screen.
 * tearDown closes every opened screen so the global event bus stops delivering to them.
 */
package com.example.map.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.map.mylocation.fragments.BalanceRecordFragment;
import com.example.map.mylocation.fragments.MineFragment;
import com.example.map.mylocation.http.api.NowCashLineApi;
import com.example.map.mylocation.ui.AccountActivity;
import com.example.map.mylocation.ui.AddCashLineActivity;
import com.example.map.mylocation.ui.ApplyforwithdrawalActivity;
import com.example.map.mylocation.ui.BalanceRecordsActivity;
import com.example.map.mylocation.ui.BrowserActivity;
import com.example.map.mylocation.ui.CashExtractListActivity;
import com.example.map.mylocation.ui.HomeActivity;
import com.example.map.mylocation.ui.MyAcceptTaskListActivity;
import com.example.map.mylocation.ui.MyReleaseTaskListActivity;
import com.example.map.mylocation.ui.ReportListActivity;
import com.example.map.mylocation.ui.SettingActivity;
import com.example.map.mylocation.ui.ViolationListActivity;
import com.example.map.mylocation.ui.PreCashActivity;
import com.example.map.mylocation.ui.RechargeActivity;
import com.example.map.mylocation.ui.ReleaseTypeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import cn.niuym.cattlehourse.R;

/** The Mine tab, avatar, update check, account, recharge, balance records and withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Shared by all tests in the JVM; mixed into mobile numbers and account names so that repeated
     * runs in one JVM do not reuse them.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    private BackendServer server;
    private String mobile;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        // Example: a time of 1712345678900 ms divided by 10 is 171234567890, plus a counter value
        // of 1 gives 171234567891, and mod 10_000_000 leaves 4567891, padded by %07d to give
        // "13604567891"; the counter makes two tests in the same 10 ms differ.
        mobile = "1360" + String.format("%07d", (System.currentTimeMillis() / 10 + SEQ.incrementAndGet()) % 10_000_000);
        token = TestSupport.signIn(mobile);
    }

    @org.junit.After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    /**
     * Pops one intent from the application's started queue, or null when nothing is queued; every
     * call consumes.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String started() {
        Intent i = nextStarted();
        // Null when nothing was started since the last pop, so an assertion against a class name
        // then fails with null.
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * A RecyclerView creates its row views only during layout, so callers lay it out at a fixed
     * 1080x1920 before reading getChildAt(0).
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static View find(View v, String text) {
        // Exact match on the whole text, depth first, returning the first hit; contentEquals
        // compares a String with the view's CharSequence.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void tapInDialog(String text) {
        // Only the most recently shown dialog is searched.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", v);
        v.performClick();
        TestSupport.idle();
    }

    /** The Mine tab as the home screen shows it (HomeActivity started with the MineFragment page). */
    private MineFragment openMine() {
        // The fragmentClass extra selects the Mine page on the home screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        i.putExtra("fragmentClass", MineFragment.class);
        HomeActivity home = TestSupport.open(HomeActivity.class, i).get();
        // Position 3 of the adapter is taken as the Mine page; the cast fails if the page order
        // changes.
        MineFragment mine = (MineFragment) home.fragmentAdapter.getItem(3);
        // A non-empty nickname is the sign that the profile request has answered.
        TestSupport.waitUntil("the profile", () -> mine.nickNameText != null && mine.nickNameText.getText().length() > 0);
        // Only one intent is discarded, so the next started() call reports the one caused by a
        // tap.
        nextStarted(); // whatever the home screen itself started
        return mine;
    }

    /** Recharges through the recharge screen and lets the payment stand-in pay the order. */
    private String recharge(String preset, String payId) {
        RechargeActivity r = TestSupport.open(RechargeActivity.class, null).get();
        // preset and payId are view id names: an amount preset, then a pay channel, then the next
        // button.
        TestSupport.click(r, preset);
        TestSupport.click(r, payId);
        TestSupport.click(r, "next");
        // One-element array because the lambda below cannot assign a local; each poll pops intents
        // until one arrives.
        Intent[] browser = new Intent[1];
        TestSupport.waitUntil("the pay page", () -> (browser[0] = nextStarted()) != null);
        assertEquals(BrowserActivity.class.getName(), browser[0].getComponent().getClassName());
        String url = null;
        // Scans every extra for a String containing "/pay/" rather than relying on a key; if
        // several match, the last one wins.
        for (String k : browser[0].getExtras().keySet()) {
            Object v = browser[0].getExtras().get(k);
            if (v instanceof String && ((String) v).contains("/pay/")) url = (String) v;
        }
        assertNotNull(url);
        // The order id is the last path segment, e.g. ".../pay/42" gives "42", which markPaid
        // accepts.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** A withdrawal account made on the server for this user (as the add screen would), read back through the list screen. */
    private NowCashLineApi.DataBean addAccount(String account, String name) throws Exception {
        // Creates the account on the server with this user's token, bypassing AddCashLineActivity.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/api/user_extract/add").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json");
        // account and name go into the JSON unescaped, so callers pass values without quote or
        // backslash characters.
        c.getOutputStream().write(("{\"account\":\"" + account + "\",\"name\":\"" + name + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        // This list screen stays open until tearDown closes it.
        ApplyforwithdrawalActivity list = TestSupport.open(ApplyforwithdrawalActivity.class, null).get();
        TestSupport.waitUntil("the accounts", () -> list.cashAdapter.getData().stream().anyMatch(d -> d.getAccount().equals(account)));
        // Returns the bean the list screen parsed, so callers can hand it on as the "bean" extra.
        return list.cashAdapter.getData().stream().filter(d -> d.getAccount().equals(account)).findFirst().get();
    }

    @Test
    public void mineTabShowsTheProfileAndOpensItsEntries() {
        MineFragment mine = openMine();
        JsonObject me = server.user(mobile);
        assertEquals(me.get("nickName").getAsString(), mine.nickNameText.getText().toString());
        assertEquals("邀请码：" + me.get("inviteId").getAsString(), mine.userIdText.getText().toString());
        // The copy button puts the inviteId, without the label prefix, on the clipboard.
        mine.copyImage.performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.get("inviteId").getAsString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The balance appears as String.valueOf of the double, e.g. a fresh user's 0.0 shows as
        // "0.0".
        assertEquals(String.valueOf(me.get("balance").getAsDouble()), mine.balanceText.getText().toString());
        // Each pair is a view to tap and the activity it must start; messageLayout and
        // withdrawLayout both lead to ApplyforwithdrawalActivity, and earningsLayout and
        // balanceLayout both lead to AccountActivity.
        Object[][] entries = {
                {mine.releaseTypeLayout, ReleaseTypeActivity.class}, {mine.messageLayout, ApplyforwithdrawalActivity.class},
                {mine.withdrawLayout, ApplyforwithdrawalActivity.class}, {mine.releaseTaskLayout, MyReleaseTaskListActivity.class},
                {mine.reportLayout, ReportListActivity.class}, {mine.acceptTaskLayout, MyAcceptTaskListActivity.class},
                {mine.earningsLayout, AccountActivity.class}, {mine.balanceLayout, AccountActivity.class},
                {mine.rechargeLayout, RechargeActivity.class}, {mine.splashAnimationView, SettingActivity.class},
                {mine.violationLayout, ViolationListActivity.class}};
        for (Object[] e : entries) {
            ((View) e[0]).performClick();
            // started() pops exactly one intent per tap, so each tap is checked against its own
            // intent.
            assertEquals(((Class<?>) e[1]).getName(), started());
        }
    }

    @Test
    public void avatarIsPickedAfterThePermissionAndUploaded() throws Exception {
        MineFragment mine = openMine();
        // The tap first asks for permission; idle lets the request be issued before it is
        // answered.
        mine.userIconView.performClick();
        TestSupport.idle();
        TestSupport.grantAsked(mine.getActivity());
        TestSupport.answerPicker(mine.getActivity(), TestSupport.pickedImage());
        TestSupport.waitUntil("the avatar uploaded", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        int me = server.user(mobile).get("id").getAsInt();
        // The upload row of this user in the uploads table; its key must be the suffix of the
        // avatar URL stored on the user.
        String key = server.table("uploads").stream().filter(u -> u.get("userId").getAsInt() == me).findFirst().get().get("key").getAsString();
        assertTrue(server.user(mobile).get("avatar").getAsString().endsWith(key));
    }

    // A prompt denied for now only says so; no update check runs and nothing is asked again
    @Test
    public void deniedAvatarPermissionIsNotAskedAgain() {
        MineFragment mine = openMine();
        mine.userIconView.performClick();
        TestSupport.idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(mine.getActivity()).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        for (int i = 0; i < denied.length; i++) {
            // With the rationale flag set, the denial counts as denied for now rather than
            // permanently.
            shadowOf(mine.getActivity().getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[i], true);
            // -1 is PackageManager.PERMISSION_DENIED.
            denied[i] = -1;
        }
        mine.getActivity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        TestSupport.idle();
        assertEquals("请先授予存储权限", ShadowToast.getTextOfLatestToast());
        // Identity comparison: the same request object means the screen issued no new request
        // after the denial.
        assertTrue(asked == shadowOf(mine.getActivity()).getLastRequestedPermission());
    }

    @Test
    public void updateCheckAsksForStorageThenReportsTheNewestVersion() {
        // installed: the stand-in's newest version
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        MineFragment mine = openMine();
        mine.updateAppLayout.performClick();
        TestSupport.idle();
        TestSupport.grantAsked(mine.getActivity());
        TestSupport.waitUntil("the version answer", () -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountHubOpensTheWalletScreens() {
        AccountActivity a = TestSupport.open(AccountActivity.class, null).get();
        // Each click is followed by exactly one started() pop, so the four entries are checked in
        // isolation.
        TestSupport.click(a, "yuer_charge");
        assertEquals(RechargeActivity.class.getName(), started());
        TestSupport.click(a, "yuer_list");
        assertEquals(BalanceRecordsActivity.class.getName(), started());
        TestSupport.click(a, "apply_tx");
        assertEquals(ApplyforwithdrawalActivity.class.getName(), started());
        TestSupport.click(a, "tx_record");
        assertEquals(CashExtractListActivity.class.getName(), started());
    }

    // The hub shows the figures of /api/user/get
    @Test
    public void accountHubShowsBalanceAndEarnings() {
        // A paid recharge of 30 gives the hub a known balance.
        server.markPaid(recharge("tv_30", "userpay_alipay"));
        AccountActivity a = TestSupport.open(AccountActivity.class, null).get();
        TestSupport.waitUntil("the figures", () -> "30.0".equals(((TextView) TestSupport.view(a, "chagre_yuer")).getText().toString()));
        // Nothing but a recharge happened, so the second figure stays 0.0.
        assertEquals("0.0", ((TextView) TestSupport.view(a, "sy_yuer")).getText().toString());
    }

    @Test
    public void rechargeOpensThePayPageAndThePaidOrderRaisesTheBalance() {
        double before = server.user(mobile).get("balance").getAsDouble();
        String order = recharge("tv_100", "userpay_weixinpay");
        // Opening the pay page alone must not credit the balance; 0.001 is the tolerance for
        // comparing doubles.
        assertEquals(before, server.user(mobile).get("balance").getAsDouble(), 0.001);
        server.markPaid(order);
        // Only after markPaid does the 100 of the tv_100 preset reach the balance.
        assertEquals(before + 100, server.user(mobile).get("balance").getAsDouble(), 0.001);
    }

    // Rule: no pay channel chosen
    @Test
    public void rechargeNeedsAPayChannel() {
        RechargeActivity r = TestSupport.open(RechargeActivity.class, null).get();
        // An amount is chosen but no pay channel, so next must refuse.
        TestSupport.click(r, "tv_50");
        TestSupport.click(r, "next");
        assertEquals("请选择充值渠道", ShadowToast.getTextOfLatestToast());
    }

    // Rule: a typed amount deleted again is no amount
    @Test
    public void rechargeNeedsAnAmountOnceTheTypedOneIsDeleted() {
        RechargeActivity r = TestSupport.open(RechargeActivity.class, null).get();
        r.numberInput.setText("12");
        // Typing and then clearing checks that an empty field is treated as no amount even after
        // earlier input.
        r.numberInput.setText("");
        TestSupport.click(r, "userpay_alipay");
        TestSupport.click(r, "next");
        assertEquals("请选择或输入充值金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceRecordsShowTypesAsTabsAndTheirRecords() {
        server.markPaid(recharge("tv_30", "userpay_alipay"));
        BalanceRecordsActivity b = TestSupport.open(BalanceRecordsActivity.class, null).get();
        // Waits for the type list from the server, which must yield five tabs with the first one
        // as shown below.
        TestSupport.waitUntil("the type tabs", () -> b.pagerAdapter.getCount() == 5);
        assertEquals("全部", b.tabAdapter.getData().get(0));
        BalanceRecordFragment all = (BalanceRecordFragment) b.pagerAdapter.getItem(0);
        // The fragment's view stays null until it is created; the 30 recharge must appear
        // formatted with a sign and two decimals.
        TestSupport.waitUntil("the records", () -> all.getView() != null && TestSupport.texts(all.getView()).contains("+30.00"));
    }

    @Test
    public void addAWithdrawalAccount() {
        AddCashLineActivity add = TestSupport.open(AddCashLineActivity.class, null).get();
        // The first tap, with an empty form, must be refused with a toast before anything is sent.
        TestSupport.click(add, "add");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        String account = "alipay" + SEQ.incrementAndGet() + "@example.com";
        add.accountEdit.setText(account);
        add.nameEdit.setText("张三");
        // Cleared so the wait below sees only the answer to the second tap, not the earlier
        // refusal.
        ShadowToast.reset();
        TestSupport.click(add, "add");
        TestSupport.waitUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("添加渠道成功", ShadowToast.getTextOfLatestToast());
        // After success the screen finishes itself.
        assertTrue(add.isFinishing());
        assertTrue(server.table("extracts").stream().anyMatch(x -> x.get("account").getAsString().equals(account)
                && x.get("name").getAsString().equals("张三")));
    }

    @Test
    public void withdrawalAccountsAreListedOpenedAndDeleted() throws Exception {
        addAccount("alipay" + SEQ.incrementAndGet() + "@example.com", "张三");
        ApplyforwithdrawalActivity list = TestSupport.open(ApplyforwithdrawalActivity.class, null).get();
        // Exactly one account, since the user is fresh and addAccount added one.
        TestSupport.waitUntil("the accounts", () -> list.cashAdapter.getData().size() == 1);
        // Drops any earlier started intent so the add tap's intent is the next one popped.
        nextStarted();
        TestSupport.click(list, "add");
        assertEquals(AddCashLineActivity.class.getName(), started());
        layout(list.cashRecycler);
        list.cashRecycler.getChildAt(0).performClick();
        assertEquals(PreCashActivity.class.getName(), started());
        // The row's right view starts a delete, which is confirmed in a dialog.
        list.cashRecycler.getChildAt(0).findViewById(R.id.right).performClick();
        // The confirm button is found by its string resource rather than an id.
        tapInDialog(list.getString(R.string.common_confirm));
        TestSupport.waitUntil("the account deleted", () -> list.cashAdapter.getData().isEmpty());
        int me = server.user(mobile).get("id").getAsInt();
        // No extract row of this user is left on the server.
        assertTrue(server.table("extracts").stream().noneMatch(x -> x.get("userId").getAsInt() == me));
    }

    @Test
    public void applyForAWithdrawalTakesAmountAndFeeOffTheBalance() throws Exception {
        // Credits 200 so that the withdrawal below has funds.
        server.markPaid(recharge("tv_200", "userpay_alipay"));
        NowCashLineApi.DataBean account = addAccount("6222" + SEQ.incrementAndGet(), "李四");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PreCashActivity.class);
        // The account reaches the screen as the "bean" extra.
        i.putExtra("bean", account);
        PreCashActivity p = TestSupport.open(PreCashActivity.class, i).get();
        // Waits until the limits loaded from the server are shown before typing an amount.
        TestSupport.waitUntil("the limits", () -> p.limitView.getText().toString().contains("最少1.0元"));
        assertEquals(1, p.adapter.getData().size());
        p.amountEdit.setText("100");
        TestSupport.click(p, "next");
        // Waits until the server holds a withdrawal row naming this account.
        TestSupport.waitUntil("the withdrawal", () -> server.table("withdrawals").stream()
                .anyMatch(w -> w.get("userExtractAccount").getAsString().equals(account.getAccount())));
        // 200 credited minus the 100 withdrawn minus 5 more taken off leaves 95.
        assertEquals(200 - 100 - 5, server.user(mobile).get("balance").getAsDouble(), 0.001);
    }

    // Rule: an empty amount is refused
    @Test
    public void applyForAWithdrawalNeedsAnAmount() throws Exception {
        // No recharge is needed, because an empty amount is refused before any request.
        NowCashLineApi.DataBean account = addAccount("6223" + SEQ.incrementAndGet(), "王五");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PreCashActivity.class);
        i.putExtra("bean", account);
        PreCashActivity p = TestSupport.open(PreCashActivity.class, i).get();
        TestSupport.click(p, "next");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalHistoryListsTheApplications() throws Exception {
        // Credits 50 so the withdrawal of 10 has funds to draw on.
        server.markPaid(recharge("tv_50", "userpay_alipay"));
        NowCashLineApi.DataBean account = addAccount("6224" + SEQ.incrementAndGet(), "赵六");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PreCashActivity.class);
        i.putExtra("bean", account);
        PreCashActivity p = TestSupport.open(PreCashActivity.class, i).get();
        p.amountEdit.setText("10");
        TestSupport.click(p, "next");
        TestSupport.waitUntil("the withdrawal", () -> server.table("withdrawals").stream()
                .anyMatch(w -> w.get("userExtractAccount").getAsString().equals(account.getAccount())));
        CashExtractListActivity h = TestSupport.open(CashExtractListActivity.class, null).get();
        TestSupport.waitUntil("the history", () -> h.adapter.getData().size() == 1);
        // Laid out so the history rows exist before their texts are read.
        layout(h.recyclerView);
        assertTrue(TestSupport.texts(h.recyclerView).contains("等待到账"));
        // The row must show the account it was paid to, next to the status text checked above.
        assertTrue(TestSupport.texts(h.recyclerView).contains(account.getAccount()));
    }
}
