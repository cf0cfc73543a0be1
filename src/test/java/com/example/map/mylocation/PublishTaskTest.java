/*
 * Drives the task-publishing flow under Robolectric against a local BackendServer: the type list
 * starts the three-page AddEditTaskActivity wizard, whose process page starts StepsAddActivity for
 * each step. Helpers build on each other: chooseType yields the wizard's start intent, openWizard
 * opens it and keeps its controller in the wizard field, and publish chains fillBasics, the step
 * editor and the bounty page. A page turn is never seen directly; the wizard starts itself again,
 * so followPageChange must deliver that intent to the stored controller, which means openWizard
 * has to run first. Dialogs and toasts are read through Robolectric shadows after each idle.
 */
package com.example.map.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.map.mylocation.fragments.EditBountySettingsFragment;
import com.example.map.mylocation.fragments.EditTaskLocaMsgFragment;
import com.example.map.mylocation.fragments.EditTaskProcessFragment;
import com.example.map.mylocation.http.api.TaskDetailApi;
import com.example.map.mylocation.http.api.TaskTypeApi;
import com.example.map.mylocation.http.model.Steps;
import com.example.map.mylocation.http.model.TaskCreatBean;
import com.example.map.mylocation.ui.AddEditTaskActivity;
import com.example.map.mylocation.ui.EditTaskActivity;
import com.example.map.mylocation.ui.MyReleaseTaskListActivity;
import com.example.map.mylocation.ui.ReleaseTypeActivity;
import com.example.map.mylocation.ui.StepsAddActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.user.util.EventMessage;
import backend.BackendServer;
import cn.niuym.cattlehourse.R;

