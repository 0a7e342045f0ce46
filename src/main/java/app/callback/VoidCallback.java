/*
 * Signals completion with no result through onComplete.
 */
package app.callback;

public interface VoidCallback {
    void onComplete();
}
