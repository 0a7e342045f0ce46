/*
 * Robolectric tests that run each property-service job from a logged-in resident's home screen
 * through the app's own screens: visitor and goods passes, their history, door opening by tap,
 * shake or visitor code, repairs with ratings, praise, supervision, incident reports, the cleaning
 * credit and useful numbers. openModule builds a MainActivity, logs in, taps a tile and stores the
 * screen in the static main, which openMineRow and ServicesRulesTest rely on, so openModule must
 * run first. Results are read through top, tab and row, and the looper is advanced with idle or
 * TestSupport.advanceUntil because screens fill from server answers. The static helpers here are
 * shared with ServicesRulesTest.
 */
package com.privinor.wonderlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.privinor.wonderlife.fragment.AccessEnterDetailFragment;
import com.privinor.wonderlife.fragment.AccessThingDetailFragment;
import com.privinor.wonderlife.fragment.DoorFragment3;
import com.privinor.wonderlife.fragment.EventDetailFragment;
import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.ReportDetailFragment;
import com.privinor.wonderlife.fragment.RepairDetailFragment;
import com.privinor.wonderlife.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import backend.Backend;

/**
 * The property-service jobs, each run from the home screen of a logged-in resident through the
 * app's own screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTestCase {

    @Before
    public void setUp() {
        // Fetching the backend first means it exists before any activity is built, so the first
        // requests after login have something to answer them.
        TestSupport.backend();
        // Stores the first-launch flag as false, so the first-launch handling does not run ahead
        // of the screens these tests drive.
        AppContext.putBooleanPref("IsFirstLaunch", false);
    }

    @Test
    public void aVisitorPassGetsACodeAndCanBeShared() {
        GeneralActivity screen = openModule("13800000001", "访客通行");
        View choose = top(screen);
        choose.findViewById(R.id.btn_enter).performClick();
        // Lets the click's page change run before top reads the form.
        idle();
        View form = top(screen);
        ((TextView) form.findViewById(R.id.et_name)).setText("李四");
        form.findViewById(R.id.l_day).performClick();
        // Picks today's date in the date picker the day field opened.
        pickDate(Calendar.getInstance());
        form.findViewById(R.id.tv_right).performClick();

        GeneralActivity detail = TestSupport.awaitStarted(GeneralActivity.class);
        assertEquals(AccessEnterDetailFragment.class, detail.getFragmentClass());
        TextView code = detail.findViewById(R.id.tv_code);
        // The code arrives from the server after the detail opens, and it must be exactly six
        // digits.
        TestSupport.advanceUntil(() -> code.getText().toString().matches("\\d{6}"));
        assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // No counter was touched, so the pass shows the default 1 person and 0 cars.
        assertEquals("1人0辆车", ((TextView) detail.findViewById(R.id.tv_more)).getText().toString());
        View share = detail.findViewById(R.id.btn_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSupport.findByText(sheet, "短信").performClick();
        // Choosing SMS starts an ACTION_SENDTO activity whose sms_body carries the same code the
        // detail shows.
        android.content.Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("您的通行码为：" + code.getText()));
    }

    @Test
    public void aGoodsReleasePassWithAPictureWaitsForTheServiceCentre() throws Exception {
        GeneralActivity screen = openModule("13800000001", "访客通行");
        top(screen).findViewById(R.id.btn_thing).performClick();
        View form = top(screen);
        ((TextView) form.findViewById(R.id.et_content)).setText("搬出旧沙发一张");
        // attachPicture puts one picture on the form, so exactly one image slot is visible on the
        // detail.
        TestSupport.attachPicture(screen, form);
        form.findViewById(R.id.l_time).performClick();
        pickDate(Calendar.getInstance());
        form.findViewById(R.id.tv_right).performClick();
        confirm();

        GeneralActivity detail = TestSupport.awaitStarted(GeneralActivity.class);
        assertEquals(AccessThingDetailFragment.class, detail.getFragmentClass());
        TextView content = detail.findViewById(R.id.tv_content);
        TestSupport.advanceUntil(() -> "搬出旧沙发一张".contentEquals(content.getText()));
        // A goods pass has no code yet; the code view shows that it waits for the service centre.
        assertEquals("等待服务中心确认", ((TextView) detail.findViewById(R.id.tv_code)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_img1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_img2).getVisibility());
    }

    @Test
    public void theAccessHistoryListsEachKindOfPassAndOpensItsDetail() {
        GeneralActivity screen = openModule("13800000001", "访客通行");
        TestSupport.clickable(TestSupport.findByText(top(screen), "历史记录")).performClick();
        View tabs = top(screen);
        android.widget.ListView visitors = tab(screen, 0);
        // Waits until the expired pass is listed, so the list has loaded before the used pass is
        // picked.
        TestSupport.advanceUntil(() -> row(visitors, "已过期") != null);
        clickRow(visitors, row(visitors, "已使用"));
        View detail = top(screen);
        TextView code = detail.findViewById(R.id.tv_code);
        // The used pass opens with its stored code and its 2-person, 1-car counts.
        TestSupport.advanceUntil(() -> "310001".contentEquals(code.getText()));
        assertEquals("已使用", ((TextView) detail.findViewById(R.id.tvUse)).getText().toString());
        assertEquals("2人1辆车", ((TextView) detail.findViewById(R.id.tv_more)).getText().toString());

        // Returns to the tab screen, whose view was kept in tabs before the detail opened.
        screen.onBackPressed();
        ((androidx.viewpager.widget.ViewPager) tabs.findViewById(R.id.mViewPager)).setCurrentItem(1);
        idle();
        android.widget.ListView goods = tab(screen, 1);
        TestSupport.advanceUntil(() -> row(goods, "搬出空调外机") != null);
        clickRow(goods, row(goods, "不予放行"));
        View refused = top(screen);
        TextView tip = refused.findViewById(R.id.tv_tip);
        // A refused goods pass shows the service centre's reason in its tip.
        TestSupport.advanceUntil(() -> "原因：请业主本人到服务中心办理".contentEquals(tip.getText()));
    }

    @Test
    public void aTapOrAShakeNearAPermittedDoorOpensIt() throws Exception {
        // Leaves exactly one keyed device nearby, so a tap or a shake has only that door to open.
        com.intelligoo.sdk.LibDevModel.clearNearbyDevices();
        com.intelligoo.sdk.LibDevModel.addNearbyDevice("D34EAST01", -60, "k34east");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        GeneralActivity screen = openModule("13800000001", "智慧门禁");
        assertEquals(DoorFragment3.class, screen.getFragmentClass());
        DoorFragment3 door = (DoorFragment3) screen.getSupportFragmentManager().getFragments().get(0);
        TestSupport.advanceUntil(() -> DoorFragment3.getDevices(door) != null);
        int opened = com.intelligoo.sdk.LibDevModel.OPENED.size();
        Backend b = TestSupport.backend();
        // Notes the current row count, so the open's new record can be found at that index.
        int records = b.table("doorRecords").size();

        screen.findViewById(R.id.iv_shake).performClick();
        TestSupport.advanceUntil(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("D34EAST01", com.intelligoo.sdk.LibDevModel.OPENED.get(opened));
        // The door record is polled with waitUntil instead of by running the looper.
        TestSupport.waitUntil(() -> b.table("doorRecords").size() > records);
        JsonObject record = b.table("doorRecords").get(records).getAsJsonObject();
        assertEquals(101, Backend.intOf(record, "uid"));
        assertEquals(34, Backend.intOf(record, "zoneId"));
        // The record's deviceId resolves through "doorDevices" to the serial of the device that
        // was opened.
        assertEquals("D34EAST01", Backend.strOf(b.find("doorDevices", o -> Backend.intOf(o, "id") == Backend.intOf(record, "deviceId")), "devSn"));

        // Clears the earlier toast, so the wait below is met only by the shake's own success.
        ShadowToast.reset();
        // Two resting readings near 9.8 on z are followed by a large jolt on all three axes.
        float[][] moves = {{0, 0, 9.8f}, {0, 0, 9.8f}, {60, 40, 30}};
        for (float[] values : moves) {
            // Spaces the readings 160 ms apart in wall-clock time before each is sent to the
            // listeners.
            Thread.sleep(160);
            shadowOf(sensors).sendSensorEventToListeners(
                    org.robolectric.shadows.SensorEventBuilder.newBuilder(accelerometer, values).build());
        }
        TestSupport.advanceUntil(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two new OPENED entries: one from the tap and one from the shake.
        assertEquals(opened + 2, com.intelligoo.sdk.LibDevModel.OPENED.size());
    }

    @Test
    public void aVisitorGetsACodeForTheChosenDoorAndDay() {
        GeneralActivity screen = openModule("13800000001", "智慧门禁");
        TestSupport.clickable(TestSupport.findByText(top(screen), "给访客卡")).performClick();
        View invite = top(screen);
        // Picks the south door from the picker popup, and tvDoor then shows it.
        choose(invite.findViewById(R.id.lDoor), "南门");
        assertEquals("南门", ((TextView) invite.findViewById(R.id.tvDoor)).getText().toString());
        invite.findViewById(R.id.lTime).performClick();
        pickDate(Calendar.getInstance());
        invite.findViewById(R.id.btnShare).performClick();
        TextView text = invite.findViewById(R.id.mText);
        TestSupport.advanceUntil(() -> text.getVisibility() == View.VISIBLE);
        // For this door the share gives a six-digit text code. The share button is relabelled for
        // sharing it with the visitor, and lPost is hidden.
        assertTrue(text.getText().toString().matches("\\d{6}"));
        assertEquals("分享给访客", ((TextView) invite.findViewById(R.id.btnShare)).getText().toString());
        assertEquals(View.GONE, invite.findViewById(R.id.lPost).getVisibility());
    }

    @Test
    public void aRepairIsReportedFollowedAndRated() {
        GeneralActivity screen = openModule("13800000001", "维修报修");
        View choose = top(screen);
        // Presses the entry button until the repair form replaces the chooser, which does not move
        // on until it is ready.
        TestSupport.advanceUntil(() -> {
            choose.findViewById(R.id.btn_praise).performClick();
            return top(screen) != choose;
        });
        View form = top(screen);
        android.widget.GridView kinds = form.findViewById(R.id.gv_indoor);
        // clickRow works on GridView as well, through AbsListView.
        clickRow(kinds, TestSupport.findByText(kinds, "水电维修"));
        ((TextView) form.findViewById(R.id.et_content)).setText("卧室窗户把手松动");
        form.findViewById(R.id.tv_right).performClick();
        confirm();

        GeneralActivity detail = TestSupport.awaitStarted(GeneralActivity.class);
        assertEquals(RepairDetailFragment.class, detail.getFragmentClass());
        View page = top(detail);
        TestSupport.advanceUntil(() -> TestSupport.findByText(page, "室内维修：水电维修") != null
                && TestSupport.findByText(page, "您的报修已提交，等待物业受理") != null);
        assertEquals("卧室窗户把手松动", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());

        page.findViewById(R.id.btn_appraise).performClick();
        View rate = top(detail);
        View stars = rate.findViewById(R.id.coloredRatingBar);
        // A touch release one pixel inside the right edge lands on the last star, which the detail
        // reports as five stars.
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        ((TextView) rate.findViewById(R.id.et_content)).setText("修得很快");
        rate.findViewById(R.id.tv_right).performClick();
        confirm();
        TestSupport.advanceUntil(() -> top(detail) == page
                && TestSupport.findByText(page, "业主评价5星：修得很快") != null);

        GeneralActivity history = openMineRow("报修记录");
        android.widget.ListView rows = top(history).findViewById(R.id.listView);
        TestSupport.advanceUntil(() -> row(rows, "室内维修：水电维修") != null);
        // The history row's parent holds both the category text and the rated mark, so the mark is
        // searched there.
        assertNotNull(TestSupport.findByText((View) row(rows, "室内维修：水电维修").getParent(), "已评价"));
    }

    @Test
    public void aPraiseNamesTheStaffMemberAndShowsInTheHistory() {
        GeneralActivity screen = openModule("13800000001", "表扬投诉");
        // The request-log size before the tap marks where awaitAnswer starts looking for the
        // departInfo answer.
        int asked = TestSupport.backend().log.size();
        top(screen).findViewById(R.id.btn_praise).performClick();
        idle();
        View form = top(screen);
        // The form shows the cached service flags at once, then the server's: wait for those.
        TestSupport.awaitAnswer(asked, "appraisals/departInfo");
        form.findViewById(R.id.tv_clean_service).performClick();
        idle();
        // Choosing the cleaning service makes the staff picker row appear.
        assertEquals(View.VISIBLE, form.findViewById(R.id.l_people).getVisibility());
        form.findViewById(R.id.l_people).performClick();
        View staff = top(screen);
        android.widget.ListView people = staff.findViewById(R.id.listView);
        TestSupport.advanceUntil(() -> TestSupport.findByText(people, "周阿姨") != null);
        clickRow(people, TestSupport.findByText(people, "周阿姨"));
        staff.findViewById(R.id.tv_right).performClick();
        idle();
        // The picked staff member's name is carried back to the form after the picker page closes.
        assertEquals("周阿姨", ((TextView) form.findViewById(R.id.tv_worker)).getText().toString());
        ((TextView) form.findViewById(R.id.et_content)).setText("周阿姨帮忙搬运快递，非常热心");
        form.findViewById(R.id.tv_right).performClick();
        confirm();

        GeneralActivity detail = TestSupport.awaitStarted(GeneralActivity.class);
        View page = top(detail);
        TestSupport.advanceUntil(() -> TestSupport.findByText(page, "您的表扬已提交，等待物业处理") != null);
        assertEquals("表扬详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The submitted praise shows as "#表扬：" with the name and role in brackets and a closing
        // "#", followed by the text.
        assertNotNull(TestSupport.findByText(page, "#表扬：周阿姨(保洁员)#周阿姨帮忙搬运快递，非常热心"));

        GeneralActivity history = openMineRow("表扬投诉");
        // The praise lands on the history's tab page whose "type" argument is 1.
        android.widget.ListView praises = tab(history, 1);
        TestSupport.advanceUntil(() -> row(praises, "周阿姨(保洁员)") != null);
    }

    @Test
    public void aSupervisionReportWithAPictureGetsAFollowUpAndShowsInTheHistory() throws Exception {
        GeneralActivity screen = openModule("13800000001", "物业监督");
        View form = top(screen);
        ((TextView) form.findViewById(R.id.et_content)).setText("垃圾站");
        TestSupport.attachPicture(screen, form);
        form.findViewById(R.id.tv_right).performClick();
        confirm();

        GeneralActivity detail = TestSupport.awaitStarted(GeneralActivity.class);
        assertEquals(ReportDetailFragment.class, detail.getFragmentClass());
        View page = top(detail);
        TestSupport.advanceUntil(() -> TestSupport.findByText(page, "垃圾站") != null);
        // A new supervision report starts as unhandled and keeps its one picture.
        assertEquals("未处理", ((TextView) page.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_img1).getVisibility());

        page.findViewById(R.id.btn_appraise).performClick();
        View message = top(detail);
        ((TextView) message.findViewById(R.id.et_content)).setText("气味很大，请尽快清运");
        message.findViewById(R.id.tv_right).performClick();
        confirm();
        // The follow-up message appears on the detail once the message page has closed.
        TestSupport.advanceUntil(() -> top(detail) == page
                && TestSupport.findByText(page, "气味很大，请尽快清运") != null);

        GeneralActivity history = openMineRow("物业监督");
        android.widget.ListView rows = top(history).findViewById(R.id.listView);
        TestSupport.advanceUntil(() -> row(rows, "垃圾站") != null);
    }

    @Test
    public void anIncidentReportShowsItsProgressAndTakesAComment() {
        GeneralActivity screen = openModule("13800000001", "一键报事");
        top(screen).findViewById(R.id.btnHygiene).performClick();
        View form = top(screen);
        // The hygiene button opens the form with the hygiene category as its subtitle.
        assertEquals("小区卫生", ((TextView) form.findViewById(R.id.tvSub)).getText().toString());
        ((TextView) form.findViewById(R.id.et_content)).setText("楼道堆放杂物无人清理");
        form.findViewById(R.id.tv_right).performClick();
        confirm();

        GeneralActivity detail = TestSupport.awaitStarted(GeneralActivity.class);
        assertEquals(EventDetailFragment.class, detail.getFragmentClass());
        View page = top(detail);
        TestSupport.advanceUntil(() -> TestSupport.findByText(page, "报事已提交，等待物业处理") != null);
        assertEquals("楼道堆放杂物无人清理", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("待处理", ((TextView) page.findViewById(R.id.tvStatus)).getText().toString());

        page.findViewById(R.id.btnUpdate).performClick();
        View comment = top(detail);
        ((TextView) comment.findViewById(R.id.et_content)).setText("杂物还在");
        comment.findViewById(R.id.tv_right).performClick();
        confirm();
        TestSupport.advanceUntil(() -> top(detail) == page && TestSupport.findByText(page, "杂物还在") != null);

        GeneralActivity history = openMineRow("报事记录");
        View list = top(history);
        // The history row joins the category and the content with a hyphen.
        TestSupport.advanceUntil(() -> TestSupport.findByText(list, "小区卫生-楼道堆放杂物无人清理") != null);
    }

    @Test
    public void theCleaningCreditShowsTheHousesAmount() {
        GeneralActivity screen = openModule("13800000001", "保洁金");
        TextView money = top(screen).findViewById(R.id.tvMoney);
        // The amount is shown with two decimals and the yuan suffix, for example 128.50元.
        TestSupport.advanceUntil(() -> "128.50元".contentEquals(money.getText()));
    }

    @Test
    public void aTapOnAUsefulNumberCallsItAfterConfirming() {
        // The CALL_PHONE permission is granted, so the confirmed tap places the call directly.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        GeneralActivity screen = openModule("13800000001", "常用电话");
        android.widget.ListView numbers = top(screen).findViewById(R.id.listView);
        TestSupport.advanceUntil(() -> TestSupport.findByText(numbers, "保安值班室") != null);
        assertNotNull(TestSupport.findByText(numbers, "0755-88880001"));
        clickRow(numbers, TestSupport.findByText(numbers, "保安值班室"));
        confirm();
        android.content.Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CALL, call.getAction());
        // The call uses ACTION_CALL with a tel: URI built from the tapped row's number.
        assertEquals("tel:0755-88880002", call.getDataString());
    }

    // ---- helpers ----

    /**
     * Opens the picker popup with the given view and confirms the named entry; while the entry
     * is not offered yet (its list still loading), closes the picker and opens it again.
     */
    static void choose(View opener, String name) {
        // One-element arrays carry the index and the popup out of the lambda, since locals used in
        // a lambda cannot be reassigned.
        int[] index = {-1};
        android.widget.PopupWindow[] popup = {null};
        TestSupport.advanceUntil(() -> {
            if (popup[0] != null) {
                // Closes the previous attempt's popup, so only the newest one is open when the
                // picker is read again.
                popup[0].dismiss();
            }
            opener.performClick();
            idle();
            popup[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            String[] names = findType(popup[0].getContentView(), android.widget.NumberPicker.class).getDisplayedValues();
            // A picker with no displayed values yet counts as not found (-1), which keeps the poll
            // going.
            index[0] = names == null ? -1 : java.util.Arrays.asList(names).indexOf(name);
            return index[0] >= 0;
        });
        // The index into the displayed names becomes the picker's value, and then the popup's
        // confirm button is pressed.
        findType(popup[0].getContentView(), android.widget.NumberPicker.class).setValue(index[0]);
        TestSupport.findByText(popup[0].getContentView(), "确定").performClick();
        idle();
    }

    static <T extends View> T findType(View root, Class<T> type) {
        // Depth-first search that checks the root itself first, then each child in order, and
        // returns the first match or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = findType(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view showing the given text in a list, scrolling the list row by row until it shows
     * (a small screen shows a few rows at a time); null if no row shows it.
     */
    static View row(android.widget.AbsListView list, String text) {
        // Each miss scrolls one more row into view and idles so the list lays out the new rows.
        // For example, with 10 rows it tries up to 10 times, then checks once more after the last
        // scroll.
        for (int i = 0; i < list.getCount(); i++) {
            View found = TestSupport.findByText(list, text);
            if (found != null) {
                return found;
            }
            list.setSelection(i);
            idle();
        }
        return TestSupport.findByText(list, text);
    }

    /** Taps the list row that holds the given view. */
    static void clickRow(android.widget.AbsListView list, View inRow) {
        // getPositionForView accepts any view inside a row and returns that row's adapter
        // position.
        int position = list.getPositionForView(inRow);
        // The child index is the position minus the first visible position, because a list only
        // holds its visible rows as children.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Presses the positive button of the dialog on top. */
    static void confirm() {
        // Idles first, so a dialog posted by the previous click exists before it is fetched.
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The list of the tab page (of the tab screen on top) whose "type" argument is given. */
    static android.widget.ListView tab(GeneralActivity screen, int type) {
        // The last fragment of the activity is taken as the tab screen, and its child fragments
        // are its pages.
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        for (Fragment page : fragments.get(fragments.size() - 1).getChildFragmentManager().getFragments()) {
            // Skips pages without a view, so only pages the pager has built are matched on their
            // "type" argument.
            if (page.getView() != null && page.getArguments().getInt("type") == type) {
                return ((app.base2.BaseListFragment2<?>) page).listView;
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    /** The main screen of the last openModule. */
    static MainActivity main;

    /** Logs in on the main screen and taps the home module with the given name. */
    static GeneralActivity openModule(String mobile, String module) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, mobile, "123456");
        View tile = TestSupport.findByText(main.getWindow().getDecorView(), module);
        // The module name is the failure message, so a missing tile is named in the failure.
        assertNotNull(module, tile);
        TestSupport.clickable(tile).performClick();
        return TestSupport.followStarted(GeneralActivity.class);
    }

    /** Taps the Mine tab of the last main screen and the row with the given name. */
    static GeneralActivity openMineRow(String name) {
        TestSupport.clickable(TestSupport.findByText(main.getWindow().getDecorView(), "我的")).performClick();
        idle();
        android.widget.ListView list = null;
        // The Mine list is read from MineFragment's field after the tab switch has idled.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.privinor.wonderlife.main.MineFragment) {
                list = ((com.privinor.wonderlife.main.MineFragment) tab).mListView;
            }
        }
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof com.privinor.wonderlife.bean.Mine && name.equals(((com.privinor.wonderlife.bean.Mine) row).getName())) {
                // Every item whose name matches is clicked. performItemClick is passed no view,
                // because only the position and id are used here.
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
            }
        }
        return TestSupport.followStarted(GeneralActivity.class);
    }

    /** The view of the fragment on top of the screen's stack. */
    static View top(GeneralActivity screen) {
        // Idles first, so pending fragment transactions are committed before the stack is read.
        idle();
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        // Walks from the newest fragment down and returns the first with a view, so fragments
        // without a view never count as the top. Null if none has a view.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getView() != null) {
                return fragments.get(i).getView();
            }
        }
        return null;
    }

    static void pickDate(Calendar day) {
        // The latest dialog must be the DatePickerDialog that the date field opened.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months and updateDate months both count from 0, so the fields pass straight
        // through.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        // Runs the main looper's tasks that are due now; delayed tasks wait until the clock
        // advances.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
