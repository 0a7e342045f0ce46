// Stand-in for the JShare SDK (cn.jiguang.share.android.api.PlatActionListener), which no Maven
// registry serves. The three outcomes of a share, as the app's listeners implement them.
package cn.jiguang.share.android.api;

import java.util.HashMap;

/** Told how a share ended. */
public interface PlatActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable throwable);

    void onCancel(Platform platform, int action);
}
