/*
 * A banner indicator that reads the page count and current page from the banner's config and
 * paints them as text on a fixed 30×15 dp rounded badge. Both measuring and drawing skip the badge
 * when there is one page or none, so such a banner shows nothing.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

import app.util.DensityUtils;

/**
 * 数字指示器: draws "current/total" (e.g. 2/5) on a rounded dark badge, like CircleIndicator
 * draws dots.
 */
public class NumIndicator extends BaseIndicator {
    private int width;
    private int height;
    private int radius;

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The text is 10 dp and centred on the x it is drawn at, which lets onDraw place it at the
        // badge's mid width.
        mPaint.setTextSize(DensityUtils.dp2px(10));
        mPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        width = DensityUtils.dp2px(30);
        height = DensityUtils.dp2px(15);
        radius = DensityUtils.dp2px(15);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        // Like CircleIndicator, a single page shows no indicator.
        if (count <= 1) {
            return;
        }
        // The badge has a fixed size, whatever the text.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        RectF rectF = new RectF(0, 0, width, height);
        // Black with partial alpha, so the banner image shows through the badge.
        mPaint.setColor(Color.parseColor("#70000000"));
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
        // currentPosition counts from 0, so position 1 of 5 pages reads 2/5.
        String text = (config.getCurrentPosition() + 1) + "/" + count;
        mPaint.setColor(Color.WHITE);
        // A baseline at 70% of the height, about 10.5 dp of 15 dp, keeps the 10 dp digits roughly
        // centred vertically.
        canvas.drawText(text, width / 2f, (float) (height * 0.7), mPaint);
    }
}
