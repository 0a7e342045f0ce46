/*
 * Two-branch hook; the caller reports one of two outcomes through it.
 */
package app.callback;

public interface DualCallback {
    void onFirst();
    void onSecond();
}
