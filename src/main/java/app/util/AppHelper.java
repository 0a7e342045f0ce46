/*
 * Static helpers shared by many screens: they turn codes and records into display text and label
 * colours, show permission and settings dialogs, post broadcasts and events, play sounds, build QR
 * codes and photo objects, run the login request and launch WeChat mini programs. Much of it reads
 * or writes global state rather than parameters: AppContext static fields (authStatus, count,
 * unreadCount, zoneId), AppSettings and BaseApplication preferences, and the static
 * MainActivity.instance and ExpressClockActivity.instance. login feeds its module list through
 * applyBadgeCounts into a LOGIN event. createBadgeCallback and applyBadgeCounts both write
 * AppContext.count, so whichever runs last wins.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BadgeEntity;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.Count;
import com.privinor.wonderlife.bean.Module;
import com.privinor.wonderlife.bean.OrderEntity;
import com.privinor.wonderlife.bean.OrderEntity2;
import com.privinor.wonderlife.bean.ProductDeliveryTitle2;
import com.privinor.wonderlife.bean.ShopEntity2;
import com.privinor.wonderlife.bean.User;
import com.privinor.wonderlife.fragment.ExpressClockActivity;
import com.privinor.wonderlife.fragment.LoginFragment;
import com.privinor.wonderlife.main.MainActivity;

import app.core.AppSettings;
import app.core.TaskExecutor;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base.FragmentContainerActivity;
import app.callback.ObjectCallback;
import app.callback.ProgressCallback;
import app.callback.VoidCallback;
import app.dialog.AgreementDialog;
import app.dialog.DialogHelper;
import app.storage.FileCacheUtil;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppHelper {

    public static void init() {
    }

    /**
     * Times are in seconds. A stored time of 0 means no prompt yet; otherwise a new check needs
     * more than 60*60*24*4 = 345600 seconds since the last prompt. While notifications are enabled
     * nothing is stored, so the check repeats on every call.
     */
    public static void checkNotificationEnabled(final Activity activity) {
        long noticeTime = AppSettings.getNoticeCheckTime();
        long nowTime = System.currentTimeMillis() / 1000;
        if (noticeTime == 0 || nowTime - noticeTime > 60 * 60 * 24 * 4) {
            if (JPushInterface.isNotificationEnabled(activity) != 1) {
                // The time is stored before the dialog is shown, so the next prompt waits four
                // days whether or not the user opens the settings.
                AppSettings.getInstance(activity).setNoticeCheckTime(nowTime);
                DialogHelper.createLogoDialog(activity, "开启通知", "请开启系统通知，及时获取相关动态", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Exceptions from opening the settings screen are caught and printed,
                            // so a device without that screen just closes the dialog.
                            JPushInterface.goToAppNotificationSettings(activity);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).show();
            }
        }
    }

    /**
     * Returns true when the agreement dialog was shown, so the caller can hold its own action
     * until clickInterface fires. The preference "IsFirstYsShop" defaults to true, and this method
     * never writes it.
     */
    public static boolean showFirstShopDialogIfNeeded(Context context, VoidCallback clickInterface) {
        boolean isFirst = BaseApplication.getPrefBoolean("IsFirstYsShop", true);
        if (isFirst) {
            AgreementDialog dialog = new AgreementDialog(context, clickInterface);
            dialog.show();
            return true;
        } else {
            return false;
        }
    }


    /**
     * An int loses leading zeros, so the branch depends on the value's digit count: 1020304 has 7
     * digits and takes the 7-digit branch.
     */
    public static String formatHouseNumber(String zoneName, int code) {
        return formatHouseCode(zoneName, String.valueOf(code));
    }

    // 7 digits: building(1) + unit(2) + room(4); 8 digits: building(2) + unit(2) + room(4)
    public static String formatHouseCode(String zoneName, String code) {
        // Example "1020304": building "1", unit parseInt("02") = 2, room parseInt("0304") = 304,
        // giving zoneName + "1幢2单元304". Unit and room lose leading zeros, but the building keeps
        // them. Non-digit text throws NumberFormatException.
        if (code.length() == 7) {
            return zoneName + code.substring(0, 1) + "幢" + Integer.parseInt(code.substring(1, 3)) + "单元" + Integer.parseInt(code.substring(3, 7));
        } else if (code.length() == 8) {
            return zoneName + code.substring(0, 2) + "幢" + Integer.parseInt(code.substring(2, 4)) + "单元" + Integer.parseInt(code.substring(4, 8));
        } else {
            // Any other length returns code unchanged, without the zone name.
            return code;
        }
    }

    /**
     * A null buyer gives an empty string.
     */
    public static String buyerDisplayName(ShopEntity2.BuyUser buyUser) {
        if (buyUser == null) {
            return "";
        }
        // With a real house or a non-blank view name, the label is the first character of the name
        // plus a title chosen by sex (1 or anything else), so name must be non-empty here.
        // Otherwise the label is built from building and house.
        if (buyUser.getRealHouse() != null || !DateUtil.isBlank(buyUser.getViewName())) {
            if (buyUser.getSex() == 1) {
                return "邻居" + buyUser.getName().substring(0, 1) + "先生";
            } else {
                return "邻居" + buyUser.getName().substring(0, 1) + "小姐";
            }
        } else {
            return buyUser.getBuild() + "幢" + buyUser.getHouse() + "单元" + "邻居";
        }
    }

    /**
     * Only types 1 to 4 set anything. Other values leave the previous text and colour, which
     * matters for views reused in lists.
     */
    public static void setTypeLabel(TextView tvType, int actType) {
        switch (actType) {
            case 1:
                tvType.setText("【邻里生活】");
                tvType.setTextColor(AppUtils.colorPrimary);
                break;
            case 2:
                tvType.setText("【邻里求助】");
                tvType.setTextColor(AppUtils.colorPrimary);
                break;
            case 3:
                tvType.setText("【邻里闲置】");
                tvType.setTextColor(AppUtils.colorPrimary);
                break;
            case 4:
                tvType.setText("【邻里活动】");
                tvType.setTextColor(AppUtils.colorPrimary);
                break;
        }
    }

    /**
     * Only -1 to 2 are handled. Other values keep whatever text and colour the view already had.
     */
    public static void setStatusLabel(TextView tvStatus, int status) {
        switch (status) {
            case -1:
                tvStatus.setText("无法处理");
                tvStatus.setTextColor(AppUtils.colorInfoText);
                break;
            case 0:
                tvStatus.setText("待处理");
                tvStatus.setTextColor(AppUtils.colorPrimary);
                break;
            case 1:
                tvStatus.setText("处理中");
                tvStatus.setTextColor(AppUtils.colorPrimary);
                break;
            case 2:
                tvStatus.setText("已完成");
                tvStatus.setTextColor(AppUtils.colorInfoText);
                break;
        }
    }

    public static void setStatusText(TextView tvStatus, int status, String updateNotice) {
        tvStatus.setText(updateNotice);
        // The text is always updateNotice; only the colour depends on status. These six codes get
        // the primary colour, and every other code, including unknown ones, gets the info colour.
        if (status == 1 || status == 2 || status == 3 || status == 5 || status == 45 || status == 50) {
            tvStatus.setTextColor(AppUtils.colorPrimary);
        } else {
            tvStatus.setTextColor(AppUtils.colorInfoText);
        }
    }

    /**
     * Reads the global AppContext.authStatus, not a parameter. 0 and 1 show the label with their
     * text, and any other value hides it.
     */
    public static void setAuthStatusLabel(TextView tvAuth) {
        switch (AppContext.authStatus) {
            case 0:
                tvAuth.setText("去认证");
                tvAuth.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvAuth.setText("认证中");
                tvAuth.setVisibility(View.VISIBLE);
                break;
            default:
                tvAuth.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same mapping as setAuthStatusLabel but returns only the text; any other status gives an
     * empty string.
     */
    public static String getAuthStatusText() {
        switch (AppContext.authStatus) {
            case 0:
                return "去认证";
            case 1:
                return "认证中";
        }
        return "";
    }

    /**
     * Status 2 depends on sendType: 1 gives the completed style, anything else the in-progress
     * style. Status 3 and unknown codes fall through to the completed default.
     */
    public static void setProcessStatusLabel(int sendType, TextView tvStatus, int status) {
        switch (status) {
            case 1:
                tvStatus.setText("待处理");
                tvStatus.setTextColor(AppUtils.colorPrimary);
                break;
            case 2:
                if (sendType == 1) {
                    tvStatus.setText("已完成");
                    tvStatus.setTextColor(AppUtils.colorInfoText);
                } else {
                    tvStatus.setText("处理中");
                    tvStatus.setTextColor(AppUtils.colorPrimary);
                }
                break;
            case 4:
                tvStatus.setText("二次处理中");
                tvStatus.setTextColor(AppUtils.colorPrimary);
                break;
            default:
                tvStatus.setText("已完成");
                tvStatus.setTextColor(AppUtils.colorInfoText);
                break;
        }
    }

    /**
     * The nickname wins unless DateUtil.isBlank says it is blank; name is returned as passed, null
     * included.
     */
    public static String chooseNickOrName(String name, String nick) {
        if (!DateUtil.isBlank(nick)) {
            return nick;
        } else {
            return name;
        }
    }

    public static String getDisplayNameFromJson(JSONObject data) {
        // optString yields an empty string for a missing key, so JSON with neither field gives "".
        String nick = data.optString("nick");
        if (DateUtil.isBlank(nick)) {
            return data.optString("name");
        }
        return nick;
    }


    public static String getAddress() {
        return BaseApplication.getPrefStringOrEmpty("address");
    }

    /**
     * monthOfYear is zero-based and 1 is added; the day is used as given. Both are padded to two
     * digits, so (y, 8, 7) gives "y-09-07".
     */
    public static String formatDate(int year, int monthOfYear, int dayOfMonth) {
        monthOfYear += 1;
        return year + "-"
                + (monthOfYear > 9 ? monthOfYear : ("0" + monthOfYear))
                + "-"
                + (dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth));
    }

    /**
     * True only when max is strictly greater than the stored "feed_max"; an equal value returns
     * false.
     */
    public static boolean isOverFeedMax(int max) {
        return max > BaseApplication.getPrefInt("feed_max");
    }

    /**
     * A live ExpressClockActivity found through its static instance is updated in place. Otherwise
     * a new one is started, with FLAG_ACTIVITY_NEW_TASK because context may not be an activity.
     * The extra keys must match what that activity reads.
     */
    public static void openExpressClock(Context context, int time, Long restTime, int count, String ids) {
        ExpressClockActivity instance = ExpressClockActivity.instance;
        if (instance != null) {
            instance.showExpressInfo(time, restTime, count, ids);
        } else {
            Intent intent = new Intent(context, ExpressClockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("min", time);
            intent.putExtra("rest_time", restTime);
            intent.putExtra("count", count);
            intent.putExtra("ids", ids);
            context.startActivity(intent);
        }
    }

    /**
     * Always posts under CODE.ADDRESS_UPDATE, whatever s holds, after logging it at error level.
     */
    public static void sendEvent(String s) {
        Logger.error("sendEvent:" + s);

        EventPoster.postWithData(CODE.ADDRESS_UPDATE, s);
    }

    public static void sendBroadcast(Context context, String action) {
        sendBroadcastWithBean(context, action, null);
    }

    /**
     * Sends an implicit broadcast identified only by action. A non-null bean goes into a Bundle as
     * Serializable under key "bean", which receivers must read back by that key.
     */
    public static void sendBroadcastWithBean(Context context, String action, Base bean) {
        Intent strResult = new Intent();
        strResult.setAction(action);
        if (bean != null) {
            Bundle b = new Bundle();
            b.putSerializable("bean", bean);
            strResult.putExtras(b);
        }
        context.sendBroadcast(strResult);
    }

    /**
     * Same nickname-then-name rule as chooseNickOrName, but read from the AppSettings preferences
     * "nick" and "name".
     */
    public static String getDisplayName() {
        String name;
        String nick = AppSettings.getPrefString("nick");
        if (DateUtil.isBlank(nick)) {
            name = AppSettings.getPrefString("name");
        } else {
            name = nick;
        }
        return name;
    }

    /**
     * The OK button opens the system list of applications (ACTION_APPLICATION_SETTINGS), not this
     * app's own detail page. The message is fixed.
     */
    public static void showSettingsPermissionDialog(final Activity activity) {
        DialogHelper.createMessageDialogWithOk(activity, "没有权限, 你需要去设置中开启晴川应用权限.",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                    }
                }).show();
    }

    /**
     * Same as showSettingsPermissionDialog but with a message supplied by the caller.
     */
    public static void showPermissionDialog(final Activity activity, String msg) {
        DialogHelper.createMessageDialogWithOk(activity, msg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                    }
                }).show();
    }

    /**
     * 判断有无某权限.
     */
    public static boolean hasPermissions(Activity mActivity, String... permissions) {
        // A null array counts as granted. An empty array also returns true, since the loop below
        // never runs.
        if (permissions == null) {
            return true;
        }
        boolean hasPermission = true;
        // A single permission returns early. With several, every one is checked, and the result is
        // false if any is missing.
        if (permissions.length == 1) {
            if (androidx.core.content.PermissionChecker.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else {
            for (String permission : permissions) {
                if (androidx.core.content.PermissionChecker.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                }
            }
        }
        return hasPermission;
    }

    /**
     * Returns null when generation throws, so callers must handle a null bitmap.
     */
    public static Bitmap createQrCode(String content, int size, Bitmap overlay) {
        try {
            return com.king.zxing.util.CodeUtils.createQRCode(content, size, overlay);
        } catch (Exception ex) {
            System.out.print(ex);
        }
        return null;
    }

    /**
     * Order of steps: a confirm dialog shows the number; OK asks for CALL_PHONE through
     * RxPermissions. If granted, ACTION_CALL dials at once without the dialer; if denied, the
     * settings dialog is shown.
     */
    public static void callPhone(androidx.fragment.app.FragmentActivity activity, String title, String phone) {
        try {
            DialogHelper.createTitledDialogWithOk(activity, title, phone, (dialogInterface, i) -> {
                new com.tbruyelle.rxpermissions2.RxPermissions(activity).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        try {
                            activity.startActivity(intent);
                        } catch (Exception ex) {
                            BaseApplication.showResMessage(R.string.permissions_call_error);
                        }
                    } else {
                        AppHelper.showSettingsPermissionDialog(activity);
                    }
                });

            }).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The first regex strips trailing zeros and the second a dot left at the end: 2.50 gives
     * "2.5", 3.0 gives "3." then "3". A null d becomes "null", which has no dot and is returned as
     * is.
     */
    public static String formatNumber(Double d) {
        String value = String.valueOf(d);
        return value.indexOf(".") > 0 ? value.replaceAll("0+?$", "").replaceAll("[.]$", "") : value;
    }

    /**
     * The index goes, as a string, into the last constructor argument; other numeric fields are
     * zero. selected is set so the picker treats the photo as already chosen.
     */
    public static Photo createFlaggedPhoto(int index, String path) {
        Photo photo = new Photo(null, null, path, 0, 0, 0, 0, 0, 0, String.valueOf(index));
        photo.selected = true;
        return photo;
    }

    public static Photo createPhoto(String path) {
        Photo photo = new Photo(null, null, path, 0, 0, 0, 0, 0, 0, null);
        photo.selected = true;
        return photo;
    }

    /**
     * A null context does nothing.
     */
    public static void playSound(Context context, int sound) {
        if (context == null) {
            return;
        }
        try {
            // Each call builds a new SoundPool on the music stream.
            SoundPool.Builder builder = new SoundPool.Builder();
            AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attributesBuilder.build());
            SoundPool soundPool = builder.build();
            int soundId = soundPool.load(context, sound, 1);
            // play once loading has finished successfully
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 means the load succeeded. The sound plays at full left and right
                    // volume, priority 1, loop 0 (once) and normal rate. A failed load plays
                    // nothing, with no message.
                    if (status == 0) {
                        pool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts mobile, password, device "android" and the app version. Response code 1 updates
     * settings, UI, events and cache; any other code resets zoneId and routes back to login. When
     * needFinish is true, activity must be a FragmentContainerActivity, because the failure paths
     * cast it.
     */
    public static void login(Activity activity, String mobile, String passWord, boolean needFinish, ObjectCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("passWord", passWord);
        map.put("device", "android");
        map.put("version", DensityUtils.getVersionName());

        ApiRequests2.login(map).enqueue(new ErrorLayoutCallback() {
            @Override
            public void onEmptyResponse() {

            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.optInt("code") == 1) {
                        // The user is parsed from the "data" field, which is itself a JSON string
                        // inside the response.
                        User user = AppContext.getGson().fromJson(object.optString("data"), new TypeToken<User>() {
                        }.getType());
                        // A blank avatar is stored as an empty string; otherwise the full URL
                        // comes from DateUtil.buildAvatarUrl.
                        if (DateUtil.isBlank(user.getAvtar())) {
                            AppSettings.saveUserAvatar("");
                        } else {
                            AppSettings.saveUserAvatar(DateUtil.buildAvatarUrl(user.getAvtar()));
                        }
                        // The shop flag is saved only while MainActivity.instance exists, so a
                        // login without a live main activity keeps the previous AppSettings shop
                        // value.
                        if (user.isOpenShop()) {
                            if (MainActivity.instance != null) {
                                AppSettings.setShop(true);
                                MainActivity.instance.setConsultBadge(true);
                            }
                        } else {
                            if (MainActivity.instance != null) {
                                AppSettings.setShop(false);
                                MainActivity.instance.setConsultBadge(false);
                            }
                        }
                        // The "circle" preference is written whether or not MainActivity is alive;
                        // only the navigation visibility needs the live instance.
                        if (user.getHasFeed() == 1) {
                            AppContext.putBooleanPref("circle", true);
                            if (MainActivity.instance != null) {
                                MainActivity.instance.setNavVisible(true);
                            }
                        } else {
                            AppContext.putBooleanPref("circle", false);
                            if (MainActivity.instance != null) {
                                MainActivity.instance.setNavVisible(false);
                            }
                        }
                        // The user is saved together with the password after the UI flags are set.
                        AppSettings.saveUser(user, passWord);
                        // With null counts, applyBadgeCounts returns the module list unchanged, so
                        // the LOGIN event carries the modules as received.
                        EventPoster.postWithData(CODE.LOGIN, applyBadgeCounts(user.getModule(), null));

                        // The raw response is cached under "login" on a background thread; a write
                        // failure is only printed.
                        TaskExecutor.execute(() -> {
                            try {
                                FileCacheUtil.writeCache(activity, responseString, "login");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        });

                        // The callback runs before any toast or finish, so it still gets the
                        // modules when the activity is about to close.
                        if (callback != null) {
                            callback.onResult(applyBadgeCounts(user.getModule(), null));
                        }
                        if (needFinish) {
                            BaseApplication.showToast("登录成功!");
                            activity.finish();
                        }
                    } else {
                        // zoneId is cleared on rejection. If the current fragment is already
                        // LoginFragment, a dialog is shown; otherwise a toast appears and
                        // LoginFragment replaces the top fragment with the mobile number
                        // prefilled.
                        AppContext.zoneId = 0;
                        if (needFinish) {
                            FragmentContainerActivity containerActivity = (FragmentContainerActivity) activity;
                            if (containerActivity.getFragmentClass() == LoginFragment.class) {
                                DialogHelper.createTitledDialog(activity, "登录失败", "帐号或密码错误，请重新输入").show();
                            } else {
                                BaseApplication.showToast("帐号或密码错误，请重新输入");
                                Bundle bundle = new Bundle();
                                bundle.putString("mobile", mobile);
                                containerActivity.replaceTopFragment(new LoginFragment(), bundle);
                            }
                        } else {
                            // Without needFinish, the account error is shown and the login screen
                            // is opened through NavHelper.
                            BaseApplication.showToast(activity.getString(R.string.user_account_err));
                            NavHelper.startLogin(activity);
                        }
                    }
                } catch (Exception ex) {
                    // A parse error or any other exception is handled like a rejected login,
                    // except that LoginFragment is not swapped in.
                    AppContext.zoneId = 0;
                    if (needFinish) {
                        FragmentContainerActivity containerActivity = (FragmentContainerActivity) activity;
                        if (containerActivity.getFragmentClass() == LoginFragment.class) {
                            DialogHelper.createTitledDialog(activity, "登录失败", "帐号或密码错误，请重新输入").show();
                        } else {
                            BaseApplication.showToast("帐号或密码错误，请重新输入");
                        }
                    } else {
                        BaseApplication.showToast(activity.getString(R.string.user_account_err));
                        NavHelper.startLogin(activity);
                    }
                }
            }


        });
    }



    /**
     * Null counts return the list untouched and leave AppContext.count as it was. Otherwise counts
     * is stored globally, module id 1 gets the chat count and id 4 the bill count, with negatives
     * clamped: chat -2 gives 0, bills 5 gives 5. The same list is changed in place and returned.
     */
    public static List<Module> applyBadgeCounts(List<Module> modules, Count counts) {
        if (counts != null) {
            AppContext.count = counts;
            int chatCount = counts.getChat();
            int billCount = counts.getBills();
            for (Module m : modules) {
                if (m.getId() == 1) {
                    m.setBadge(Math.max(chatCount, 0));
                }
                if (m.getId() == 4) {
                    m.setBadge(Math.max(billCount, 0));
                }
            }
        }
        return modules;
    }

    /**
     * On success it parses BadgeEntity, writes AppContext.unreadCount and AppContext.count,
     * updates the chat badge on a live MainActivity, then calls onProgress(0) to signal
     * completion. Parse errors are printed, and the callback is skipped.
     */
    public static ResponseCallback createBadgeCallback(final ProgressCallback callback) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    BadgeEntity entity = AppContext.getGson().fromJson(responseString, BadgeEntity.class);
                    AppContext.unreadCount = entity.getData().getMessageCorner();
                    AppContext.count = entity.getData().getCount();
                    MainActivity mainActivity = MainActivity.instance;
                    if (mainActivity != null) {
                        mainActivity.setChatCount(AppContext.unreadCount);
                    }
                    if (callback != null) {
                        callback.onProgress(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        };
    }

    /**
     * Fixes needFinish to true with no callback: success shows a toast and finishes the activity,
     * and failure needs activity to be a FragmentContainerActivity.
     */
    public static void loginWithDefaults(Activity activity, String mobile, String passWord) {
        login(activity, mobile, passWord, true, null);
    }


    /**
     * Not using points shows only the available total. Using points shows the points used, then
     * either the deduction amount after a yen sign or the non-blank message that points cannot be
     * used.
     */
    public static String buildDeliveryTitle(boolean useJf, ProductDeliveryTitle2 data) {
        if (useJf) {
            if (DateUtil.isBlank(data.getCanNotUseJfMessage())) {
                return "共" + data.getAvailableJf() + "积分，使用" + data.getUseJf() + "分，抵\u00a5" + data.getMortgagePrice();
            } else {
                return "共" + data.getAvailableJf() + "积分，使用" + data.getUseJf() + "分，" + data.getCanNotUseJfMessage();
            }
        } else {
            return "共" + data.getAvailableJf() + "积分，不使用积分";
        }
    }

    /**
     * Only -1, 1 and 2 append a suffix; any other after-sale status returns text unchanged.
     */
    public static String appendAfterSaleStatus(String text, OrderEntity.Order order) {
        switch (order.getShStatus()) {
            case -1:
                text += "（售后失败）";
                break;
            case 1:
                text += "（售后申请中）";
                break;
            case 2:
                text += "（售后成功）";
                break;
        }
        return text;
    }

    /**
     * Same table as appendAfterSaleStatus for OrderEntity2.Order; a change to one should be
     * matched in the other.
     */
    public static String appendAfterSaleStatusV2(String text, OrderEntity2.Order order) {
        switch (order.getShStatus()) {
            case -1:
                text += "（售后失败）";
                break;
            case 1:
                text += "（售后申请中）";
                break;
            case 2:
                text += "（售后成功）";
                break;
        }
        return text;
    }

    /**
     * Parses an intent: scheme URI and adds CATEGORY_BROWSABLE. It clears component and selector
     * so only activities that accept browsable intents can handle it, and removes the URI-grant
     * flags so the link passes no URI permissions. Only syntax errors and a missing activity are
     * caught; other exceptions propagate.
     */
    public static void startIntentUrl(Fragment fragment, String url) {
        try {
            Intent intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            fragment.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * If WeChat is not installed, a dialog is shown and the method returns. The dialog sits inside
     * a try because context may not be able to show one. Otherwise it launches the release build
     * of a fixed mini program.
     */
    public static void openWeChatMiniProgram(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            try {
                DialogHelper.createMessageDialog(context, "请安装微信app").show();
            } catch (Exception ex) {

            }
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * id becomes the mini program's user name and path its page. type is parsed with
     * Integer.parseInt, so a non-numeric value throws NumberFormatException before any request is
     * sent.
     */
    public static void openWeChatMiniProgramWithPath(Context context, String id, String path, String type) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            try {

                DialogHelper.createMessageDialog(context, "请安装微信app").show();
            } catch (Exception ex) {

            }
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id;
        req.path = path;
        req.miniprogramType = Integer.parseInt(type);
        api.sendReq(req);
    }
}
