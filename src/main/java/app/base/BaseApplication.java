/*
 * Application subclass that keeps itself as a static instance and offers static helpers for shared
 * preferences and toasts. The instance is set in onCreate, so every helper depends on onCreate
 * having run; before that, getInstance returns null. Preference reads use the "wonderLife_pref"
 * file or a named file, opened with MODE_MULTI_PROCESS. All toast helpers end in showToastAt,
 * which positions and shows the text through ToastUtils.
 */
package app.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

import com.hjq.toast.ToastUtils;
import app.dialog.MainThreadToastStrategy;

public class BaseApplication extends Application {
    private static final String PREF_NAME = "wonderLife_pref";
    private static BaseApplication instance;
    private static long startTime;

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    /**
     * A missing key reads as 0.
     */
    public static int getPrefInt(String key) {
        return getDefaultPrefs().getInt(key, 0);
    }

    public static String getPrefString(String key, String def) {
        return getDefaultPrefs().getString(key, def);
    }

    public static boolean getPrefBoolean(String key, boolean def) {
        return getDefaultPrefs().getBoolean(key, def);
    }

    public static Long getPrefLong(String key, Long def) {
        return getDefaultPrefs().getLong(key, def);
    }

    public static SharedPreferences getDefaultPrefs() {
        // The SharedPreferences object is fetched from the application on every call rather than
        // cached in a field.
        return getInstance().getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences getPrefs(String name) {
        return getInstance().getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public static String getPrefStringOrEmpty(String key) {
        return getDefaultPrefs().getString(key, "");
    }

    public static boolean hasPref(String prefName, String key) {
        return getPrefs(prefName).contains(key);
    }

    public static void showResToast(int strId) {
        showResToastAt(strId, 0, Gravity.BOTTOM);
    }

    public static void showResToastAt(int strId, int iconId, int position) {
        showToastAt(getInstance().getString(strId), iconId, position);
    }

    public static void showFormattedResToast(int strId, int iconId, int position, Object... args) {
        // Formats the string resource with args, the way Context.getString(int, Object...) does,
        // before showing it.
        showToastAt(getInstance().getString(strId, args), iconId, position);
    }

    public static void showToast(String text) {
        showToastAt(text, 0, Gravity.BOTTOM);
    }

    public static void showToastWithIcon(String text, int iconId) {
        showToastAt(text, iconId, Gravity.BOTTOM);
    }

    public static void showToastAt(String text, int iconId, int position) {
        // Null or empty text shows nothing. CENTER gets no offset. Any other gravity gets a y
        // offset of 180, so Gravity.BOTTOM places the toast 180 units above the bottom edge.
        if (text != null && !text.equalsIgnoreCase("")) {
            if (position == Gravity.CENTER) {
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            } else {
                ToastUtils.setGravity(position, 0, 180);
            }

            ToastUtils.show(text);
        }
    }

    public static void showResMessage(int strId) {
        showResToast(strId);
    }

    public static void showToastSimple(String text) {
        showToastWithIcon(text, 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before ToastUtils is set up, so every static helper can reach the instance from
        // this point on.
        instance = this;

        ToastUtils.init(this);
        ToastUtils.setStrategy(new MainThreadToastStrategy());
    }
}
