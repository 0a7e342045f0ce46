/*
 * Wraps Android Log under tag DEV, or a given tag, and does nothing unless the static enabled flag
 * is set; that flag starts false.
 */
package app.util;

import android.util.Log;

public class Logger {

    public static final String TAG = "DEV";

    public static boolean enabled;

    public final static void verbose(final String log) {
        if (enabled) {
            Log.v(TAG, log);
        }
    }

    public final static void debug(final String log) {
        if (enabled) {
            Log.d(TAG, log);
        }
    }

    public final static void info(final String log) {
        if (enabled) {
            // Prefixing an empty string turns a null message into the text null.
            Log.i(TAG, "" + log);
        }
    }

    public final static void infoInt(final int log) {
        if (enabled) {
            Log.i(TAG, "" + log);
        }
    }
    public final static void infoWithTag(String tag, final String log) {
        if (enabled) {
            Log.i(tag, log);
        }
    }

    public final static void warn(final String log) {
        if (enabled) {
            Log.w(TAG, log);
        }
    }

    public final static void errorWithTag(String tag, final String log) {
        if (enabled) {
            Log.e(tag, "" + log);
        }
    }

    public final static void error(final String log) {
        if (enabled) {
            Log.e(TAG, "" + log);
        }
    }


}
