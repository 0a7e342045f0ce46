/*
 * Draws the page dots for a youth banner. One circle is drawn per page, left to right, all of the
 * same size. The current page is painted with the selected color and the rest with the normal
 * color. Sizes, spacing, count and colors all come from the inherited config. onMeasure computes
 * the radii, vertical center and view size that onDraw uses. With fewer than two pages nothing is
 * drawn and no size is set here.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

/**
 * 圆盘指示器
 */

public class CircleIndicator extends BaseIndicator {
    /**
     * Both radii are half of config's normal width and are recomputed on each measure. centerY is
     * set only in onMeasure, so drawing relies on a measure pass having run first.
     */
    private int selectedRadius;
    private int normalRadius;
    private int centerY;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getNormalWidth() / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        int radius;
        // With zero or one page there is nothing to indicate. onMeasure also returns early here
        // and keeps whatever size super.onMeasure chose.
        if (count <= 1) {
            return;
        } else {
            float left = 0;
            for (int i = 0; i < count; i++) {
                if (config.getCurrentPosition() == i) {
                    mPaint.setColor(config.getSelectedColor());
                } else {
                    mPaint.setColor(config.getNormalColor());
                }
                radius = normalRadius;
                if (config.getCurrentPosition() == i) {
                    radius = selectedRadius;
                }
                final int width = config.getNormalWidth();
                float y = centerY;
                // Each circle touches the current left edge. Example: normal width 10 and spacing
                // 6 give centers at x = 5, 21 and 37.
                canvas.drawCircle(left + radius, y, radius, mPaint);
                left = left + width + config.getIndicatorSpace();
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        } else {
            normalRadius = config.getNormalWidth() / 2;
            selectedRadius = config.getNormalWidth() / 2;
            centerY = Math.max(selectedRadius, normalRadius);
            // Equals count × normalWidth + (count − 1) × spacing. For 3 dots of width 10 with
            // spacing 6, this is 10 + 12 + 20 = 42, which is exactly the right edge of the last
            // circle drawn.
            int width = config.getNormalWidth() + (count - 1) * config.getIndicatorSpace() + config.getNormalWidth() * (count - 1);
            int height = Math.max(config.getNormalWidth(), config.getNormalWidth());
            setMeasuredDimension(width, height);
        }
    }
}
