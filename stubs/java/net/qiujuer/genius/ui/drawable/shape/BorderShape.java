/*
 * Stand-in for Genius-Android's BorderShape (net.qiujuer.genius:ui), which no Maven registry
 * serves: a shape that paints only its borders, each as wide as the matching side of the RectF.
 */
package net.qiujuer.genius.ui.drawable.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

public class BorderShape extends RectShape {

    private final RectF border;

    public BorderShape(RectF border) {
        this.border = border;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF r = rect();
        if (border.left > 0) canvas.drawRect(r.left, r.top, r.left + border.left, r.bottom, paint);
        if (border.top > 0) canvas.drawRect(r.left, r.top, r.right, r.top + border.top, paint);
        if (border.right > 0) canvas.drawRect(r.right - border.right, r.top, r.right, r.bottom, paint);
        if (border.bottom > 0) canvas.drawRect(r.left, r.bottom - border.bottom, r.right, r.bottom, paint);
    }
}
