/*
 * Failure hook: onFail carries nothing, while onError carries a message string.
 */
package app.callback;

/**
 * 带错误回调
 */

public interface ErrorCallback {
    public void onFail();

    public void onError(String msg);

}
