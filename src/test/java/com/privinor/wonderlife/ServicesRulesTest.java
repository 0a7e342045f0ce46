/*
 * Robolectric tests of the refusals and limits behind the property-service jobs: the visitor
 * form's counters and required fields, the door SDK's answers for missing, several or wrongly
 * keyed doors, the invite's required door, repair and rating checks, a praise with no service, the
 * retired door module and calling without the phone permission. They reuse ServicesTest's
 * openModule, top, confirm, choose and idle, so each test first logs in the fixed resident and
 * opens a home module. LibDevModel keeps its nearby devices and OPENED list in static state, so
 * setUp clears the devices and the door tests count OPENED from its size at the start.
 */
package com.privinor.wonderlife;

import static com.privinor.wonderlife.ServicesTest.confirm;
import static com.privinor.wonderlife.ServicesTest.idle;
import static com.privinor.wonderlife.ServicesTest.openModule;
import static com.privinor.wonderlife.ServicesTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.intelligoo.sdk.LibDevModel;
import com.privinor.wonderlife.fragment.DoorFragment2;
import com.privinor.wonderlife.fragment.DoorFragment3;
import com.privinor.wonderlife.fragment.GeneralActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules and refusals the property-service jobs rest on: form checks, the door SDK's answers,
 * the server's refusals and the dialer's permission.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesRulesTest extends AppTestCase {

    @Before
    public void setUp() {
        // Fetching the backend first means it exists before any activity is built, so the first
        // requests after login have something to answer them.
        TestSupport.backend();
        // Stores the first-launch flag as false, so the first-launch handling does not run ahead
        // of the screens these tests drive.
        AppContext.putBooleanPref("IsFirstLaunch", false);
        // The nearby-device list is static and outlives a test, so it is emptied before each one.
        LibDevModel.clearNearbyDevices();
    }

    @Test
    public void theVisitorFormKeepsAtLeastOnePersonAndNoFewerThanNoCarsAndAsksForNameAndDay() {
        GeneralActivity screen = openModule("13800000001", "访客通行");
        // The entry button on the visitor module's first page opens the visitor form.
        top(screen).findViewById(R.id.btn_enter).performClick();
        View form = top(screen);
        TextView people = form.findViewById(R.id.et_pnum);
        TextView cars = form.findViewById(R.id.et_cnum);
        // Pressing minus at the starting values leaves 1 person and 0 cars, so neither counter
        // goes below those floors. The plus presses then give 2 and 1.
        tap(form, R.id.ib_pjian);
        tap(form, R.id.ib_cjian);
        assertEquals("1", people.getText().toString());
        assertEquals("0", cars.getText().toString());
        tap(form, R.id.ib_pjia);
        tap(form, R.id.ib_cjia);
        assertEquals("2", people.getText().toString());
        assertEquals("1", cars.getText().toString());

        form.findViewById(R.id.tv_right).performClick();
        // With no name the submit only toasts.
        assertEquals("请输入访客姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_name)).setText("李四");
        form.findViewById(R.id.tv_right).performClick();
        // With a name but no day chosen it toasts again.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // No activity is started while a required field is missing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void theDoorTellsWhenNoPermittedDoorIsNearWhenTheKeyIsWrongAndLetsOneChooseAmongSeveral() {
        // The location permissions are granted before the door screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        GeneralActivity screen = openModule("13800000001", "智慧门禁");
        DoorFragment3 door = (DoorFragment3) screen.getSupportFragmentManager().getFragments().get(0);
        // The door screen's device list comes from the server, and the test waits for it before
        // pressing anything.
        TestSupport.advanceUntil(() -> DoorFragment3.getDevices(door) != null);
        View shake = screen.findViewById(R.id.iv_shake);

        // A nearby device with a null key gives the "no door you may open nearby" message.
        LibDevModel.addNearbyDevice("D36NORTH1", -50, null);
        shake.performClick();
        TestSupport.advanceUntil(() -> TestSupport.findByText(dialogView(), "您的身边没有可以打开的门，请稍后再试") != null);
        ShadowDialog.getLatestDialog().dismiss();

        LibDevModel.clearNearbyDevices();
        LibDevModel.addNearbyDevice("D34EAST01", -70, "k34east");
        LibDevModel.addNearbyDevice("D34SOUTH1", -40, "k34south");
        // Counts from the current size, because OPENED is static and keeps entries across tests.
        int opened = LibDevModel.OPENED.size();
        // Lets the earlier tap settle, since the app ignores a second tap until then.
        idle();
        shake.performClick();
        TestSupport.advanceUntil(() -> TestSupport.findByText(dialogView(), "检查到附近有多扇门您有权限可以打开，请选择您要打开的门！") != null);
        confirm();
        // A fresh View makes choose's click a no-op, so it reads the popup the confirmed dialog
        // opened. Picking the east door opens that device, which becomes the next OPENED entry.
        ServicesTest.choose(new View(screen), "东门");
        TestSupport.advanceUntil(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("D34EAST01", LibDevModel.OPENED.get(opened));

        LibDevModel.clearNearbyDevices();
        // The east door's device with a key other than its own gives the failure dialog.
        LibDevModel.addNearbyDevice("D34EAST01", -50, "another key");
        idle();
        shake.performClick();
        TestSupport.advanceUntil(() -> TestSupport.findByText(dialogView(), "开门失败，请稍后再试") != null);
        // OPENED is still one longer than at the start, holding only the east door's successful
        // open, so the wrongly keyed attempt added nothing.
        assertEquals(opened + 1, LibDevModel.OPENED.size());
    }

    @Test
    public void aDoorOfTheQrPlatformGivesAQrPictureAndNoDoorIsRefused() {
        GeneralActivity screen = openModule("13800000001", "智慧门禁");
        TestSupport.clickable(TestSupport.findByText(top(screen), "给访客卡")).performClick();
        View invite = top(screen);
        invite.findViewById(R.id.btnShare).performClick();
        // Sharing with no door chosen is refused with a toast before anything else happens.
        assertEquals("请选择门禁", ShadowToast.getTextOfLatestToast());
        idle();

        ServicesTest.choose(invite.findViewById(R.id.lDoor), "东门");
        invite.findViewById(R.id.lTime).performClick();
        // Picks today's date in the date picker the time field opened.
        ServicesTest.pickDate(java.util.Calendar.getInstance());
        invite.findViewById(R.id.btnShare).performClick();
        android.widget.ImageView qr = invite.findViewById(R.id.mImage);
        // For the east door, sharing yields a QR picture and leaves the code text invisible; for
        // the south door ServicesTest gets a six-digit text code instead.
        TestSupport.advanceUntil(() -> qr.getVisibility() == View.VISIBLE);
        assertNotNull(qr.getDrawable());
        assertEquals(View.INVISIBLE, invite.findViewById(R.id.mText).getVisibility());
    }

    @Test
    public void aRepairNeedsACategoryARatingNeedsStarsAndARepairIsRatedOnlyOnce() {
        GeneralActivity screen = openModule("13800000001", "维修报修");
        View choose = top(screen);
        // Keeps pressing the entry button until a new page replaces the chooser, because the
        // chooser does not move on until it is ready.
        TestSupport.advanceUntil(() -> {
            choose.findViewById(R.id.btn_complain).performClick();
            idle();
            return top(screen) != choose;
        });
        View form = top(screen);
        ((TextView) form.findViewById(R.id.et_content)).setText("楼道灯不亮了");
        form.findViewById(R.id.tv_right).performClick();
        // Submitting text with no repair category is refused with a dialog.
        assertNotNull(TestSupport.findByText(dialogView(), "请选择维修类别"));
        ShadowDialog.getLatestDialog().dismiss();

        JsonObject task = new JsonObject();
        task.addProperty("uid", 101);
        task.addProperty("zone_id", 34);
        task.addProperty("big", "公共维修");
        task.addProperty("small", "公共照明");
        task.addProperty("content", "车库灯坏了");
        task.add("images", new JsonArray());
        task.addProperty("createTime", "1795000000");
        // The task is inserted directly with status 5 and a completion notice, so its detail
        // offers rating. uid 101 is the user id ServicesTest's door record shows for this
        // resident.
        task.addProperty("status", 5);
        task.addProperty("updateNotice", "维修完成");
        task.addProperty("number", "0");
        task.add("map", new JsonArray());
        TestSupport.backend().insert("tasks", task);
        GeneralActivity history = ServicesTest.openMineRow("报修记录");
        android.widget.ListView rows = top(history).findViewById(R.id.listView);
        // The row label joins the big and small categories with a full-width colon.
        TestSupport.advanceUntil(() -> ServicesTest.row(rows, "公共维修：公共照明") != null);
        ServicesTest.clickRow(rows, ServicesTest.row(rows, "公共维修：公共照明"));
        View detail = top(history);
        TestSupport.advanceUntil(() -> detail.findViewById(R.id.btn_appraise).getVisibility() == View.VISIBLE);

        // The first pass checks that stars are required and then rates once. The second pass rates
        // the same task again to reach the server's refusal.
        for (int time = 0; time < 2; time++) {
            detail.findViewById(R.id.btn_appraise).performClick();
            idle();
            View rate = top(history);
            ((TextView) rate.findViewById(R.id.et_content)).setText("很好");
            rate.findViewById(R.id.tv_right).performClick();
            idle();
            if (time == 0) {
                assertNotNull(TestSupport.findByText(dialogView(), "请为本次处理打分"));
                ShadowDialog.getLatestDialog().dismiss();
            }
            View stars = rate.findViewById(R.id.coloredRatingBar);
            // A touch release at x=1 lands on the first star, which the detail then shows as a
            // one-star rating.
            stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
            rate.findViewById(R.id.tv_right).performClick();
            confirm();
            if (time == 0) {
                // Only the first rating returns to the detail page with the rating text. The
                // second is answered with the "already rated" dialog checked after the loop.
                TestSupport.advanceUntil(() -> top(history) == detail && TestSupport.findByText(detail, "业主评价1星：很好") != null);
            }
        }
        TestSupport.advanceUntil(() -> TestSupport.findByText(dialogView(), "您已评价过本次报修") != null);
    }

    @Test
    public void aPraiseNeedsAService() {
        GeneralActivity screen = openModule("13800000001", "表扬投诉");
        // The request-log size before the tap marks where awaitAnswer starts looking for the
        // departInfo answer.
        int asked = TestSupport.backend().log.size();
        top(screen).findViewById(R.id.btn_complain).performClick();
        View form = top(screen);
        // The form shows the cached service flags at once, then the server's: wait for those.
        TestSupport.awaitAnswer(asked, "appraisals/departInfo");
        ((TextView) form.findViewById(R.id.et_content)).setText("电梯经常停运");
        form.findViewById(R.id.tv_right).performClick();
        idle();
        // With no service picked, the submit shows the notice_no_item message, and the form stays
        // on its complaint title.
        assertNotNull(TestSupport.findByText(dialogView(), screen.getString(R.string.notice_no_item)));
        assertEquals("投诉", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theOldDoorModuleShowsThatItWasTakenDown() {
        // Opening any module sets ServicesTest.main, which NavHelper.openModule needs below.
        ServicesTest.openModule("13800000001", "智慧门禁");
        com.privinor.wonderlife.bean.Module old = AppContext.getGson().fromJson(
                "{\"id\":8,\"name\":\"智慧门禁\",\"type\":0}", com.privinor.wonderlife.bean.Module.class);
        app.util.NavHelper.openModule(ServicesTest.main, old);
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(DoorFragment2.class, screen.getFragmentClass());
        assertNotNull(TestSupport.findByText(top(screen),
                "因为一些不可描述原因，我们暂时下架智慧门禁，会在不久的将来再次上线该功能，谢谢您的理解！"));
    }

    @Test
    public void withoutThePhonePermissionNoCallIsMade() {
        GeneralActivity screen = openModule("13800000001", "常用电话");
        android.widget.ListView numbers = top(screen).findViewById(R.id.listView);
        TestSupport.advanceUntil(() -> TestSupport.findByText(numbers, "物业服务中心") != null);
        ServicesTest.clickRow(numbers, TestSupport.findByText(numbers, "物业服务中心"));
        // Keeps the confirm dialog, so the next check can tell a newly shown dialog from it.
        Dialog ask = ShadowDialog.getLatestDialog();
        confirm();
        // Without CALL_PHONE granted, confirming starts no activity and a different dialog is left
        // showing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----

    /** Taps a view, then lets the tap settle (the app's taps ignore a second one until then). */
    static void tap(View root, int id) {
        // Looks the view up under the given root, so the same id on another page is not hit.
        root.findViewById(id).performClick();
        idle();
    }

    /** The view of the dialog on top, or an empty view if none is showing. */
    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returning an empty view when no dialog shows lets findByText return nothing, so
        // advanceUntil can keep polling.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : new View(RuntimeEnvironment.getApplication());
    }
}
