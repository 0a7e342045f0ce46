/*
 * Red dot badge, 8dp square, pinned to the top-end corner of a target view. Construction wraps the
 * target in a new FrameLayout that takes its place in the parent, and the dot starts hidden until
 * show is called; setMargin moves it in from the corner.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.privinor.wonderlife.R;

import app.util.DensityUtils;

public class ZDot extends View {
    private Context context;
    private FrameLayout.LayoutParams dotParams;
    private View target;

    public ZDot(Context context, View target) {
        super(context);
        init(context, target);
    }

    private void init(Context context, View target) {
        this.context = context;
        this.target = target;
        dotParams = new FrameLayout.LayoutParams(-2, -2);
        dotParams.gravity = Gravity.TOP | Gravity.END;
        setLayoutParams(dotParams);
        setBackgroundResource(R.drawable.ic_red_dot);
        if (this.target != null) {
            wrapTarget(this.target);
        }
    }

    // Replaces the target in its parent with a FrameLayout holding both the target and this dot
    private void wrapTarget(View target) {
        // The target must already sit in a ViewGroup with layout params; the container reuses
        // those params at the same child index so it fills the target's slot.
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (lp.width == 0) {
            lp.width = -1;
        }

        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(context);
        ViewGroup targetParent = (ViewGroup) parent;
        int index = targetParent.indexOfChild(target);
        targetParent.removeView(target);
        targetParent.addView(container, index, lp);
        container.addView(target);
        setVisibility(GONE);
        container.addView(this);
        targetParent.invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs, so the dot is always 8dp by 8dp whatever its params say.
        int dot = DensityUtils.dpToPx(8);
        setMeasuredDimension(dot, dot);
    }

    public void setMargin(int margin) {
        if (dotParams != null) {
            // The top margin is half the given value and the right margin is the full value;
            // margin 10 gives top 5, right 10.
            dotParams.setMargins(0, margin / 2, margin, 0);
            setLayoutParams(dotParams);
        }
    }

}
