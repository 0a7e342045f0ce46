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

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, hSpace, vSpace);
    }
}
