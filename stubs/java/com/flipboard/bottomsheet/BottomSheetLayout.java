// Stand-in for Flipboard's bottomsheet library (com.flipboard.bottomsheet.BottomSheetLayout),
// which no Maven registry serves. A FrameLayout around the screen's content that can show one
// sheet view pinned to its bottom over a dimmed layer; tapping the dimmed layer dismisses it.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/** Layout that presents a bottom sheet over its content. */
public class BottomSheetLayout extends FrameLayout {

    private View dimView;
    private View sheetView;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    /** Shows the view as the sheet, replacing any sheet that is showing. */
    public void showWithSheetView(View view) {
        if (sheetView != null) {
            dismissSheet();
        }
        dimView = new View(getContext());
        dimView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        dimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sheetView = view;
        // The sheet appears at once at its full height, with no slide animation or dragging,
        // unlike the library, which animates it in and lets it be swiped down.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismissSheet() {
        if (sheetView != null) {
            removeView(sheetView);
            sheetView = null;
        }
        if (dimView != null) {
            removeView(dimView);
            dimView = null;
        }
    }
}
