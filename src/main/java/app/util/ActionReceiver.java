/*
 * Listens for one broadcast action, registering itself as soon as it is constructed, and hands the
 * Serializable extra "bean" to a BaseCallback as a Base or as null. Callers must later call
 * unregister with the context that registered it.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.privinor.wonderlife.bean.Base;

import app.callback.BaseCallback;

/**
 * 动态注册的action广播接收器
 */
public class ActionReceiver extends BroadcastReceiver {
    private BaseCallback callback;

    //构造方法直接注册接收器
    public ActionReceiver(Context cxt, String action, BaseCallback receiveInterface) {
        callback = receiveInterface;
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // Android 13 added the export flag for receivers registered at run time; NOT_EXPORTED
        // keeps out broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cxt.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            cxt.registerReceiver(this, filter);
        }
    }

    public void unregister(Context cxt) {
        cxt.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            callback.onBean(null);
            return;
        }
        // A missing extra and an extra that is not a Base both reach the callback as null.
        Object bean = intent.getSerializableExtra("bean");
        callback.onBean(bean instanceof Base ? (Base) bean : null);
    }
}
