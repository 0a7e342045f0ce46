// Stand-in for the JiGuang core SDK (cn.jiguang.api.utils.JCollectionAuth), which no Maven
// registry serves. The SDK records whether the user agreed to data collection; so does this.
package cn.jiguang.api.utils;

import android.content.Context;

/** The user's consent to the SDKs' data collection. */
public class JCollectionAuth {

    private static boolean auth;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }
}
