/*
 * Reports either a message string or a cancellation to the listener.
 */
package app.callback;

public interface MessageCallback {

    void onMessage(String msg);

    void onCancel();
}
