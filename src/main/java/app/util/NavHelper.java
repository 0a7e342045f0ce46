/*
 * Routes the app between screens. Most methods put a target fragment class into an Intent for
 * GeneralActivity, which hosts that fragment, and add title, url or other values in a Bundle. The
 * public open methods usually check login state through AppContext first and then call
 * redirectIfNotVerified, which can send the user to the house screen or show a
 * pending-verification dialog instead. startLogin is the common fallback. Module ids and Mine item
 * ids are mapped to fragment classes by switch statements. Smaller helpers show request dialogs
 * through DialogHelper, manage unread badges, and show or hide the soft keyboard.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.Mine;
import com.privinor.wonderlife.bean.Module;
import com.privinor.wonderlife.fragment.AccessChooseFragment;
import com.privinor.wonderlife.fragment.AdviceFragment;
import com.privinor.wonderlife.fragment.BaoJieFragment;
import com.privinor.wonderlife.fragment.ChatNewFragment;
import com.privinor.wonderlife.fragment.DoorFragment2;
import com.privinor.wonderlife.fragment.DoorFragment3;
import com.privinor.wonderlife.fragment.EventChooseFragment;
import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.HouseFragment;
import com.privinor.wonderlife.fragment.LoginFragment;
import com.privinor.wonderlife.fragment.PayLifeFragment;
import com.privinor.wonderlife.fragment.RegMobileFragment;
import com.privinor.wonderlife.fragment.RepairChooseFragment;
import com.privinor.wonderlife.fragment.ReportPostFragment;
import com.privinor.wonderlife.fragment.SettingFragment;
import com.privinor.wonderlife.fragment.ValuationChooseFragment;
import com.privinor.wonderlife.fragment.WebFragment;
import com.privinor.wonderlife.fragment.circle.UserIndexFragment;
import com.privinor.wonderlife.fragment.point.MyFragment;
import com.privinor.wonderlife.fragment.point.MyJoinFragment;
import com.privinor.wonderlife.fragment.point.PaperFragment2;
import com.privinor.wonderlife.fragment.temp.ChooseFragment;
import com.privinor.wonderlife.main.MainActivity;
import com.privinor.wonderlife.main.MineFragment;
import com.readystatesoftware.viewbadger.BadgeView;

import app.base.BaseApplication;
import app.base.FragmentContainerActivity;
import app.base2.BaseFragment;
import app.base2.BaseTitleFragment;
import app.callback.ErrorCallback;
import app.callback.ProgressCallback;
import app.dialog.DialogHelper;
import app.feature.AccessTabFragment;
import app.feature.EventListFragment;
import app.feature.PhoneListFragment;
import app.feature.RepairListFragment;
import app.feature.ReportListFragment;
import app.feature.ScanFragment;
import app.feature.ValuationPagerFragment;
import app.face.house.HouseListFragment;
import app.orders.OrderTabFragment;
import app.points.MissionFragment;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 页面跳转类
 */

public class NavHelper {
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_33 = 33;
    public static final int CODE_34 = 34;
    public static final int CODE_35 = 35;
    public static final int CODE_36 = 36;
    public static final int CODE_37 = 37;
    public static final int CODE_38 = 38;
    public static final int CODE_39 = 39;
    public static final int CODE_40 = 40;
    public static final int CODE_41 = 41;
    public static final int CODE_42 = 42;
    public static final int CODE_43 = 43;

