/*
 * Routes every toast text onto the main looper. show displays at once when already on that looper;
 * otherwise it posts a message, and handleMessage turns it back into the same display call.
 * display needs the Toast given to bind.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.hjq.toast.IToastStrategy;

/**
 * Toast strategy that BaseApplication gives to ToastUtils: each text replaces the one on the
 * shared Toast and is shown on the main thread; texts from other threads are posted there.
 */
public class MainThreadToastStrategy extends Handler implements IToastStrategy {

    private Toast toast;

    public MainThreadToastStrategy() {
        super(Looper.getMainLooper());
    }

    @Override
    public void bind(Toast toast) {
        this.toast = toast;
    }

    @Override
    public void show(CharSequence text) {
        if (Looper.myLooper() == getLooper()) {
            display(text);
        } else {
            obtainMessage(0, text).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        display((CharSequence) msg.obj);
    }

    private void display(CharSequence text) {
        toast.setText(text);
        toast.show();
    }
}
