/*
 * Passes one untyped value to the listener through onValue.
 */
package app.callback;

public interface ValueCallback {
    void onValue(Object key);
}