    /**
     * Starts a new GeneralActivity that hosts WebFragment with no login or verification check,
     * unlike the checked variants further down. It is the only method here that passes allowJump
     * as false.
     */
    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, GeneralActivity.class);
        intent.putExtra("", WebFragment.class);
        Bundle param = new Bundle();
        param.putString("title", title);
        param.putString("url", url);
        param.putBoolean("allowJump", false);
        intent.putExtras(param);
        context.startActivity(intent);
    }

    /**
     * Shows the dialog as soon as DialogHelper creates it, so the caller never holds a reference
     * to it.
     */
    public static void showFragmentPostDialog(Fragment fragment, String title, String requestUrl, Map<String, String> params, ProgressCallback callback) {
        DialogHelper.createSubmitDialogForFragment(fragment, title, requestUrl, params, callback).show();
    }

    /**
     * The three activity variants differ only in which DialogHelper factory they call and in the
     * callback type: ProgressCallback here, ErrorCallback in the next two.
     */
    public static void showActivityPostDialog(Activity act, String title, String requestUrl, Map<String, String> params, ProgressCallback callback) {
        DialogHelper.createRequestDialog(act, title, requestUrl, params, callback).show();
    }

    public static void showActivityPostDialogWithListener(Activity act, String title, String requestUrl, Map<String, String> params, ErrorCallback callback) {
        DialogHelper.createRequestStringDialog(act, title, requestUrl, params, callback).show();
    }

    public static void showActivityPostDialogConfirm(Activity act, String title, String requestUrl, Map<String, String> params, ErrorCallback callback) {
        DialogHelper.createSimpleRequestDialog(act, title, requestUrl, params, callback).show();
    }

    /**
     * Adds the WebFragment inside the given container activity instead of starting a new
     * GeneralActivity.
     */
    public static void pushWebFragment(FragmentContainerActivity activity, Fragment parent, String title, String url) {
        Bundle param = new Bundle();
        param.putString("title", title);
        param.putString("url", url);
        activity.addFragmentWithArgs(new WebFragment(), param);
    }

    /**
     * Builds the same Bundle as pushWebFragment, but the host fragment adds the page through its
     * own addFragment.
     */
    public static void pushWebFragmentToHost(BaseTitleFragment parent, String title, String url) {
        Bundle param = new Bundle();
        param.putString("title", title);
        param.putString("url", url);
        parent.addFragment(new WebFragment(), param);
    }

    // 生成角标，还没显示
    public static BadgeView createUnreadBadge(Context context, View target) {
        // init Badges
        BadgeView bv = new BadgeView(context, target);
        // Text size 10 and margin 5 apply to every unread badge; showing and hiding is left to
        // updateMsgBadge.
        bv.setTextSize(10);
        bv.setBadgeMargin(5);
        return bv;
    }

    public static Intent buildFragmentIntent(Context context, Class<? extends BaseFragment> cls, Bundle param) {
        Intent intent = new Intent(context, GeneralActivity.class);
        intent.putExtra("", cls);
        intent.putExtras(param);
        // FLAG_ACTIVITY_NEW_TASK lets the returned intent be started from a non-Activity context;
        // this method only builds it, and the caller must start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent buildCheckedIntent(Context context, Class<? extends BaseFragment> cls) {
        // Passes a null Bundle, which the overload skips instead of adding it to the intent.
        return buildCheckedIntentWithBundle(context, cls, null);
    }

    public static Intent buildCheckedIntentWithBundle(Context context, Class<? extends BaseFragment> cls, Bundle param) {
        // Because && binds tighter than ||, this is two cases. While MainActivity is alive, the
        // AppContext login flag decides; when it is not, a stored uid of 0 counts as logged out.
        // Example: instance null and uid 42 passes, while instance set and isLoggedIn false opens
        // login.
        if (MainActivity.instance != null && !AppContext.getInstance2().isLoggedIn() || MainActivity.instance == null && BaseApplication.getPrefInt("uid") == 0) {
            startLogin(context);
            // Returning null after starting login means callers must null-check the result before
            // starting it.
            return null;
        }

        Intent intent = new Intent(context, GeneralActivity.class);
        intent.putExtra("", cls);
        if (param != null)
            intent.putExtras(param);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void hideKeyboard(Context cxt, View editText) {
        InputMethodManager imm = (InputMethodManager) cxt.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The flags value 0 adds no extra conditions to hiding the keyboard for the window that
        // holds the view.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private boolean isKeyboardVisible(Window window) {
        int height = window.getDecorView().getHeight();
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Treats any gap between the decor view height and the bottom of the visible frame as a
        // shown keyboard. For example, height 1920 with rect.bottom 1100 gives 820, so the result
        // is true.
        return height - rect.bottom != 0;
    }

    /**
     * Returns true when it has taken over navigation, so callers must stop; false means the target
     * may open. LoginFragment and SettingFragment are exempt, so an unverified user can still
     * reach them.
     */
    public static boolean redirectIfNotVerified(Context context, Class<? extends BaseFragment> clazz) {
        if (clazz != LoginFragment.class &&
                clazz != SettingFragment.class) {
            // authStatus 0 opens HouseFragment on a new screen, and the toast is skipped when
            // HouseFragment itself was the target.
            if (AppContext.authStatus == 0) {
                Intent intent = new Intent(context, GeneralActivity.class);
                intent.putExtra("", HouseFragment.class);
                if (clazz != HouseFragment.class) {
                    BaseApplication.showToast("");
                }
                context.startActivity(intent);
                return true;
            } else if (clazz != HouseFragment.class && AppContext.authStatus == 1) {
                DialogHelper.createMessageDialog(context, "已提交认证，预计1日内认证完成哦！").show();
                return true;
            }
        }
        return false;
    }

    // 更新消息角标状态
    public static void updateMsgBadge(BadgeView badgeView) {
        // A count of 3 shows "3" on the badge; a count of zero or below hides it.
        if (AppContext.count.getMsgCount() > 0) {
            badgeView.setText(AppContext.count.getMsgCount() + "");
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }

    public static void startFragmentAndFinish(Activity activity, Class<? extends BaseFragment> cls, Bundle param) {
        Intent intent = new Intent(activity, GeneralActivity.class);
        intent.putExtra("", cls);
        intent.putExtras(param);
        activity.startActivity(intent);

        // Finishing the caller right after starting the new screen removes it from the back stack,
        // so Back does not return to it.
        activity.finish();
    }


    @SuppressWarnings("unchecked")
    public static void openMineItem(Context context, Mine item) {
        if (!AppContext.getInstance2().isLoggedIn()) {
            startLogin(context);
            return;
        }

        // HouseFragment is the class used for the header id and for any id that the switch does
        // not list.
        Class<? extends BaseFragment> clazz = HouseFragment.class;
        Bundle param = null;
        switch (item.getId()) {
            case MineFragment.ITEM_ID_HEADER:
                clazz = HouseFragment.class;
                break;
            case MineFragment.ITEM_ID_REPAIR:
                clazz = RepairListFragment.class;
                break;
            case MineFragment.ITEM_ID_VALUATION_LIST:
                clazz = ValuationPagerFragment.class;
                break;
            case MineFragment.ITEM_ID_ACCESS:
                clazz = AccessTabFragment.class;
                break;
            case MineFragment.ITEM_ID_ADVICE_LIST:
                clazz = AdviceFragment.class;
                break;
            case MineFragment.ITEM_ID_REPORT:
                clazz = ReportListFragment.class;
                break;
            case MineFragment.ITEM_ID_POINT:
                clazz = MyFragment.class;
                break;
            case MineFragment.ITEM_ID_JOIN:
                clazz = MyJoinFragment.class;
                break;
            case MineFragment.ITEM_ID_SETTINGS:
                clazz = SettingFragment.class;
                break;
            case MineFragment.ITEM_ID_BILL:
                clazz = PayLifeFragment.class;
                // Only the bill item carries a Bundle, which passes history=true to
                // PayLifeFragment.
                param = new Bundle();
                param.putBoolean("history", true);
                break;
            case MineFragment.ITEM_ID_ORDERS:
                clazz = OrderTabFragment.class;
                break;
            case MineFragment.ITEM_ID_EVENT_LIST:
                clazz = EventListFragment.class;
                break;

            case MineFragment.ITEM_ID_CIRCLE:
                clazz = UserIndexFragment.class;
                break;
        }

        // Verification runs against the mapped class. Settings therefore skips it, and
        // HouseFragment still opens when authStatus is 1.
        if (redirectIfNotVerified(context, clazz)) return;

        Intent intent = new Intent(context, GeneralActivity.class);
        intent.putExtra("", clazz);
        if (param != null)
            intent.putExtras(param);
        context.startActivity(intent);
    }

    public static void openModule(Context context, Module m) {
        if (!AppContext.getInstance2().isLoggedIn()) {
            startLogin(context);
            return;
        }

        Class<? extends BaseFragment> clazz;
        // Ids 12 and 13, and any id not listed, fall to the default branch.
        switch (m.getId()) {
            case 1:
                clazz = ChatNewFragment.class;
                break;
            case 2:
                clazz = ValuationChooseFragment.class;
                break;
            case 3:
                clazz = RepairChooseFragment.class;
                break;
            case 4:
                clazz = PayLifeFragment.class;
                break;
            case 5:
                clazz = AccessChooseFragment.class;
                break;
            case 6:
                clazz = PhoneListFragment.class;
                break;
            case 7:
                clazz = ReportPostFragment.class;
                break;
            case 8:
                clazz = DoorFragment2.class;
                break;
            case 9:
                clazz = EventChooseFragment.class;
                break;
            case 10:
                clazz = HouseListFragment.class;
                break;
            case 11:
                clazz = ChooseFragment.class;
                break;

            case 14:
                clazz = DoorFragment3.class;
                break;
            case 15:
                clazz = MissionFragment.class;
                break;
            case 16:
                // Id 16 is handed to AppHelper and returns before the verification check and
                // before any intent is built.
                AppHelper.openWeChatMiniProgram(context);
                return;
            case 17:
                clazz = PaperFragment2.class;
                break;

            case 18:
                clazz = BaoJieFragment.class;
                break;

            default:
                // An unlisted id with type 1 is rejected with an upgrade toast; other types fall
                // back to WebFragment.
                if (m.getType() == 1) {
                    BaseApplication.showToast("请升级APP到最新版本!");
                    return;
                }

                clazz = WebFragment.class;
        }

        // The check uses the class chosen by id, even when type 2 replaces it with WebFragment
        // below.
        if (redirectIfNotVerified(context, clazz)) return;

        Intent intent = new Intent(context, GeneralActivity.class);
        // Type 2 always opens the module's name and url in WebFragment, whatever class the id
        // mapped to. For example, id 3 with type 2 is checked as RepairChooseFragment but shows a
        // web page.
        if (m.getType() == 2) {
            intent.putExtra("", WebFragment.class);
            Bundle param = new Bundle();
            param.putString("title", m.getName());
            param.putString("url", m.getUrl());
            intent.putExtras(param);
        } else
            intent.putExtra("", clazz);
        context.startActivity(intent);
    }

    public static void openFragment(Context context, Class<? extends BaseFragment> clazz) {
        if (clazz != RegMobileFragment.class) {
            // 注册绑定页不做登录与认证检查
            if (!AppContext.getInstance2().isLoggedIn()) {
                startLogin(context);
                return;
            }
            if (redirectIfNotVerified(context, clazz)) return;
        }

        // Once the checks pass or are skipped, only the class is sent, with no Bundle.
        Intent intent = new Intent(context, GeneralActivity.class);
        intent.putExtra("", clazz);
        context.startActivity(intent);
    }

    public static void openFragmentWithBundle(Context context, Class<? extends BaseFragment> clazz, Bundle param) {
        if (clazz != RegMobileFragment.class) {
            // 注册绑定页不做登录与认证检查
            if (!AppContext.getInstance2().isLoggedIn()) {
                startLogin(context);
                return;
            }

            if (redirectIfNotVerified(context, clazz)) return;
        }
        Intent intent = new Intent(context, GeneralActivity.class);
        intent.putExtra("", clazz);
        // Unlike openFragment, this adds the caller's Bundle to the intent, so the target reads
        // its arguments from there.
        intent.putExtras(param);
        context.startActivity(intent);
    }

    public static void showKeyboardDelayed(final View v) {
        // Each call creates its own Timer, and the task runs once on that Timer's thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() { // 软键盘不会立刻显示，延迟108ms再弹
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
            }
        }, 108);
    }

    public static void showKeyboard(final View v) {
        // Makes the same request as showKeyboardDelayed, but without the wait.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    public static void openScanPage(Context context) {
        if (!AppContext.getInstance2().isLoggedIn()) {
            startLogin(context);
            return;
        }

        // Passing null means no class is exempt. An unverified user gets the house redirect
        // together with its toast, and a pending user gets the dialog.
        if (redirectIfNotVerified(context, null)) return;

        Intent intent = new Intent(context, GeneralActivity.class);
        intent.putExtra("", ScanFragment.class);
        context.startActivity(intent);
    }

    // 打开需要管家认证的外链
    public static void openTypedWebPage(Context context, int moduleId, int productId, String title, String url) {
        // Here a zoneId of 0, rather than the login flag, decides whether to send the user to
        // login, and no verification check runs on that path.
        if (AppContext.zoneId == 0)
            startLogin(context);
        else {
            if (redirectIfNotVerified(context, WebFragment.class)) return;

            Intent intent = new Intent(context, GeneralActivity.class);
            intent.putExtra("", WebFragment.class);
            Bundle param = new Bundle();
            // type and id pass the module and product ids to WebFragment together with title and
            // url.
            param.putInt("type", moduleId);
            param.putInt("id", productId);
            param.putString("title", title);
            param.putString("url", url);
            intent.putExtras(param);
            context.startActivity(intent);
        }
    }

    // 打开需要管家认证的外链
    public static void openWebPageChecked(Context context, String title, String url) {
        // Uses the same zoneId check and verification as openTypedWebPage, but passes only title
        // and url.
        if (AppContext.zoneId == 0)
            startLogin(context);
        else {
            if (redirectIfNotVerified(context, WebFragment.class)) return;

            Intent intent = new Intent(context, GeneralActivity.class);
            intent.putExtra("", WebFragment.class);
            Bundle param = new Bundle();
            param.putString("title", title);
            param.putString("url", url);
            intent.putExtras(param);
            context.startActivity(intent);
        }
    }

    public static void startLogin(Context context) {
        // Starts login without FLAG_ACTIVITY_NEW_TASK, which suits callers that hold an Activity
        // context.
        startLoginWithFlag(context, false);
    }

    public static void startLoginWithFlag(Context context, boolean newTask) {
        Intent intent = new Intent(context, GeneralActivity.class);
        intent.putExtra("", LoginFragment.class);
        // Pass true when starting from a non-Activity context, since Android needs a new task to
        // launch an activity from there.
        if (newTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
