/*
 * Drives the app's start screen and main screen under Robolectric, against the backend that
 * TestSupport.backend() provides, with the main looper's clock advanced by hand. The start tests
 * check when, and how often, AppStart hands over to MainActivity: after the zone's ad has run its
 * time, on a skip, after a failed ad request, and after a tap on the ad followed by a pause and
 * resume. The remaining tests log in through TestSupport.logIn. They check the values the login
 * stored, the home page's notices and their paging, and what a module opens for each user.
 */
package com.privinor.wonderlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.LoginFragment;
import com.privinor.wonderlife.fragment.RepairChooseFragment;
import com.privinor.wonderlife.fragment.WebFragment;
import com.privinor.wonderlife.main.MainActivity;
import com.privinor.wonderlife.main.ModuleFragment2;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.base.BaseApplication;
import backend.Backend;

/**
 * The later launch with the zone's ad, logging in, the home page and its modules, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestCase {

    /**
     * Runs before each test. It obtains the shared backend through TestSupport.backend() and
     * stores IsFirstLaunch as false, so each launch here is a later one, the case the class
     * covers.
     */
    @Before
    public void setUp() {
        TestSupport.backend();
        AppContext.putBooleanPref("IsFirstLaunch", false);
    }

    @Test
    public void laterLaunchShowsTheZonesAdForItsTimeThenTheMainScreen() {
        // Zone 34 is the zone whose row in the backend's ads table the tests read and change.
        AppContext.putIntPref("zone_id", 34);
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        // The splash view going away marks the point where the ad is shown, and the timing checks
        // below count from here.
        TestSupport.advanceUntil(() -> start.splashView.getVisibility() == View.GONE);
        View ad = start.findViewById(R.id.banner_guide_background);
        assertTrue(((android.view.ViewGroup) ad).getChildAt(0) instanceof ImageView);

        // Pins the handover to a window. Nothing has started 2900 ms after the ad appeared, and
        // MainActivity has started once 200 ms more, 3100 ms in all, have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull(TestSupport.followStarted(MainActivity.class));
    }

    @Test
    public void skipOpensTheMainScreenAtOnce() {
        AppContext.putIntPref("zone_id", 34);
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        // The skip needs no idling: by the time performClick returns, AppStart is already
        // finishing and MainActivity has already started.
        start.findViewById(R.id.btn_guide_skip).performClick();
        assertTrue(start.isFinishing());
        assertNotNull(TestSupport.followStarted(MainActivity.class));

        // A skip while the ad's countdown runs opens the main screen once.
        AppStart counting = Robolectric.buildActivity(AppStart.class).setup().get();
        TestSupport.advanceUntil(() -> counting.splashView.getVisibility() == View.GONE);
        // Drops the intents started so far, so the count below sees only what the skip and the
        // running countdown start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        counting.findViewById(R.id.btn_guide_skip).performClick();
        // Four seconds runs past the end of the ad's countdown, so a second start coming from the
        // countdown would show up in the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int mains = 0;
        // Drains every started intent and counts those aimed at MainActivity; exactly one must be
        // found after both the skip and the countdown's end.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            mains += MainActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, mains);
    }

    @Test
    public void anAdAnswerThatIsRefusedOrUnreadableStillOpensTheMainScreen() throws Exception {
        AppContext.putIntPref("zone_id", 34);
        // Inside the try block, the ad request guanggao/index is answered with a failure; the
        // AutoCloseable handle scopes that answer to the block.
        try (AutoCloseable refused = TestSupport.answerWith("guanggao/index", r -> Backend.fail("系统繁忙"))) {
            Robolectric.buildActivity(AppStart.class).setup();
            TestSupport.advanceUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        }
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Gives zone 34's ad row a fractional needTime of 2.5, the unreadable answer of the test's
        // name; the check only needs MainActivity to be started in the end.
        TestSupport.backend().find("ads", o -> Backend.intOf(o, "zoneId") == 34).addProperty("needTime", 2.5);
        Robolectric.buildActivity(AppStart.class).setup();
        assertNotNull(TestSupport.awaitStarted(MainActivity.class));
    }

    @Test
    public void aTapOnAJumpingAdHoldsItUntilTheAppComesBack() {
        AppContext.putIntPref("zone_id", 34);
        ActivityController<AppStart> controller = Robolectric.buildActivity(AppStart.class).setup();
        AppStart start = controller.get();
        // Once the ad shows, the tap below goes to the ad's first child, the ImageView checked in
        // the first test.
        TestSupport.advanceUntil(() -> start.splashView.getVisibility() == View.GONE);
        ((android.view.ViewGroup) start.findViewById(R.id.banner_guide_background)).getChildAt(0).performClick();
        // Five seconds is longer than the roughly 3 s the ad otherwise shows for, yet nothing
        // starts while the tapped ad holds the handover.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Pausing and resuming plays leaving the app for the ad's target and coming back; only
        // then does MainActivity start.
        controller.pause().resume();
        assertNotNull(TestSupport.followStarted(MainActivity.class));
    }

    @Test
    public void loginWithTheRightPasswordStoresTheUserAndShowsTheZoneOnHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logs in user 13800000001 with the right password. The asserts below read what the login
        // stored: zone 34, user 101 and house code 1101.
        GeneralActivity login = TestSupport.logIn(main, "13800000001", "123456");
        assertTrue(login.isFinishing());
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(34, AppContext.zoneId);
        assertEquals(101, AppContext.userId);
        assertEquals(1101, BaseApplication.getPrefInt("house_code"));
        TextView header = main.findViewById(R.id.header_title);
        // The header title is filled only after the zone's data arrives, so it is polled rather
        // than asserted at once.
        TestSupport.advanceUntil(() -> "示例花园".contentEquals(header.getText()));
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnTheLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A wrong password is answered with a dialog; the login screen stays open and no user is
        // logged in.
        GeneralActivity login = TestSupport.logIn(main, "13800000001", "654321");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance2().isLoggedIn());

        // The dialog is dismissed first so the next tap reaches the login screen. An empty
        // password is then refused with a toast, and the same LoginFragment stays.
        dialog.dismiss();
        ((TextView) login.findViewById(R.id.et_reg_pwd)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号,密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(LoginFragment.class, login.getFragmentClass());
    }

    @Test
    public void homeShowsTheZonesBannersAndNoticesPagesOnScrollAndOpensANoticeWithItsComments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, "13800000001", "123456");
        ModuleFragment2 home = (ModuleFragment2) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The first page holds 20 of the zone's notices, newest first, so the list starts at 第25期.
        // The load-more below adds the last 5, for 25 in all.
        TestSupport.advanceUntil(() -> home.adapter.getData().size() == 20);
        assertEquals(2, ((com.youth.banner.Banner) home.getView().findViewById(R.id.banner)).getRealCount());
        assertEquals("示例花园通知第25期", ((com.privinor.wonderlife.bean.Notice) home.adapter.getData().get(0)).getTitle());

        home.mRefreshLayout.autoLoadMore();
        TestSupport.advanceUntil(() -> home.adapter.getData().size() == 25);

        // A notice is inserted straight into the backend, and it is expected to head the list
        // after a pull to refresh.
        com.google.gson.JsonObject news = new com.google.gson.JsonObject();
        news.addProperty("zoneId", 34);
        news.addProperty("title", "新通知");
        news.addProperty("createtime", "1796000000");
        TestSupport.backend().insert("notices", news);
        // autoRefresh is issued only once the load-more has settled back to RefreshState.None. The
        // refresh then replaces the list with a first page of 20 again.
        TestSupport.advanceUntil(() -> home.mRefreshLayout.getState() == RefreshState.None);
        home.mRefreshLayout.autoRefresh();
        TestSupport.advanceUntil(() -> home.adapter.getData().size() == 20
                && "新通知".equals(((com.privinor.wonderlife.bean.Notice) home.adapter.getData().get(0)).getTitle()));

        // Opens the second notice, which GeneralActivity shows in a WebFragment. finishWebPages
        // completes the page loads so that the comment badge, here 2, can appear.
        home.onItemSelected(1, home.adapter.getData().get(1));
        GeneralActivity page = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(WebFragment.class, page.getFragmentClass());
        TestSupport.finishWebPages(page.getWindow().getDecorView());
        TestSupport.advanceUntil(() -> TestSupport.findByText(page.getWindow().getDecorView(), "2") instanceof com.readystatesoftware.viewbadger.BadgeView);
    }

    @Test
    public void aModuleOpensItsScreenAndAPendingUserGetsTheVerificationDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, "13800000001", "123456");
        // Finds the 维修报修 module by its text and taps the clickable view that holds it; for the
        // first user this opens RepairChooseFragment.
        View repair = TestSupport.findByText(main.getWindow().getDecorView(), "维修报修");
        TestSupport.clickable(repair).performClick();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(RepairChooseFragment.class, screen.getFragmentClass());

        // User 13800000002 logs in on the same main screen. For this user the same tap starts no
        // activity and shows a dialog instead, the verification dialog of the test's name.
        TestSupport.logIn(main, "13800000002", "123456");
        View pendingRepair = TestSupport.findByText(main.getWindow().getDecorView(), "维修报修");
        TestSupport.clickable(pendingRepair).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
