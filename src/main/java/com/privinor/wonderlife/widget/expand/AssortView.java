/*
 * Keeps a list of tags and a selected index that drawing and touch share. onTouchEvent maps the
 * finger's y to a tag slot, stores it in selectIndex and redraws. onDraw then paints that slot in
 * the highlight colour. Every tag gets an equal share of the view's height, and selectIndex
 * returns to -1 when the finger lifts or the gesture is cancelled.
 */
package com.privinor.wonderlife.widget.expand;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Side index bar: draws the group tags one under another, evenly spaced over its height. Touching
 * or sliding over it reports the tag under the finger to the OnTouchAssortListener, and lifting
 * the finger reports onTouchAssortUp.
 */
public class AssortView extends View {

    /**
     * Told which tag the finger is on, and when it leaves the bar.
     */
    public interface OnTouchAssortListener {
        void onTouchAssortChanged(String s);

        void onTouchAssortUp();
    }

    /**
     * Never null, because setData replaces null with an empty list.
     */
    private List<String> data = new ArrayList<>();
    private OnTouchAssortListener onTouchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no tag is touched; any other value is an index into data.
     */
    private int selectIndex = -1;

    public AssortView(Context context) {
        super(context);
        init();
    }

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AssortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, converted with scaledDensity so it follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        invalidate();
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.onTouchListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        // Example: a height of 260 px with 26 tags gives slots 10 px tall.
        float itemHeight = (float) getHeight() / data.size();
        for (int i = 0; i < data.size(); i++) {
            paint.setColor(i == selectIndex ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            // Centres the text in its slot: the slot's mid y minus half of descent plus ascent.
            // Since ascent is negative, the baseline lands below the mid line.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // The same slot maths as onDraw: y 125 in 260 px with 26 tags gives 12.5, cast to 12. A
        // finger below the bar gives an index past the end, which the check below skips.
        int index = (int) (event.getY() / getHeight() * data.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of slot is reported, so sliding within one tag calls the listener
                // once.
                if (index >= 0 && index < data.size() && index != selectIndex) {
                    selectIndex = index;
                    invalidate();
                    if (onTouchListener != null) {
                        onTouchListener.onTouchAssortChanged(data.get(index));
                    }
                }
                // Consuming the down event keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the selection removes the highlight on the next draw.
                selectIndex = -1;
                invalidate();
                if (onTouchListener != null) {
                    onTouchListener.onTouchAssortUp();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
