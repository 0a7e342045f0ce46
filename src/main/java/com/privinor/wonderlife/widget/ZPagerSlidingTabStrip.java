/*
 * Adds two setters that forward to SlidingTabLayout's own, so callers can use them under these
 * names.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The app's tab strip over a ViewPager: a SlidingTabLayout with the two setters its screens use
 * under their own names (text size in sp, and a side padding that shortens the indicator line).
 */
public class ZPagerSlidingTabStrip extends SlidingTabLayout {

    public ZPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public ZPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextSize(int textSize) {
        // The int is passed on as the library's text size in sp.
        setTextsize(textSize);
    }

    public void setTablinePadding(int padding) {
        // The same padding goes on the left and right of the indicator, and the top and bottom
        // margins are set to 0.
        setIndicatorMargin(padding, 0, padding, 0);
    }
}
