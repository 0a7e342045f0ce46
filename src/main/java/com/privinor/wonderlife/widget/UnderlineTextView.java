/*
 * Text view that paints a solid bar along its bottom edge in the current default text colour, 2dp
 * tall, and lifts the bar by 0, 3 or 4dp depending on text size. Every padding request gets the
 * bar height added to its bottom so text stays clear of it, and each setText call recomputes the
 * lift that onDraw uses.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlineTextView extends AppCompatTextView {

    private final Paint underlinePaint = new Paint();

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initUnderlineHeight(context, attrs);
    }

    private int underlineHeight = 0;
    private void initUnderlineHeight(Context context, AttributeSet attrs) {
        // Converted once to pixels; at a display density of 3 this yields 6px.
        underlineHeight = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The colour is read on every draw so the bar follows later text colour changes.
        underlinePaint.setColor(getTextColors().getDefaultColor());
        canvas.drawRect(0, getHeight() - underlineHeight - underlineOffset, getWidth(), getHeight() - underlineOffset, underlinePaint);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom + underlineHeight);
    }

    private int underlineOffset = 0;
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // getTextSize is in pixels, so for example 96px gives a 4dp lift and 80px gives 3dp.
        if(getTextSize() > 90){
            underlineOffset = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        }else if(getTextSize() > 75){
            underlineOffset = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        }else{
            underlineOffset = 0;
        }
    }
}
