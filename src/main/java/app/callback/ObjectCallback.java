/*
 * Passes one untyped result; the receiver must cast it itself.
 */
package app.callback;

public interface ObjectCallback {
    void onResult(Object o);
}
