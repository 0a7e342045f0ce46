// Stand-in for the JPush Android SDK (cn.jpush.android.service.JCommonService), which no Maven
// registry serves. In the SDK it keeps the push connection alive; here there is no connection,
// so it is a Service that does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base of the app's long-running push service. */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
