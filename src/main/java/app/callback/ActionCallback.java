/*
 * Single no-argument hook that a caller runs when an action happens.
 */
package app.callback;

/**
 * 动作回调
 */

public interface ActionCallback {
    public void onAction();

}
