/*
 * Progress dialog that appears only after a delay, so short operations finish without it flashing
 * on screen. showAfterDelay sleeps on a TaskExecutor thread, then shows the dialog on the UI
 * thread only if dismiss() has not cleared the shared pending flag in the meantime. show()
 * delegates to it with a one-second delay.
 */
package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import app.core.TaskExecutor;

public class LoadingDialog extends ProgressDialog {
    private boolean pending = true;
    private Activity activity;

    public LoadingDialog(Activity context) {
        super(context);
        activity = context;
        // setLoadingMessage turns outside-touch cancelling on, so the next line switches it back
        // off; a later setLoadingMessage call re-enables it.
        setLoadingMessage("");
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingMessage(String message) {
        super.setMessage(message);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        pending = false;
        if (isShowing()) {
            // Hides rather than dismisses, so the same instance can be shown again later.
            super.hide();
        }
    }

    public void showAfterDelay(int delay) {
        pending = true;
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                    if (pending) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // Skipped when the activity is finishing, because showing a
                                    // dialog on a window that is going away can throw.
                                    if (!activity.isFinishing()) {
                                        // Calls the framework show() directly; calling this.show()
                                        // would re-enter showAfterDelay and reschedule without
                                        // end.
                                        LoadingDialog.super.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void show() {
        showAfterDelay(1000);
    }
}
