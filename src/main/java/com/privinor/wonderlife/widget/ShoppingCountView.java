/*
 * Builds its three text views in code and keeps the count in shoppingCount, which only
 * setShoppingCount writes and always keeps at 0 or more. The two click handlers compute the next
 * count and pass it through the listener in opposite orders. Plus shows the new count first and
 * then reports it; minus asks first and shows the new count only on approval. setShoppingCount
 * never calls the listener, so a caller can restore a count from its own data without a loop.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Count stepper of a product row: a minus button, the count and a plus button. A plus tap raises
 * the shown count and reports it through onIncrease; a minus tap reports the lowered count through
 * onDecrease, and the shown count drops only when the listener returns true. The minus button and
 * the count are hidden while the count is 0.
 */
public class ShoppingCountView extends LinearLayout {

    private TextView minusView;
    private TextView countView;
    private TextView plusView;
    /**
     * Never negative, because every change goes through setShoppingCount.
     */
    private int shoppingCount;
    private View animTargetView;
    /**
     * May be null, and then both buttons change the count on their own.
     */
    private ShoppingClickListener listener;

    public ShoppingCountView(Context context) {
        super(context);
        init(context);
    }

    public ShoppingCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShoppingCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = createButton(context, "-");
        countView = new TextView(context);
        countView.setGravity(Gravity.CENTER);
        // 28 dp converted to pixels, so a one-digit count does not narrow the row.
        countView.setMinWidth((int) (28 * getResources().getDisplayMetrics().density));
        countView.setTextColor(Color.parseColor("#333333"));
        plusView = createButton(context, "+");
        addView(minusView);
        addView(countView);
        addView(plusView);

        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the count from going below 0 if a click reaches the button at 0.
                if (shoppingCount <= 0) {
                    return;
                }
                int newCount = shoppingCount - 1;
                // Example: at 2, newCount 1 goes to onDecrease. true shows 1, false leaves 2
                // shown. With no listener, the decrement always applies.
                if (listener == null || listener.onDecrease(newCount)) {
                    setShoppingCount(newCount);
                }
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int newCount = shoppingCount + 1;
                // The count is shown before the listener hears of it, and onIncrease returns
                // nothing, so a plus tap cannot be refused.
                setShoppingCount(newCount);
                if (listener != null) {
                    listener.onIncrease(newCount);
                }
            }
        });
        // Starting at 0 also sets the initial hidden state of the minus button and the count.
        setShoppingCount(0);
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        // Both buttons are 24 dp squares, converted to pixels.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        button.setLayoutParams(new LayoutParams(size, size));
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextColor(Color.parseColor("#FF6666"));
        return button;
    }

    /**
     * Shows the given count without notifying the listener.
     */
    public void setShoppingCount(int count) {
        // Example: -3 is stored and shown as 0.
        shoppingCount = Math.max(count, 0);
        countView.setText(String.valueOf(shoppingCount));
        // INVISIBLE rather than GONE keeps the hidden views' space, so the plus button does not
        // shift when the count leaves 0.
        int visibility = shoppingCount > 0 ? VISIBLE : INVISIBLE;
        minusView.setVisibility(visibility);
        countView.setVisibility(visibility);
    }

    public int getShoppingCount() {
        return shoppingCount;
    }

    /**
     * The view an added item flies to, such as the cart icon.
     */
    public void setAnimTargetView(View animTargetView) {
        this.animTargetView = animTargetView;
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnShoppingClickListener(ShoppingClickListener listener) {
        this.listener = listener;
    }

    public interface ShoppingClickListener {

        /**
         * Called after a plus tap with the count now shown.
         */
        void onIncrease(int shoppingCount);

        /**
         * Called on a minus tap with the lowered count; returning true lets the view show it.
         */
        boolean onDecrease(int shoppingCount);
    }
}
