// Stand-in for getActivity's Toast library (com.hjq.toast.IToastStrategy), which no Maven
// registry serves. How ToastUtils puts text on screen; the app supplies its own
// (app.dialog.MainThreadToastStrategy) through ToastUtils.setStrategy.
package com.hjq.toast;

import android.widget.Toast;

/** Shows texts through the one Toast that ToastUtils made. */
public interface IToastStrategy {

    /** Receives the Toast that ToastUtils made (and placed with setGravity). */
    void bind(Toast toast);

    /** Shows the text, from any thread. */
    void show(CharSequence text);
}
