/*
 * Drives single account screens in Robolectric and asserts on the refusals they show: toasts, the
 * inline tip and dialogs. Each test opens the screen under test directly in GeneralActivity
 * through open, passing the arguments that screen would get from the step before it. It then types
 * and clicks through the helpers imported from AccountTest. The backend from TestSupport records
 * SMS codes and stored rows, and the tests read it to check that nothing was sent or saved after a
 * refusal. The password test logs in through a MainActivity first, so the change is tried for a
 * known user.
 */
package com.privinor.wonderlife;

import static com.privinor.wonderlife.AccountTest.awaitToast;
import static com.privinor.wonderlife.AccountTest.awaitTop;
import static com.privinor.wonderlife.AccountTest.choose;
import static com.privinor.wonderlife.AccountTest.click;
import static com.privinor.wonderlife.AccountTest.pickHouse;
import static com.privinor.wonderlife.AccountTest.top;
import static com.privinor.wonderlife.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.privinor.wonderlife.fragment.AdviceFragment;
import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.PwdFragment;
import com.privinor.wonderlife.fragment.RegMobileFragment;
import com.privinor.wonderlife.fragment.RegMsgFirstFragment;
import com.privinor.wonderlife.fragment.RegMsgSecondFragmentFw;
import com.privinor.wonderlife.fragment.RegPwdFragment;
import com.privinor.wonderlife.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.base2.BaseFragment;
import backend.Backend;

