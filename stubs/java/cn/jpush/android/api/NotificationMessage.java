// Stand-in for the JPush Android SDK (cn.jpush.android.api.NotificationMessage), which no Maven
// registry serves. A plain value object: a run or test fills the public fields and hands it to
// the app's JPushMessageService subclass (e.g. PushMessageService.onNotifyMessageOpened).
package cn.jpush.android.api;

import java.io.Serializable;

/** One notification as delivered by the push service. */
public class NotificationMessage implements Serializable {

    public String msgId;
    public int notificationId;
    public String appkey;
    public String notificationTitle;
    public String notificationContent;
    /** JSON text of the extras the server attached. */
    public String notificationExtras;
    public byte platform;

    public NotificationMessage() {
    }

    public NotificationMessage(String msgId, String title, String content, String extras) {
        this.msgId = msgId;
        this.notificationTitle = title;
        this.notificationContent = content;
        this.notificationExtras = extras;
    }

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", title='" + notificationTitle + "', content='" + notificationContent
                + "', extras='" + notificationExtras + "', platform=" + platform + "}";
    }
}
