// Stand-in for the JPush Android SDK (cn.jpush.android.api.CustomMessage), which no Maven
// registry serves. A plain value object for a custom (non-notification) push message.
package cn.jpush.android.api;

import java.io.Serializable;

/** A custom message pushed to the app without a notification. */
public class CustomMessage implements Serializable {

    public String messageId;
    public String appKey;
    public String title;
    public String message;
    public String contentType;
    public String extra;

    public CustomMessage() {
    }

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='"
                + message + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
