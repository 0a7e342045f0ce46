/*
 * Connects ViewRefundHeader's two TextView fields to views found by id, and disconnects them
 * later. The constructor assigns both fields. unbind clears them, and it may succeed only once per
 * binding.
 */
package com.privinor.wonderlife.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ViewRefundHeader_ViewBinding implements Unbinder {
    private ViewRefundHeader target;

    @UiThread
    public ViewRefundHeader_ViewBinding(ViewRefundHeader target) {
        // Uses the header itself as the root to search for the views, which is the case for a view
        // that inflated its own layout.
        this(target, target);
    }

    @UiThread
    public ViewRefundHeader_ViewBinding(ViewRefundHeader target, View source) {
        this.target = target;

        // Throws if a view with this id is missing or has the wrong type, so a layout change shows
        // up at bind time instead of later as a null field.
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
        target.tvRefundNo = Utils.findRequiredViewAsType(source, R.id.tvRefundNo, "field 'tvRefundNo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewRefundHeader target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOrderNo = null;
        target.tvRefundNo = null;
    }
}
