/*
 * Every method goes through BaseApplication.getInstance() and reads the current resources, package
 * info or preferences on each call. Nothing is cached, so results follow configuration or login
 * changes at once.
 */
package app.util;

import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import app.base.BaseApplication;

/**
 * Screen sizes and dp conversion from the application's display metrics, the app's version
 * name, and the stored login values.
 */
public class DensityUtils {

    private static DisplayMetrics metrics() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * dpToPx, dp and dip2px below all return exactly what dp2px returns.
     */
    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * The manifest's versionName, or an empty string when the package can't be read.
     */
    public static String getVersionName() {
        try {
            BaseApplication app = BaseApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The three login values are read from the stored preferences under the keys "token", "name"
     * and "mobile".
     */
    public static String getToken() {
        return BaseApplication.getPrefStringOrEmpty("token");
    }

    public static String getUserName() {
        return BaseApplication.getPrefStringOrEmpty("name");
    }

    public static String getPhone() {
        return BaseApplication.getPrefStringOrEmpty("mobile");
    }
}
