/*
 * Returns false from onTouchEvent, so the list itself never handles a gesture and the event goes
 * back up to the parent's handling.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that ignores touches itself: it never scrolls, and a tap on its blank area falls
 * through to the row that holds it. Its own item views still receive their clicks.
 */
public class RecyclerViewNoTouch extends RecyclerView {

    public RecyclerViewNoTouch(Context context) {
        super(context);
    }

    public RecyclerViewNoTouch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewNoTouch(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Because the down event is not consumed here, this view gets no further events of that
        // gesture and so can never drag or fling.
        return false;
    }
}
