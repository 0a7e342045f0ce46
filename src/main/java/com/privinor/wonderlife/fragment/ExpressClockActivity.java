/*
 * A full-screen prompt about parcels that have reached the service centre, with a countdown.
 * onCreate reads the extras and calls showExpressInfo, which fills the texts, starts a one-second
 * tick on the main-thread handler and sets up two buttons. Each button opens ExpressConfirmDialog,
 * one for delivery to the door and one for leaving the parcels at the centre. The activity
 * finishes when the countdown reaches zero, when time is not positive, or when the dialog reports
 * success or failure. Back presses are ignored, and the static instance points to the live
 * activity until onDestroy.
 */
package com.privinor.wonderlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.privinor.wonderlife.R;

import app.dialog.ExpressConfirmDialog;
import app.util.DateUtil;

public class ExpressClockActivity extends Activity {
    private String idList;
    private boolean running;
    /**
     * -1 means no countdown has been started; showExpressInfo checks this so that only one tick
     * runnable is created.
     */
    private Long restTime = -1L;
    private Handler handler = new Handler();
    private Runnable tickRunnable;
    /**
     * Same object as this, kept so that the click listeners have a context to pass to the dialogs.
     */
    private Activity hostActivity;

    public static ExpressClockActivity instance;

    public ExpressConfirmDialog.ConfirmCallback sendCallback = new ExpressConfirmDialog.ConfirmCallback() {
        @Override
        public void onSuccess(String message) {
            finish();
        }

        @Override
        public void onFailure() {
            finish();
        }
    };

    /**
     * Stops the countdown: clearing running stops the tick from posting itself again, and removing
     * all callbacks drops any tick already queued.
     */
    private void reset() {
        restTime = -1L;
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void showExpressInfo(int minutes, Long time, int count, String ids) {
        try {
            idList = ids;

            ((TextView) findViewById(R.id.tv_express)).setText("你有" + count + "个快递到达服务中心");
            ((TextView) findViewById(R.id.tv_wait_time)).setText("请确认是否让快递员送件上门？快递员将等待您" + minutes + "分钟");

            final TextView tvTime = ((TextView) findViewById(R.id.tv_time));
            TextView btnSend = ((TextView) findViewById(R.id.btn_send));
            TextView btnSave = ((TextView) findViewById(R.id.btn_save));

            // A time of zero or less finishes the activity at once, without a countdown.
            if (time > 0) {
                running = true;

                // Start the one-second countdown only once
                if (restTime < 0) {
                    tickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // One is subtracted per second; with time 180, ticks show 179, 178, …
                            // and the activity finishes on the 180th tick.
                            restTime -= 1;
                            if (restTime == 0) {
                                finish();
                            }
                            tvTime.setText(DateUtil.formatDuration(restTime));

                            // The tick keeps posting itself while running is true; only reset,
                            // called from onDestroy, clears it.
                            if (running) {
                                handler.postDelayed(this, 1000);
                            }
                        }
                    };
                    handler.postDelayed(tickRunnable, 1000);
                }

                // Set after the first tick is posted, so the tick one second later counts down
                // from time; a later call only replaces the remaining time and does not start a
                // second timer.
                restTime = time;
                tvTime.setText(DateUtil.formatDuration(time));
            } else {
                finish();
            }

            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons share sendCallback, so either result of the dialog closes this
                    // screen.
                    new ExpressConfirmDialog(hostActivity, "athome", idList,
                            12, sendCallback)
                            .show();
                }
            });
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ExpressConfirmDialog(hostActivity, "stayhere", idList,
                            13, sendCallback)
                            .show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_clock);

        hostActivity = this;
        instance = this;

        Intent intent = getIntent();
        // rest_time counts one-second ticks, so the default 180 matches the default of 3 minutes
        // shown in the text.
        showExpressInfo(intent.getIntExtra("min", 3), intent.getLongExtra("rest_time", 180),
                intent.getIntExtra("count", 1), intent.getStringExtra("ids"));
    }

    @Override
    public void onDestroy() {
        // Removes the tick, then reset clears every pending message on the handler.
        handler.removeCallbacks(tickRunnable);
        reset();

        instance = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }
}
