// Stand-in for getActivity's Toast library (com.hjq.toast.ToastUtils), which no Maven registry
// serves. Keeps one real android.widget.Toast, made in init(), placed by setGravity(), and shown
// through the strategy set with setStrategy() (or directly when none is set).
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

/** Global toast helper: init once, then show text from anywhere. */
public final class ToastUtils {

    private static Toast toast;
    private static IToastStrategy strategy;

    private ToastUtils() {
    }

    public static void init(Application application) {
        toast = Toast.makeText(application, "", Toast.LENGTH_SHORT);
        if (strategy != null) {
            strategy.bind(toast);
        }
    }

    public static void setStrategy(IToastStrategy toastStrategy) {
        strategy = toastStrategy;
        if (toast != null) {
            strategy.bind(toast);
        }
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        checkInit();
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public static void show(CharSequence text) {
        checkInit();
        if (strategy != null) {
            strategy.show(text);
        } else {
            toast.setText(text);
            toast.show();
        }
    }

    private static void checkInit() {
        if (toast == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
    }
}