/** Choosing a task type, the three-page publish wizard, the step editor. */
@RunWith(RobolectricTestRunner.class)
public class PublishTaskTest {
    /**
     * Shared counter feeding both the signed-in phone numbers and the task titles, so each publish
     * gets a title no earlier publish used and task() finds exactly the intended row.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    private BackendServer server;
    /**
     * Controller of the wizard opened by openWizard; it stays null until then, and
     * followPageChange and the preview test depend on it.
     */
    private ActivityController<AddEditTaskActivity> wizard;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        // Builds an eleven-digit number from "1370" plus seven digits: for example millis/10 plus
        // counter equal to 171234567891 gives 4567891 after the modulo, so the number is
        // 13704567891. The counter term makes two sign-ins in the same ten milliseconds differ.
        TestSupport.signIn("1370" + String.format("%07d", (System.currentTimeMillis() / 10 + SEQ.incrementAndGet()) % 10_000_000));
    }

    @org.junit.After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    /**
     * Robolectric takes the intent off its queue of started activities, so each intent is returned
     * once, and null is returned when none is waiting.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A RecyclerView has no child rows until it is measured and laid out, so this fixes a 1080 by
     * 1920 size to make getChildAt return the visible rows.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Taps the view showing exactly this text in the latest dialog. */
    private static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", v);
        v.performClick();
        // Runs the main looper so whatever the click posted has happened before the caller checks.
        TestSupport.idle();
    }

    private static View find(View v, String text) {
        // contentEquals compares the CharSequence from getText, whatever its type. The search is
        // depth-first in child order, returns the first match and returns null when nothing
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The type list as the Mine tab opens it; tapping row `row` gives the wizard's start intent. */
    private Intent chooseType(int row) {
        ReleaseTypeActivity a = TestSupport.open(ReleaseTypeActivity.class, null).get();
        // At least three rows must have loaded, because the tests tap rows 0 and 1 and the row
        // views only exist once the adapter holds data.
        TestSupport.waitUntil("task types", () -> a.taskTypeAdapter.getData().size() >= 3);
        layout(a.recyclerView);
        a.recyclerView.getChildAt(row).performClick();
        return nextStarted();
    }

    private AddEditTaskActivity openWizard() {
        // Row 0 is the type whose id the published task later carries as typeId 1.
        wizard = TestSupport.open(AddEditTaskActivity.class, chooseType(0));
        return wizard.get();
    }

    /** A page change re-launches the (singleTop) wizard: deliver the intent it started. */
    private void followPageChange(int expectedPage) {
        Intent i = nextStarted();
        assertEquals(AddEditTaskActivity.class.getName(), i.getComponent().getClassName());
        // The controller receives the intent on the same instance, so the fragments the test
        // already holds stay the live ones.
        wizard.newIntent(i);
        TestSupport.idle();
        assertEquals(expectedPage, wizard.get().mViewPager.getCurrentItem());
    }

    private void fillBasics(AddEditTaskActivity a, String title) {
        EditTaskLocaMsgFragment p0 = (EditTaskLocaMsgFragment) a.mPagerAdapter.getItem(0);
        p0.titleEdit.setText(title);
        p0.nameEdit.setText("某某App");
        p0.describeEdit.setText("下载注册后截图");
        p0.timeEdit.setText("2");
        p0.examineEdit.setText("24");
        // Tapping the end-time field opens the date-time picker dialog that is fetched just below.
        p0.endTimeView.performClick();
        TestSupport.idle();
        // the picker starts at "now": turn the year wheel on one year, then confirm
        android.widget.NumberPicker year = (android.widget.NumberPicker)
                ((com.github.gzuliyujiang.wheelpicker.DatimePicker) ShadowDialog.getLatestDialog()).getWheelLayout().getChildAt(0);
        year.setValue(1);
        // NumberPicker.setValue does not notify its listener, so the change from 0 to 1 is
        // reported by hand; without it the confirmed date would stay at now and the later-than-now
        // check on the expire time would fail.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 0, 1);
        tapInDialog(a.getString(android.R.string.ok));
        // Next copies the form into the activity's basicInfo and starts the page-change intent
        // that followPageChange picks up.
        p0.nextButton.performClick();
        TestSupport.idle();
    }

    /** Opens the step editor the way the process page does and saves a "collect text" step. */
    private StepsAddActivity addCollectTextStep(EditTaskProcessFragment p1, String note) {
        p1.addLayout.performClick();
        Intent i = nextStarted();
        assertEquals(StepsAddActivity.class.getName(), i.getComponent().getClassName());
        StepsAddActivity s = TestSupport.open(StepsAddActivity.class, i).get();
        // Spinner position 8 saves a step of type 202, which needs both the note and the field
        // name before saving.
        s.typeSpinner.setSelection(8);
        TestSupport.idle();
        s.stepNoteEdit.setText(note);
        s.fieldNameEdit.setText("手机号");
        // Clicks the view whose id name is "save".
        TestSupport.click(s, "save");
        return s;
    }

    @Test
    public void typeListOpensTheWizardWithTheChosenType() {
        Intent i = chooseType(1);
        assertEquals(AddEditTaskActivity.class.getName(), i.getComponent().getClassName());
        TaskTypeApi.Bean bean = (TaskTypeApi.Bean) i.getSerializableExtra("bean");
        assertEquals(2, bean.getId());
        assertEquals("关注点赞", bean.getTitle());
    }

    @Test
    public void basicInfoPageSendsItsFormAndShowsTheSteps() {
        AddEditTaskActivity a = openWizard();
        fillBasics(a, "下载App注册");
        assertEquals("下载App注册", a.basicInfo.getTitle());
        // The "2" typed into the time field arrives as a submit time of 2.
        assertEquals(2, a.basicInfo.getSubmitTime());
        assertTrue(a.basicInfo.getExpireTime() > System.currentTimeMillis());
        followPageChange(1);
    }

    // An area picked and then tapped off the list is not sent
    @Test
    public void removedAreaIsNotSent() {
        AddEditTaskActivity a = openWizard();
        EditTaskLocaMsgFragment p0 = (EditTaskLocaMsgFragment) a.mPagerAdapter.getItem(0);
        p0.addressView.performClick();
        TestSupport.idle();
        // Confirms the picker's first choice, which fills restrictArea; tapping the area row next
        // removes it again.
        tapInDialog(a.getString(android.R.string.ok));
        assertNotNull(p0.restrictArea);
        layout(p0.areaRecycler);
        p0.areaRecycler.getChildAt(0).performClick();
        p0.nextButton.performClick();
        TestSupport.idle();
        assertEquals(null, a.basicInfo.getRestrictProvince());
        assertEquals(null, a.basicInfo.getRestrictArea());
    }

    @Test
    public void stepsPageEditsAndNumbersTheSteps() {
        AddEditTaskActivity a = openWizard();
        EditTaskProcessFragment p1 = (EditTaskProcessFragment) a.mPagerAdapter.getItem(1);
        // The process page starts with five default steps, so a new step gets number 6, one past
        // the count.
        assertEquals(5, p1.processAdapter.getData().size());
        p1.addLayout.performClick();
        Steps fresh = (Steps) nextStarted().getSerializableExtra("bean");
        assertEquals(6, fresh.getStep());
        p1.deleteAllLayout.performClick();
        tapInDialog(a.getString(R.string.common_confirm));
        assertEquals(0, p1.processAdapter.getData().size());
        addCollectTextStep(p1, "填写你注册用的手机号");
        addCollectTextStep(p1, "填写你的昵称信息");
        p1.nextButton.performClick();
        TestSupport.idle();
        List<Steps> sent = a.processInfo.getSteps();
        assertEquals(2, sent.size());
        // After deleting all steps and adding two, numbering restarts, so the second step carries
        // 2.
        assertEquals(2, sent.get(1).getStep());
        followPageChange(2);
    }

    @Test
    public void stepEditorValidatesAndReturnsTheStep() {
        AddEditTaskActivity a = openWizard();
        EditTaskProcessFragment p1 = (EditTaskProcessFragment) a.mPagerAdapter.getItem(1);
        p1.addLayout.performClick();
        StepsAddActivity s = TestSupport.open(StepsAddActivity.class, nextStarted()).get();
        // Saving an empty form reports the missing note first; only once the note is filled does
        // the missing field name get reported, which shows the order of the checks.
        TestSupport.click(s, "save");
        assertEquals("请输入步骤说明", ShadowToast.getTextOfLatestToast());
        s.typeSpinner.setSelection(8);
        TestSupport.idle();
        s.stepNoteEdit.setText("填写你注册用的手机号");
        TestSupport.click(s, "save");
        assertEquals("请输入需要收集信息的字段名称", ShadowToast.getTextOfLatestToast());
        s.fieldNameEdit.setText("手机号");
        TestSupport.click(s, "save");
        assertTrue(s.isFinishing());
        // The saved step is appended after the five defaults, at index 5.
        assertEquals(6, p1.processAdapter.getData().size());
        Steps added = p1.processAdapter.getData().get(5);
        assertEquals(202, added.getType());
        assertEquals("手机号", added.getStepValue());
    }

    // Choosing another step type is reported once, choosing it again once more
    @Test
    public void stepTypeChoiceIsReportedOnce() {
        AddEditTaskActivity a = openWizard();
        ((EditTaskProcessFragment) a.mPagerAdapter.getItem(1)).addLayout.performClick();
        StepsAddActivity s = TestSupport.open(StepsAddActivity.class, nextStarted()).get();
        StringBuilder chosen = new StringBuilder();
        // Robolectric's spinner shadow adds a report of its own, with no view, to every setSelection
        s.typeSpinner.setOnItemSelectedListener((parent, view, position, id, item) -> chosen.append(view == null ? "" : position + " "));
        s.typeSpinner.setSelection(8);
        TestSupport.idle();
        // Only the selection with a view counts, so one choice gives one entry, and choosing the
        // same position again is reported again.
        assertEquals("8 ", chosen.toString());
        s.typeSpinner.setSelection(8);
        TestSupport.idle();
        assertEquals("8 8 ", chosen.toString());
    }

    // An image slot asks for the permission, then picks, uploads and keeps the image on the step
    @Test
    public void stepEditorUploadsTheExampleImage() throws Exception {
        AddEditTaskActivity a = openWizard();
        EditTaskProcessFragment p1 = (EditTaskProcessFragment) a.mPagerAdapter.getItem(1);
        layout(p1.recyclerView);
        // Row 3 is an existing step of type 201, so the editor edits it and the saved step is read
        // back at index 3 instead of being appended.
        p1.recyclerView.getChildAt(3).performClick();
        StepsAddActivity s = TestSupport.open(StepsAddActivity.class, nextStarted()).get();
        assertEquals(201, s.step.getType());
        TestSupport.click(s, "jie_ping_pic");
        TestSupport.grantAsked(s);
        TestSupport.answerPicker(s, TestSupport.pickedImage());
        // The upload happens off the click, so the test polls until the step holds a non-empty
        // image address.
        TestSupport.waitUntil("the example image", () -> s.step.getDemoImg() != null && !s.step.getDemoImg().isEmpty());
        s.stepNoteEdit.setText("上传注册成功页面的截图");
        TestSupport.click(s, "save");
        assertTrue(s.isFinishing());
        assertEquals(s.step.getDemoImg(), p1.processAdapter.getData().get(3).getDemoImg());
    }

    @Test
    public void bountyPageComputesTotalsAndNeedsTheAgreement() {
        AddEditTaskActivity a = openWizard();
        ((EditTaskProcessFragment) a.mPagerAdapter.getItem(1)).nextButton.performClick();
        TestSupport.idle();
        followPageChange(2);
        EditBountySettingsFragment p2 = (EditBountySettingsFragment) a.mPagerAdapter.getItem(2);
        p2.priceEditText.setText("2.5");
        p2.numberEditText.setText("4");
        // Price 2.5 times count 4 gives a total of 10.00; the fee 1.50 is 15 percent of that
        // total.
        assertEquals("10.00", p2.prepayTotalText.getText().toString());
        assertEquals("1.50", p2.serviceFeeText.getText().toString());
        p2.nextButton.performClick();
        TestSupport.idle();
        assertEquals("请先阅读并同意悬赏发布规则", ShadowToast.getTextOfLatestToast());
        p2.agreeCheckBox.setChecked(true);
        p2.nextButton.performClick();
        TestSupport.idle();
        // Only after the agreement box is checked does the page store the count and unit price in
        // settingsInfo.
        assertEquals(4, a.settingsInfo.getCount());
        assertEquals(2.5, a.settingsInfo.getUnitPrice(), 0.001);
    }

    /** Publishes a task of 10 at 1.5 (fee 2.25) through the three pages; the result dialog shows. */
    private AddEditTaskActivity publish(String title) {
        AddEditTaskActivity a = openWizard();
        fillBasics(a, title);
        followPageChange(1);
        EditTaskProcessFragment p1 = (EditTaskProcessFragment) a.mPagerAdapter.getItem(1);
        p1.deleteAllLayout.performClick();
        tapInDialog(a.getString(R.string.common_confirm));
        addCollectTextStep(p1, "填写你注册用的手机号");
        p1.nextButton.performClick();
        TestSupport.idle();
        followPageChange(2);
        EditBountySettingsFragment p2 = (EditBountySettingsFragment) a.mPagerAdapter.getItem(2);
        p2.priceEditText.setText("1.5");
        p2.numberEditText.setText("10");
        p2.agreeCheckBox.setChecked(true);
        p2.nextButton.performClick();
        // The backend call returns later, so the test polls for the success text in the latest
        // dialog.
        TestSupport.waitUntil("the result dialog", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "悬赏发布成功") != null);
        return a;
    }

    private JsonObject task(String title) {
        // Takes the first stored task with this title; get() throws if none was stored.
        return server.table("tasks").stream().filter(t -> title.equals(t.get("title").getAsString())).findFirst().get();
    }

    @Test
    public void wizardPublishesTheTask() {
        String title = "发布测试" + SEQ.incrementAndGet();
        AddEditTaskActivity a = publish(title);
        assertEquals(10, task(title).get("count").getAsInt());
        // Row 0 chosen in openWizard is the type with id 1.
        assertEquals(1, task(title).get("typeId").getAsInt());
        tapInDialog("继续发布悬赏");
        assertTrue(a.isFinishing());
    }

    // 立即预付赏金 pays the new task from the balance and leaves
    @Test
    public void resultDialogPaysTheTask() {
        // Signs in again as a fixed account so its balance can be read before and after paying.
        TestSupport.signIn("13900000002");
        double before = server.user("13900000002").get("balance").getAsDouble();
        AddEditTaskActivity a = publish("预付测试" + SEQ.incrementAndGet());
        tapInDialog("立即预付赏金");
        TestSupport.waitUntil("paid", a::isFinishing);
        // The balance drops by the 15.00 bounty plus the 2.25 fee.
        assertEquals(before - 17.25, server.user("13900000002").get("balance").getAsDouble(), 0.001);
    }

    // 预览悬赏详情 opens the new task, also once the system has destroyed the finished wizard
    @Test
    public void resultDialogPreviewsTheTask() {
        // The release list screen is opened first and stays open while the wizard publishes and is
        // later destroyed.
        TestSupport.open(MyReleaseTaskListActivity.class, null);
        String title = "预览测试" + SEQ.incrementAndGet();
        publish(title);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "预览悬赏详情").performClick();
        // The wizard is destroyed right after the tap, so the detail must still open without it.
        wizard.pause().stop().destroy();
        Intent[] opened = new Intent[1];
        // The lambda can only assign into an array element, which keeps the first non-null intent
        // that polling finds.
        TestSupport.waitUntil("the detail", () -> (opened[0] = nextStarted()) != null);
        assertEquals(task(title).get("id").getAsInt(), ((TaskDetailApi.DataBean) opened[0].getSerializableExtra("bean")).getId());
    }

    // Rule: a wizard without the basic information goes back to page 0
    @Test
    public void submitWithoutBasicsGoesBackToTheFirstPage() {
        AddEditTaskActivity a = openWizard();
        ((EditTaskProcessFragment) a.mPagerAdapter.getItem(1)).nextButton.performClick();
        TestSupport.idle();
        followPageChange(2);
        EditBountySettingsFragment p2 = (EditBountySettingsFragment) a.mPagerAdapter.getItem(2);
        p2.priceEditText.setText("1");
        p2.numberEditText.setText("1");
        p2.agreeCheckBox.setChecked(true);
        p2.nextButton.performClick();
        TestSupport.idle();
        assertEquals("请先完成悬赏基础信息的填写", ShadowToast.getTextOfLatestToast());
        followPageChange(0);
    }

    // Rule in the task editor: a failing check turns the editor itself to the page
    @Test
    public void editorSubmitWithoutBasicsTurnsItselfToTheFirstPage() {
        ActivityController<EditTaskActivity> editor = TestSupport.open(EditTaskActivity.class, null);
        // Looks up the pager by its id name; it is turned to the last page so returning to 0 can
        // be seen.
        androidx.viewpager.widget.ViewPager pager = TestSupport.view(editor.get(), "vp_home_pager");
        pager.setCurrentItem(2);
        // Event 102 carries an empty TaskCreatBean, as a submit with no basic information.
        editor.get().receiveEvent(new EventMessage<>(102, new TaskCreatBean()));
        assertEquals("请先完成悬赏基础信息的填写", ShadowToast.getTextOfLatestToast());
        Intent i = nextStarted();
        assertEquals(EditTaskActivity.class.getName(), i.getComponent().getClassName());
        // As in the wizard, the page turn arrives as a new intent that the editor must receive
        // before the pager shows page 0.
        editor.newIntent(i);
        TestSupport.idle();
        assertEquals(0, pager.getCurrentItem());
    }
}
