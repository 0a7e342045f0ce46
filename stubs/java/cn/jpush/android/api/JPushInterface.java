// Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface), which no Maven
// registry serves. There is no push server here: the alias is only recorded on the device
// (a private SharedPreferences file), and each alias operation is answered, on the main
// thread, to the app's JPushMessageService subclass named in the manifest, as the SDK would.
// Notification settings are read and opened through the real Android APIs.
// deliverNotification(...) is this stand-in's own hook (not an SDK call) for a run or test that
// wants to play the push server: as the SDK does, it posts the notification (title and text, in
// the look the app set with setDefaultPushNotificationBuilder) through Android's
// NotificationManager and hands it to the app's service; a tap on it (its content intent)
// reaches the service's onNotifyMessageOpened.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.service.JPushMessageService;

/** Static entry points of the push SDK that the app calls. */
public class JPushInterface {

    private static final String PREFS = "jpush_standin";
    private static final String KEY_ALIAS = "alias";
    private static final String CHANNEL = "JPush";
    private static final String ACTION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String EXTRA_MESSAGE = "cn.jpush.android.NOTIFICATION_MESSAGE";

    private static boolean initialized;
    private static boolean smartPushEnabled = true;
    private static BasicPushNotificationBuilder defaultBuilder;
    private static String lastOpenedMsgId;
    private static int lastNotificationId;
    /** The application whose taps on notifications the stand-in hears. */
    private static Context tapsHeardBy;

    private JPushInterface() {
    }

    public static void init(Context context) {
        // Only a flag is set; the SDK's own init also starts the push service, and none of that
        // happens in this stub.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
        smartPushEnabled = enable;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** 1 when the app may post notifications, 0 when the user turned them off. */
    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    /** Opens the system page of this app's notification settings. */
    public static void goToAppNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The SDK reports the open to its server; here it is only remembered. */
    public static void reportNotificationOpened(Context context, String msgId, byte platform) {
        lastOpenedMsgId = msgId;
    }

    // ---- alias ----

    public static void setAlias(Context context, int sequence, String alias) {
        // The alias never leaves the device: it is written to the prefs and answered at once
        // through deliver. Because the answer is posted to the main looper, a caller on the main
        // thread gets the callback only after this method returns.
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        answerAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        answerAlias(context, sequence, null);
    }

    // ---- stand-in hook ----

    /**
     * Plays the push server: on the main thread, posts the notification and hands it to the
     * app's JPushMessageService subclass as arrived, and then taps it when {@code open} is true.
     */
    public static void deliverNotification(Context context, final NotificationMessage message,
                                           final boolean open) {
        final Context app = context.getApplicationContext();
        deliver(app, new ServiceCall() {
            @Override
            public void call(JPushMessageService service) {
                PendingIntent tap = showNotification(app, message);
                service.onNotifyMessageArrived(app, message);
                if (open) {
                    try {
                        tap.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // ---- internals ----

    private interface ServiceCall {
        void call(JPushMessageService service);
    }

    /**
     * Posts the notification in the shade, with the next notification id, and returns its content
     * intent: a broadcast that this stand-in hears and hands to the app's service as opened.
     */
    private static PendingIntent showNotification(final Context app, NotificationMessage message) {
        if (tapsHeardBy != app) {
            tapsHeardBy = app;
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final NotificationMessage opened = (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
                    deliver(app, new ServiceCall() {
                        @Override
                        public void call(JPushMessageService service) {
                            service.onNotifyMessageOpened(app, opened);
                        }
                    });
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(receiver, new IntentFilter(ACTION_OPENED), Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(receiver, new IntentFilter(ACTION_OPENED));
            }
        }
        // Ids count up from 1 for the process and also serve as the PendingIntent request code.
        // With FLAG_UPDATE_CURRENT, the second delivery (id 2) therefore gets its own intent
        // instead of overwriting the message extra of the first (id 1).
        message.notificationId = ++lastNotificationId;
        Intent intent = new Intent(ACTION_OPENED).setPackage(app.getPackageName()).putExtra(EXTRA_MESSAGE, message);
        PendingIntent tap = PendingIntent.getBroadcast(app, message.notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(defaultBuilder != null && defaultBuilder.statusBarDrawable != 0
                        ? defaultBuilder.statusBarDrawable : app.getApplicationInfo().icon)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setContentIntent(tap);
        if (defaultBuilder != null) {
            builder.setDefaults(defaultBuilder.notificationDefaults);
        }
        Notification notification = builder.build();
        if (defaultBuilder != null) {
            notification.flags |= defaultBuilder.notificationFlags;
        }
        manager.notify(message.notificationId, notification);
        return tap;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void answerAlias(Context context, final int sequence, final String alias) {
        final Context app = context.getApplicationContext();
        deliver(app, new ServiceCall() {
            @Override
            public void call(JPushMessageService service) {
                service.onAliasOperatorResult(app, new JPushMessage(sequence, 0, alias, null));
            }
        });
    }

    /** Runs the call on the main thread against the manifest's JPushMessageService, if any. */
    private static void deliver(final Context context, final ServiceCall call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If no service in the manifest extends JPushMessageService, the call is dropped
                // without any report.
                JPushMessageService service = findMessageService(context);
                if (service != null) {
                    call.call(service);
                }
            }
        });
    }

    private static JPushMessageService findMessageService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo serviceInfo : info.services) {
                Class<?> cls;
                try {
                    cls = Class.forName(serviceInfo.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (JPushMessageService.class.isAssignableFrom(cls)) {
                    // A new instance is made for every call with the no-argument constructor, and
                    // the system never starts it. It therefore keeps no field values from one
                    // callback to the next.
                    return (JPushMessageService) cls.getDeclaredConstructor().newInstance();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
