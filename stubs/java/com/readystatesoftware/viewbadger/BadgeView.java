/*
 * Stand-in for android-viewbadger's BadgeView (com.readystatesoftware.viewbadger), which no Maven
 * registry serves: a small red count shown over the top-right corner of a target view. show()
 * puts the target and the badge into a FrameLayout in the target's place.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The badge starts hidden, and hide() only hides it. show() builds the wrapper just once, while
 * the badge has no parent and the target sits in a ViewGroup, keeping the target's index and
 * layout params; otherwise show() only makes the badge visible.
 */
public class BadgeView extends TextView {

    private View target;
    private int badgeMargin;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        init();
    }

    private void init() {
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E53935"));
        background.setCornerRadius(100);
        setBackground(background);
        setPadding(8, 0, 8, 0);
        setVisibility(GONE);
    }

    public void setBadgeMargin(int margin) {
        badgeMargin = margin;
    }

    public void show() {
        if (target != null && getParent() == null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(target);
            FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            badgeLp.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
            container.addView(this, badgeLp);
            parent.addView(container, index, lp);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
