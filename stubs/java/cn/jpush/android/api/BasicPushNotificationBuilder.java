// Stand-in for the JPush Android SDK (cn.jpush.android.api.BasicPushNotificationBuilder), which
// no Maven registry serves. Holds the look of push notifications as the app configures it.
package cn.jpush.android.api;

import android.content.Context;

/** Default look of push notifications: icon, flags and defaults, as public fields. */
public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;
    public String developerArg0;

    protected final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