/**
 * The checks the account jobs rest on: the SMS code, the password rules, a taken nick, an already
 * verified house, the old password when changing it, and an empty feedback. Each screen is opened
 * as NavHelper opens it, with the arguments the step before it passes on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AppTestCase {

    static {
        // Set in the static initializer, before any test runs, so the spinners that choose picks
        // from use real selection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Read to see which SMS codes were sent and which rows were stored.
     */
    private final Backend backend = TestSupport.backend();

    @Test
    public void aWrongSmsCodeOrAnUnknownNumberIsRefused() {
        // With type 1, a code is sent to a number not used before. With type 0 further down, an
        // unregistered number is refused before any code is sent.
        GeneralActivity screen = open(RegMobileFragment.class, "type", 1);
        Fragment f = top(screen);
        type(f, R.id.et_mobile, "13900000077");
        click(f, R.id.tv_code);
        // The code arrives in the background, so the test waits until the backend has one recorded
        // for the number.
        TestSupport.waitUntil(() -> backend.smsCodes.containsKey("13900000077"));
        // Picks a code that is sure to differ: if the sent code is 000000 the test types 111111,
        // otherwise it types 000000.
        String wrong = backend.smsCodes.get("13900000077").equals("000000") ? "111111" : "000000";
        type(f, R.id.et_code, wrong);
        click(f, R.id.btn_next);
        awaitToast("验证码错误");
        // A wrong code leaves the user on the same screen.
        assertTrue(top(screen) instanceof RegMobileFragment);

        GeneralActivity forgot = open(RegMobileFragment.class, "type", 0);
        type(top(forgot), R.id.et_mobile, "13900000078");
        click(top(forgot), R.id.tv_code);
        awaitToast("该手机号未注册");
        // No code was recorded for the refused number.
        assertFalse(backend.smsCodes.containsKey("13900000078"));
    }

    @Test
    public void aNewPasswordMustHaveSixCharactersTypedTwiceAlike() {
        GeneralActivity screen = open(RegPwdFragment.class, "type", 1);
        Fragment f = top(screen);
        // Five characters: refused with a toast before the two entries are compared.
        type(f, R.id.et_pwd, "abc12");
        type(f, R.id.et_repeat, "abc12");
        click(f, R.id.btn_reg);
        awaitToast("密码不能小于6位~");
        type(f, R.id.et_pwd, "abc123");
        // Six characters but a different repeat: this is reported by the inline tip rather than a
        // toast, and the screen stays.
        type(f, R.id.et_repeat, "abc124");
        click(f, R.id.btn_reg);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.tv_tip).getVisibility());
        assertTrue(top(screen) instanceof RegPwdFragment);
    }

    @Test
    public void changingThePasswordChecksTheOldOneAndTheNewRules() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The change needs a logged-in user, whose current password 123456 is typed as the old one
        // below.
        TestSupport.logIn(main, "13800000001", "123456");
        GeneralActivity screen = open(PwdFragment.class, "type", 0);
        PwdFragment f = (PwdFragment) top(screen);
        type(f, R.id.et_pwd_old, "123456");
        type(f, R.id.et_pwd, "12345");
        type(f, R.id.et_repeat, "12345");
        click(f, R.id.btn_reg);
        awaitToast("密码不能小于6位~");
        // The repeat still holds 12345, so this attempt is refused by the mismatch tip.
        type(f, R.id.et_pwd, "654321");
        click(f, R.id.btn_reg);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.tv_tip).getVisibility());
        // Both new entries now match, so the wrong old password is the only thing left to refuse.
        type(f, R.id.et_pwd_old, "000000");
        type(f, R.id.et_repeat, "654321");
        click(f, R.id.btn_reg);
        awaitToast("原密码错误");
        // The refused change neither closes the screen nor changes the logged-in user id.
        assertFalse(screen.isFinishing());
        assertEquals(101, AppContext.userId);
    }

    @Test
    public void aNickSomeoneHasIsRefused() {
        // Arguments the password step passes on: the mobile number and the chosen password.
        Bundle args = new Bundle();
        args.putString("mobile", "13900000079");
        args.putString("pwd", "abc123");
        GeneralActivity screen = open(RegMsgFirstFragment.class, args);
        Fragment f = top(screen);
        type(f, R.id.et_reg_name, "马二");
        // The nick typed here is expected to be taken already in the test data, so the next step
        // is refused.
        type(f, R.id.et_reg_nick, "小张");
        choose(f, R.id.sp_sex, "男");
        click(f, R.id.btn_next);
        awaitToast("该昵称已被使用");
        assertTrue(top(screen) instanceof RegMsgFirstFragment);
    }

    @Test
    public void aHouseSomeoneIsVerifiedForCannotBeRegistered() {
        // Everything the earlier steps collected: number, password, name, nick, and sex as an int.
        Bundle args = new Bundle();
        args.putString("mobile", "13900000080");
        args.putString("pwd", "abc123");
        args.putString("name", "马二");
        args.putString("nick", "二马");
        args.putInt("sex", 1);
        GeneralActivity screen = open(RegMsgSecondFragmentFw.class, args);
        Fragment f = top(screen);
        pickHouse(screen, f, "深圳", "示例花园", "1栋1单元", "101");
        choose(f, R.id.sp_yezhu, "业主");
        // Every field and the checkbox are filled in, so that the house is what gets refused.
        click(f, R.id.checkbox);
        click(f, R.id.btn_next);
        awaitToast("该房号已被认证，无法注册！");
        // Waits for RegMsgSecondFragmentFw to be on top and checks that it is the same fragment
        // instance, so the screen neither moved on nor was rebuilt.
        assertTrue(awaitTop(screen, RegMsgSecondFragmentFw.class) == f);
    }

    @Test
    public void anEmptyOrShortFeedbackIsRefused() {
        GeneralActivity screen = open(AdviceFragment.class, "type", 0);
        AdviceFragment f = (AdviceFragment) top(screen);
        // Submitting is done through the title bar's right text, not a button in the form.
        f.titleBar.findViewById(R.id.tv_right).performClick();
        // Empty content is refused with a dialog, which dialogMessage reads and dismisses.
        assertEquals("请填写内容", dialogMessage());
        type(f, R.id.et_content, "好");
        f.titleBar.findViewById(R.id.tv_right).performClick();
        // One character is under the five-character minimum the dialog names.
        assertEquals("内容太短，请至少输入5个字", dialogMessage());
        // No feedback row was stored with the refused text.
        assertEquals(0, backend.select("feedback", o -> "好".equals(Backend.strOf(o, "content"))).size());
    }

    // ---- helpers ----

    /** Opens the screen in GeneralActivity as NavHelper does (class under the extra ""). */
    static GeneralActivity open(Class<? extends BaseFragment> type, Bundle args) {
        // The fragment class travels as a Serializable extra under the empty key, and the
        // arguments are added beside it in the same intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralActivity.class);
        intent.putExtra("", type);
        intent.putExtras(args);
        GeneralActivity activity = Robolectric.buildActivity(GeneralActivity.class, intent).setup().get();
        // Runs the main looper's pending work, so the fragment is on screen before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Shorthand for screens that need just one int argument, such as type.
     */
    static GeneralActivity open(Class<? extends BaseFragment> type, String key, int value) {
        Bundle args = new Bundle();
        args.putInt(key, value);
        return open(type, args);
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing, so the check fails if the action showed no
        // dialog and only an older, dismissed one is found.
        assertTrue(dialog.isShowing());
        String message = String.valueOf(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText());
        // Dismissing it means the next call passes only if a new dialog was shown.
        dialog.dismiss();
        return message;
    }
}
