/*
 * Drives the account flows end to end on Robolectric: each test builds MainActivity, taps through
 * the GeneralActivity screens it starts, types into their views, and then checks both what the
 * screens show and the records the Backend holds. The helpers below find the top visible fragment
 * of a screen, idle the main looper after each tap, and poll with TestSupport.waitUntil for
 * answers that arrive from task threads, so every step waits on a visible result rather than on a
 * fixed delay. Photo picking plays the chooser and crop results back through ShadowActivity,
 * writing a JPEG where the crop intent asked. The main field, which openLogin sets, and the static
 * AppContext values that the assertions read are the state the tests share.
 */
package com.privinor.wonderlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.privinor.wonderlife.fragment.AboutUsFragment;
import com.privinor.wonderlife.fragment.AccountFragment;
import com.privinor.wonderlife.fragment.AdviceFragment;
import com.privinor.wonderlife.fragment.EditFragment;
import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.HouseFirstFragment;
import com.privinor.wonderlife.fragment.HouseFragment;
import com.privinor.wonderlife.fragment.InviteFragment;
import com.privinor.wonderlife.fragment.LoginFragment;
import com.privinor.wonderlife.fragment.PwdFragment;
import com.privinor.wonderlife.fragment.RegMobileFragment;
import com.privinor.wonderlife.fragment.RegMsgFirstFragment;
import com.privinor.wonderlife.fragment.RegMsgSecondFragmentFw;
import com.privinor.wonderlife.fragment.RegPwdFragment;
import com.privinor.wonderlife.fragment.RegSuccessFragment;
import com.privinor.wonderlife.fragment.SettingFragment;
import com.privinor.wonderlife.fragment.SwitchListFragment;
import com.privinor.wonderlife.fragment.UserDetailFragment;
import com.privinor.wonderlife.fragment.WebFragment;
import com.privinor.wonderlife.fragment.WebServiceFragment;
import com.privinor.wonderlife.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import app.base2.ImagePickerFragment;
import app.feature.CityListFragment;
import app.feature.HouseSelectFragment;
import app.feature.UserCommunityListFragment;
import app.feature.ZoneListFragment;
import app.util.NavHelper;
import backend.Backend;
import cn.jiguang.share.android.api.JShareInterface;

