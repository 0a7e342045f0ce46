/*
 * Overrides only measuring: the height spec is replaced so the grid reports the full height of all
 * its rows instead of a scrolling window.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that does not scroll by itself: it measures all its rows, so it can sit inside a
 * ScrollView with the rest of a form.
 */
public class ZGridView extends GridView {

    public ZGridView(Context context) {
        super(context);
    }

    public ZGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large size that still fits in the spec's size bits, whose top two bits carry the
        // mode. AT_MOST with this size lets the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
