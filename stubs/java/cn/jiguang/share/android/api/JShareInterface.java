// Stand-in for the JShare SDK (cn.jiguang.share.android.api.JShareInterface), which no Maven
// registry serves. Sharing goes to another app (WeChat) that is not on this device, so share()
// only records what it was asked to share (SHARED, readable by a test) and answers the listener
// with an error saying the client is not installed; it never claims a share succeeded.
package cn.jiguang.share.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Static entry points of the share SDK that the app calls. */
public class JShareInterface {

    /** This stand-in's own codes: the action passed to the listener, and the error code. */
    public static final int ACTION_SHARE = 9;
    public static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    /** One recorded share request. */
    public static class ShareRecord {
        public final String platform;
        public final ShareParams params;

        ShareRecord(String platform, ShareParams params) {
            this.platform = platform;
            this.params = params;
        }

        @Override
        public String toString() {
            return platform + " " + params;
        }
    }

    /** Every share request so far, oldest first. */
    public static final List<ShareRecord> SHARED = Collections.synchronizedList(new ArrayList<ShareRecord>());

    private static boolean initialized;

    private JShareInterface() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        SHARED.add(new ShareRecord(platformName, params));
        if (listener != null) {
            listener.onError(new Platform(platformName), ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                    new IllegalStateException(platformName + " client is not installed"));
        }
    }
}