/**
 * The account jobs, each driven from the main screen through the app's own screens against the
 * backend stand-in. Each test that changes an account uses a seed user of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestCase {

    static {
        // A picked spinner item notifies once, as on a device (Robolectric's shortcut notifies twice).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * A single Backend for the class, obtained through TestSupport; AppTestCase calls
     * TestSupport.reseedBackend before every test, so a seed user changed in one test starts again
     * from its seed values in the next.
     */
    final Backend backend = TestSupport.backend();
    /**
     * Set by openLogin, and so by logIn; openSettings and the tab clicks read it, so a test must
     * log in or open the login screen before using them.
     */
    MainActivity main;

    // ---- jobs ----

    @Test
    public void registerWithCodePasswordProfileAvatarAndHouseThenLogIn() throws Exception {
        // The final lookup finds the new user by this number, and the success tip must quote the
        // same number after "+86-".
        String mobile = "13900000011";
        GeneralActivity screen = openLogin();
        // tv_reg leads to the code step; passCodeAndPassword then waits for RegMobileFragment on
        // this same screen.
        click(top(screen), R.id.tv_reg);
        Fragment f;
        passCodeAndPassword(screen, mobile, "abc123");

        // The profile step appears on the same GeneralActivity once the password step is accepted.
        RegMsgFirstFragment first = awaitTop(screen, RegMsgFirstFragment.class);
        click(first, R.id.l_head);
        pickPhoto(screen, first);
        // The avatar upload finishes off the main thread; waiting for the fragment's uploading
        // flag to clear keeps btn_next from being pressed while the picture is still being sent.
        TestSupport.waitUntil(() -> !first.uploading);
        type(first, R.id.et_reg_name, "赵六");
        type(first, R.id.et_reg_nick, "小赵");
        // choose waits until the item is listed, so this also covers a spinner whose entries are
        // filled in later.
        choose(first, R.id.sp_sex, "男");
        click(first, R.id.btn_next);

        f = awaitTop(screen, RegMsgSecondFragmentFw.class);
        // pickHouse returns only once the form is on top again and every pending request has been
        // answered, so tv_house already reads the chosen building and house.
        pickHouse(screen, f, "深圳", "示例花园", "1栋1单元", "102");
        assertEquals("1栋1单元102", text(f, R.id.tv_house));
        choose(f, R.id.sp_yezhu, "业主");
        click(f, R.id.checkbox);
        click(f, R.id.btn_next);

        f = awaitTop(screen, RegSuccessFragment.class);
        assertTrue(text(f, R.id.tv_tip).contains("+86-" + mobile + "注册成功"));
        click(f, R.id.btn_login);
        // Tapping log in finishes the registration screen; the assertions below read the logged-in
        // state it leaves in AppContext and on the Backend.
        TestSupport.waitUntil(screen::isFinishing);
        JsonObject user = backend.find("users", o -> mobile.equals(Backend.strOf(o, "mobile")));
        assertEquals(Backend.intOf(user, "id"), AppContext.userId);
        // The zone id that the app holds after logging in must be the one the test expects for the
        // house picked above.
        assertEquals(34, AppContext.zoneId);
        assertEquals(1102, Backend.intOf(user, "house_code"));
        assertEquals("小赵", Backend.strOf(user, "nick"));
        assertTrue(Backend.strOf(user, "avtar").startsWith("img/avtar/"));
        // ca_status is 1 at the end of both this flow and the identity flow below, where the
        // screen shows the pending state.
        assertEquals(1, Backend.intOf(user, "ca_status"));
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() {
        // Seed user 111's number: after the reset, logging in lands as user 111, and the old
        // password is then refused.
        String mobile = "13800000111";
        GeneralActivity screen = openLogin();
        click(top(screen), R.id.tv_forget_pwd);
        passCodeAndPassword(screen, mobile, "newpass1");
        Fragment f = awaitTop(screen, RegSuccessFragment.class);
        // The same RegSuccessFragment closes this flow, showing a different message in tv_msg.
        assertEquals("设置成功", text(f, R.id.tv_msg));
        click(f, R.id.btn_login);
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals(111, AppContext.userId);

        // A second login screen started from main checks that 123456 no longer works: the error
        // dialog must show and the screen must stay open.
        NavHelper.startLogin(main);
        GeneralActivity again = TestSupport.followStarted(GeneralActivity.class);
        type(top(again), R.id.et_reg_mobile, mobile);
        type(top(again), R.id.et_reg_pwd, "123456");
        click(top(again), R.id.btn_login);
        // The wrong-password answer comes back asynchronously, so the dialog is polled for before
        // its text is looked up.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "帐号或密码错误，请重新输入"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void changePasswordThenLogInWithItAndCancelTheAccount() {
        // Seed user 112 is used only here, since this test changes its password and marks the
        // account for cancellation.
        logIn("13800000112", "123456");
        GeneralActivity settings = openSettings();
        tapText(settings, "账号与安全");
        AccountFragment account = awaitTop(settings, AccountFragment.class);
        // Waiting for the cancel row to show its label means this screen's own request has been
        // answered before the test leaves for the password page.
        TestSupport.waitUntil(() -> "申请注销账号".equals(text(account, R.id.lZx)));
        click(account, R.id.lSecure);

        Fragment f = awaitTop(settings, PwdFragment.class);
        type(f, R.id.et_pwd_old, "123456");
        type(f, R.id.et_pwd, "654321");
        type(f, R.id.et_repeat, "654321");
        click(f, R.id.btn_reg);
        // A successful password change logs the user out: zoneId drops to 0, settings finishes,
        // and the login screen it started is followed below.
        awaitToast("密码修改成功");
        assertEquals(0, AppContext.zoneId);
        assertTrue(settings.isFinishing());

        GeneralActivity login = TestSupport.followStarted(GeneralActivity.class);
        // getFragmentClass shows that the screen started after the password change is the login
        // one.
        assertEquals(LoginFragment.class, login.getFragmentClass());
        type(top(login), R.id.et_reg_mobile, "13800000112");
        type(top(login), R.id.et_reg_pwd, "654321");
        click(top(login), R.id.btn_login);
        TestSupport.waitUntil(login::isFinishing);

        settings = openSettings();
        // The log size taken before the screen opens marks where awaitAnswer looks for the isZx
        // request that this new AccountFragment makes.
        int asked = backend.log.size();
        tapText(settings, "账号与安全");
        AccountFragment account2 = awaitTop(settings, AccountFragment.class);
        // The label is the layout's until the screen's own isZx question has been answered.
        TestSupport.awaitAnswer(asked, "user/isZx");
        assertEquals("申请注销账号", text(account2, R.id.lZx));
        click(account2, R.id.lZx);
        // Presses the positive button of the cancellation dialog that the lZx tap raised.
        confirm();
        awaitToast("注销成功，请等待审核");
        assertEquals("已注销，请等待审核", text(account2, R.id.lZx));
        // The Backend records the cancellation request as zx 1 on user 112.
        assertEquals(1, Backend.intOf(user(112), "zx"));
    }

    @Test
    public void signOutSendsTheNextGatedTabToLogin() {
        // Sign-out must leave isLoggedIn false, so the next tap on the Mine tab opens the login
        // screen instead of the tab.
        logIn("13800000001", "123456");
        GeneralActivity settings = openSettings();
        click(top(settings), R.id.btn_sign_out);
        confirm();
        assertTrue(settings.isFinishing());
        assertEquals(LoginFragment.class, TestSupport.followStarted(GeneralActivity.class).getFragmentClass());
        assertFalse(AppContext.getInstance2().isLoggedIn());

        // The gate is checked on a later tap too, not only on the screen that sign-out started.
        main.findViewById(R.id.tab_item_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginFragment.class, TestSupport.followStarted(GeneralActivity.class).getFragmentClass());
    }

    @Test
    public void verifyIdentityAndHouseThenSubmit() throws Exception {
        // Seed user 113 is used only by this identity and house flow.
        logIn("13800000113", "123456");
        main.findViewById(R.id.tab_item_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // l_home on the Mine tab opens HouseFragment in a new GeneralActivity.
        main.findViewById(R.id.l_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        HouseFragment house = awaitTop(screen, HouseFragment.class);

        click(house, R.id.ivAvatar);
        // The avatar is uploaded straight from HouseFragment, which confirms it with a toast
        // before the form is submitted.
        pickPhoto(screen, house);
        awaitToast("头像修改成功");
        editField(screen, house, R.id.tv_name, "吴久");
        // The keyboard's Done key saves the nickname as 完成 does.
        click(house, R.id.tv_nick);
        EditFragment nick = awaitTop(screen, EditFragment.class);
        type(nick, R.id.editText, "久久");
        nick.editText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // Returning to HouseFragment proves the Done key closed the edit page as the 完成 button
        // would.
        TestSupport.waitUntil(() -> top(screen) == house);
        choose(house, R.id.spSex, "女");
        choose(house, R.id.spIdentity, "非业主");
        editField(screen, house, R.id.tvRelationship, "儿子");
        // The zone name is loaded by the screen; the house picker is opened only once it shows.
        TestSupport.waitUntil(() -> "示例花园".equals(text(house, R.id.tvZone)));
        click(house, R.id.lHouse);
        awaitTop(screen, HouseFirstFragment.class);
        tapText(screen, "3栋1单元");
        awaitTop(screen, HouseSelectFragment.class);
        tapText(screen, "102");
        awaitTop(screen, HouseFragment.class);
        // Choosing a house returns to HouseFragment and confirms the choice with a toast.
        awaitToast("房号选择成功");

        // The title bar's right button submits the whole form at once.
        house.titleBar.findViewById(R.id.tv_right).performClick();
        awaitToast("提交成功，请耐心等待");
        assertNotNull(TestSupport.findByText(house.getView(), "认证中"));
        JsonObject user = user(113);
        assertEquals("吴久", Backend.strOf(user, "name"));
        assertEquals("久久", Backend.strOf(user, "nick"));
        // The chosen 女 and 非业主 are stored as sex 2 and type 1.
        assertEquals(2, Backend.intOf(user, "sex"));
        assertEquals(1, Backend.intOf(user, "type"));
        assertEquals("儿子", Backend.strOf(user, "relationship"));
        // The house code must match the building and house picked above; the test names only the
        // value it expects.
        assertEquals(3102, Backend.intOf(user, "house_code"));
        assertEquals(1, Backend.intOf(user, "ca_status"));
    }

    @Test
    public void switchToTheOtherHouseReloadsHomeThenApplyForAnother() {
        // Seed user 114 has two houses listed; choosing the second and confirming finishes
        // settings and reloads home with that house's zone.
        logIn("13800000114", "123456");
        GeneralActivity settings = openSettings();
        tapText(settings, "切换房屋");
        SwitchListFragment list = awaitTop(settings, SwitchListFragment.class);
        // The list is filled by a request, so the test waits for one row before checking the
        // other.
        TestSupport.waitUntil(() -> TestSupport.findByText(list.getView(), "滨江苑2栋2单元202") != null);
        assertNotNull(TestSupport.findByText(list.getView(), "示例花园1栋1单元201"));
        tapText(settings, "滨江苑2栋2单元202");
        confirm();
        TestSupport.waitUntil(settings::isFinishing);
        // The zone id changes asynchronously after the switch, so it is polled instead of
        // asserted.
        TestSupport.waitUntil(() -> AppContext.zoneId == 36);
        TestSupport.waitUntil(() -> TestSupport.findByText(main.getWindow().getDecorView(), "滨江苑") != null);

        settings = openSettings();
        tapText(settings, "切换房屋");
        SwitchListFragment list2 = awaitTop(settings, SwitchListFragment.class);
        // The list's right button starts the add-house path in a new GeneralActivity, beginning
        // with the city list.
        list2.titleBar.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GeneralActivity add = TestSupport.followStarted(GeneralActivity.class);
        awaitTop(add, CityListFragment.class);
        tapText(add, "深圳");
        awaitTop(add, ZoneListFragment.class);
        tapText(add, "示例花园");
        awaitTop(add, HouseFirstFragment.class);
        tapText(add, "1栋1单元");
        awaitTop(add, HouseSelectFragment.class);
        tapText(add, "202");
        // Choosing the house finishes the add screen; list2 then shows the new house once it has
        // reloaded.
        TestSupport.waitUntil(add::isFinishing);
        TestSupport.waitUntil(() -> TestSupport.findByText(list2.getView(), "示例花园1栋1单元202") != null);
        // The Backend holds the new link between user 114 and the added house.
        assertNotNull(backend.find("userHouses", o -> Backend.intOf(o, "userId") == 114 && Backend.intOf(o, "houseCode") == 1202));
    }

    @Test
    public void editNickSignatureAndAvatarThenSendFeedback() throws Exception {
        // Seed user 115 is used only here, since its nickname, signature and avatar are changed.
        logIn("13800000115", "123456");
        Bundle args = new Bundle();
        args.putInt("uid", 115);
        args.putString("name", "小钱");
        // The bundle's uid and name open this user's community list directly, without going
        // through the tabs.
        NavHelper.openFragmentWithBundle(main, UserCommunityListFragment.class, args);
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        awaitTop(screen, UserCommunityListFragment.class);
        // 编辑 on the community list opens UserDetailFragment, where each row edits one field.
        tapText(screen, "编辑");
        UserDetailFragment detail = awaitTop(screen, UserDetailFragment.class);
        editField(screen, detail, R.id.l_nick, "钱多多");
        awaitToast("昵称修改成功");
        editField(screen, detail, R.id.l_sign, "天天开心");
        awaitToast("个性签名修改成功");
        click(detail, R.id.l_head);
        pickPhoto(screen, detail);
        awaitToast("头像修改成功");
        JsonObject user = user(115);
        assertEquals("钱多多", Backend.strOf(user, "nick"));
        assertEquals("天天开心", Backend.strOf(user, "signature"));
        assertTrue(Backend.strOf(user, "avtar").startsWith("img/avtar/"));

        // The Mine tab's list is scrolled to its last row so that the feedback row is laid out and
        // findByText can reach it.
        main.findViewById(R.id.tab_item_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = main.findViewById(R.id.listView);
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        tapText(main, "意见反馈");
        GeneralActivity advice = TestSupport.followStarted(GeneralActivity.class);
        AdviceFragment form = awaitTop(advice, AdviceFragment.class);
        type(form, R.id.et_content, "电梯经常停在十楼");
        // Submitting the feedback asks for confirmation first, so confirm must follow the tap.
        form.titleBar.findViewById(R.id.tv_right).performClick();
        confirm();
        awaitToast("提交成功");
        // The feedback text must arrive on the Backend unchanged.
        assertNotNull(backend.find("feedback", o -> "电梯经常停在十楼".equals(Backend.strOf(o, "content"))));
    }

    @Test
    public void settingsCheckTheVersionAndOpenAboutAgreementPrivacyAndInvite() {
        // Uses shared seed user 1, whose data none of these settings pages change.
        logIn("13800000001", "123456");
        GeneralActivity settings = openSettings();
        tapText(settings, "检查更新");
        awaitToast("已是最新版本");
        tapText(settings, "关于我们");
        AboutUsFragment about = awaitTop(settings, AboutUsFragment.class);
        // The about page shows the same up-to-date state as the toast once its own check has been
        // answered.
        TestSupport.waitUntil(() -> "已是最新版本".equals(text(about, R.id.tvVersionNew)));
        assertNotNull(((android.widget.ImageView) about.getView().findViewById(R.id.iv_two_code_ios)).getDrawable());
        // Going back closes the settings screen, so each section below starts again from
        // openSettings.
        settings.onBackPressed();

        // The agreement row is tapped only after this settings screen's agreement-info request has
        // been answered.
        int asked = backend.log.size();
        settings = openSettings();
        TestSupport.awaitAnswer(asked, "user/yhxy/info");
        tapText(settings, "用户协议");
        WebServiceFragment agreement = awaitTop(settings, WebServiceFragment.class);
        // The agreement URL carries the user id, zone id and city of the logged-in user, exactly
        // as written.
        assertEquals("http://img.provider.example/yhxy_life.html?uid=101&zoneId=34&city=深圳", shadowOf(agreement.webView).getLastLoadedUrl());
        settings.onBackPressed();

        settings = openSettings();
        tapText(settings, "隐私政策");
        awaitTop(settings, WebFragment.class);
        settings.onBackPressed();

        settings = openSettings();
        tapText(settings, "邀请好友");
        awaitTop(settings, InviteFragment.class);
        // btnSubmit opens the share dialog, whose target is tapped by its text.
        click(top(settings), R.id.btnSubmit);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        // The title of the last share request is checked, not the dialog itself.
        assertEquals("张三邀请您使用悦邻App", JShareInterface.SHARED.get(JShareInterface.SHARED.size() - 1).params.getTitle());
    }

    // ---- what a person does on the screens ----

    /** Starts the main screen and taps Mine while logged out, which opens the login screen. */
    GeneralActivity openLogin() {
        // Builds a new MainActivity on every call and replaces main with it, so each logIn also
        // starts a new main screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the work that startup posted run before the first tap.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tab_item_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the GeneralActivity that the Mine tap started.
        return TestSupport.followStarted(GeneralActivity.class);
    }

    /** Logs in through the login screen; the main screen stays open behind it. */
    void logIn(String mobile, String password) {
        GeneralActivity login = openLogin();
        type(top(login), R.id.et_reg_mobile, mobile);
        type(top(login), R.id.et_reg_pwd, password);
        click(top(login), R.id.btn_login);
        // Login is complete only once the login screen has finished itself.
        TestSupport.waitUntil(login::isFinishing);
    }

    /** Mine tab, then its settings button. */
    GeneralActivity openSettings() {
        main.findViewById(R.id.tab_item_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // btnClick on the Mine tab starts the settings screen.
        main.findViewById(R.id.btnClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GeneralActivity settings = TestSupport.followStarted(GeneralActivity.class);
        // Settings is ready only once SettingFragment is its top fragment.
        awaitTop(settings, SettingFragment.class);
        return settings;
    }

    /**
     * Picks a city, then a zone (which opens the house list), then a building and a house, and
     * waits for the answers about the house that the form asked for.
     */
    static void pickHouse(GeneralActivity screen, Fragment form, String city, String zone, String building, String house) {
        choose(form, R.id.sp_city, city);
        choose(form, R.id.sp_zone, zone);
        // Choosing the zone opens the house list on the same screen.
        awaitTop(screen, HouseFirstFragment.class);
        tapText(screen, building);
        awaitTop(screen, HouseSelectFragment.class);
        tapText(screen, house);
        // Waits until the form is back on top, on the screen it belongs to.
        awaitTop(screen, form.getClass());
        // Also waits for the requests about the house that the form made on its return.
        TestSupport.awaitAnswers();
    }

    /** Taps a row that opens EditFragment, types the value and taps 完成. */
    static void editField(GeneralActivity screen, Fragment owner, int row, String value) {
        click(owner, row);
        EditFragment edit = awaitTop(screen, EditFragment.class);
        type(edit, R.id.editText, value);
        // The title bar's right button is the 完成 that saves the value.
        edit.titleBar.findViewById(R.id.tv_right).performClick();
        // Waiting until the owner is on top again lets the next step act on the owner rather than
        // the edit page.
        TestSupport.waitUntil(() -> top(screen) == owner);
    }

    /**
     * Picks 从相册选择 in the picker dialog; the gallery and then the crop screen (other apps,
     * played here) each hand back a picture, and the app uploads the cropped one.
     */
    static void pickPhoto(Activity activity, ImagePickerFragment picker) throws Exception {
        // Storage permissions are granted up front so that the picker's gallery item can go on to
        // start the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picker dialog is the latest dialog; the cast fails if another kind of dialog was
        // shown last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 of the picker list is the gallery item; the view passed in may be null.
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        // The gallery is started for a result through a chooser intent.
        ShadowActivity.IntentForResult gallery = nextForResult(shadow, Intent.ACTION_CHOOSER);
        // Written under the DCIM directory of the external files, which AppTestCase places before
        // each test.
        File photo = new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM), "IMG_0001.jpg");
        photo.getParentFile().mkdirs();
        writePicture(new FileOutputStream(photo));
        // The photo's file URI is handed back as the gallery result, which makes the app start the
        // crop screen.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = nextForResult(shadow, "com.android.camera.action.CROP");
        // The crop intent's EXTRA_OUTPUT is where the app reads the cropped picture from, so the
        // picture is written there before the result is sent.
        writePicture(activity.getContentResolver().openOutputStream(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // The crop result carries no data; the app uploads the picture from the output it named.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    JsonObject user(int id) {
        // Looks up a Backend user record by id.
        return backend.find("users", o -> Backend.intOf(o, "id") == id);
    }

    /** The activity last started for a result with this action (earlier starts are passed over). */
    static ShadowActivity.IntentForResult nextForResult(ShadowActivity shadow, String action) {
        ShadowActivity.IntentForResult next;
        do {
            // Takes the started-for-result entries in order, skipping those with a different
            // action.
            next = shadow.getNextStartedActivityForResult();
            // Fails with the action named once no starts are left, instead of failing with a null
            // dereference.
            assertNotNull("nothing was started for " + action, next);
        } while (!action.equals(next.intent.getAction()));
        return next;
    }

    /** The picture a camera or crop screen saves where the app asked it to. */
    static void writePicture(OutputStream picture) throws Exception {
        // A 60 by 60 bitmap filled with a single colour and compressed as a JPEG at quality 90 is
        // enough for the app to upload.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3388cc);
        // The try block closes the stream it is given, including one opened through the content
        // resolver.
        try (OutputStream out = picture) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Presses the positive button of the dialog on show. */
    static void confirm() {
        // Polls until a dialog is showing, since the dialog may be raised by an answer that
        // arrives later.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment on top of the activity's container. */
    static Fragment top(GeneralActivity activity) {
        // Searched from the end because later fragments sit above earlier ones; hidden ones are
        // passed over.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        // Null when nothing is visible yet; awaitTop keeps polling in that case.
        return null;
    }

    static <T extends Fragment> T awaitTop(GeneralActivity activity, Class<T> type) {
        // Polls until the visible top fragment has the wanted type, then casts it.
        TestSupport.waitUntil(() -> type.isInstance(top(activity)));
        return type.cast(top(activity));
    }

    /**
     * Sets the text directly, without key events; the fragment's view must already exist.
     */
    static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static void click(Fragment fragment, int id) {
        // Idling after the click runs the work the click posted before the next step looks at the
        // screen.
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item with this text in a spinner (once it is listed), as its drop-down does. */
    static void choose(Fragment fragment, int id, String item) {
        Spinner spinner = fragment.getView().findViewById(id);
        // A one-element array so that the polling lambda can hand the found position back.
        int[] at = {-1};
        TestSupport.waitUntil(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // With the real-selection property set in AccountTest, this notifies the listener once;
        // at[0] is never -1 here, since waitUntil returned only after a match.
        spinner.setSelection(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a text on the screen on top (in GeneralActivity, its top fragment). */
    static void tapText(Activity activity, String text) {
        // Uses the top fragment's view in a GeneralActivity and the window's decor view otherwise,
        // including when no fragment is visible yet.
        Fragment fragment = activity instanceof GeneralActivity ? top((GeneralActivity) activity) : null;
        tapText(fragment != null ? fragment.getView() : activity.getWindow().getDecorView(), text);
    }

    /** Taps the view showing the text: its clickable parent, or its row in a list. */
    static void tapText(View root, String text) {
        // Waits until the text is shown, since many rows are filled by requests.
        TestSupport.waitUntil(() -> TestSupport.findByText(root, text) != null);
        TestSupport.press(root, text);
    }

    /** The code step (with the code the stand-in "sent") and the password typed twice. */
    void passCodeAndPassword(GeneralActivity screen, String mobile, String password) {
        Fragment f = awaitTop(screen, RegMobileFragment.class);
        type(f, R.id.et_mobile, mobile);
        click(f, R.id.tv_code);
        // smsCodes is keyed by mobile and gains an entry once the code request reaches the
        // Backend; that code is then typed back.
        TestSupport.waitUntil(() -> backend.smsCodes.containsKey(mobile));
        type(f, R.id.et_code, backend.smsCodes.get(mobile));
        click(f, R.id.btn_next);

        // The password step appears on the same screen once the code has been accepted.
        f = awaitTop(screen, RegPwdFragment.class);
        type(f, R.id.et_pwd, password);
        type(f, R.id.et_repeat, password);
        click(f, R.id.btn_reg);
    }

    static void awaitToast(String text) {
        // Compares only the latest toast, so a toast shown after the awaited one hides it.
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
