/*
 * getItemOffsets reserves the same right and bottom gap around every item, and onDraw paints those
 * gaps only when a colour was given. Because offsets go only to the right and bottom, the first
 * column and row sit flush with the list's left and top content edges.
 */
package app.dialog.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of hSpace pixels after each item horizontally and vSpace pixels below it, so a
 * list or grid shows its background between the items.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int hSpace;
    private final int vSpace;

    public SpaceItemDecoration(int hSpace, int vSpace) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
    }

    /**
     * Same gaps, painted in the given colour instead of showing the list's background
     * (ViewShopFooter).
     */
    public SpaceItemDecoration(int hSpace, int vSpace, int color) {
        this(hSpace, vSpace);
        gapPaint = new android.graphics.Paint();
        gapPaint.setColor(color);
    }

    /**
     * Null unless the colour constructor ran; onDraw checks this to skip painting.
     */
    private android.graphics.Paint gapPaint;

    @Override
    public void onDraw(android.graphics.Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (gapPaint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Paints the right strip, including the bottom-right corner. For example, a child
            // spanning x 0–100 and y 0–50, with gaps 8 and 4, gets x 100–108, y 0–54.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + hSpace, child.getBottom() + vSpace, gapPaint);
            // Paints the bottom strip under the child only, so the corner is not painted twice;
            // the same child gets x 0–100, y 50–54.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + vSpace, gapPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets, including the last one, so a gap also follows the
        // final row and column.
        outRect.set(0, 0, hSpace, vSpace);
    }
}
