/*
 * A text view that counts down to an end time. setStopTime fixes the end and runs the tick at
 * once, and the tick reposts itself every second while running is true. stop and cancel clear the
 * flag and drop any queued tick. Detaching only drops the queued tick, and reattaching restarts it
 * if running is still set.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Countdown label for a sale that ends: shows the time left as "d天 HH:MM:SS" (days only when
 * there are any), ticking once a second until it reaches zero or is stopped.
 */
public class CountDownView extends AppCompatTextView {

    /**
     * Absolute end time in epoch milliseconds, compared with System.currentTimeMillis on each
     * tick.
     */
    private long endTime;
    private boolean running;

    /**
     * running is checked first, so a tick already queued when stop ran does nothing.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endTime - System.currentTimeMillis();
            // At or past the end it shows 00:00:00, clears running and posts nothing more.
            if (left <= 0) {
                running = false;
                show(0);
                return;
            }
            show(left);
            // Reposts itself one second later.
            postDelayed(this, 1000);
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down to the given time. The shop sends the time left in milliseconds
     * (chaTime); a value that is already an instant (epoch milliseconds) is taken as the end.
     */
    public void setStopTime(long time) {
        // Stopping first drops any queued tick, so repeated calls never leave two tick chains
        // running.
        stop();
        // Example: time 90000 becomes now plus 90 seconds.
        endTime = time > 1000000000000L ? time : System.currentTimeMillis() + time;
        running = true;
        // Runs at once, so the first value shows without waiting a second.
        tick.run();
    }

    /** Stops ticking; the last shown time stays. */
    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    /** Same as {@link #stop()}. */
    public void cancel() {
        stop();
    }

    private void show(long millis) {
        // Example: 90061000 ms is 90061 s, which is 1 day, 1 h, 1 min and 1 s, shown as 1天
        // 01:01:01.
        long seconds = millis / 1000;
        long days = seconds / 86400;
        long h = seconds % 86400 / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        String text = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        setText(days > 0 ? days + "天 " + text : text);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts with the time left now, catching up for the time spent detached.
        if (running) {
            removeCallbacks(tick);
            tick.run();
        }
    }
}
