/*
 * Binds PaySuccessFragment to its layout. The constructor finds the required tvPrice, btnSeeOrder
 * and btnIndex views in source and sets tvPrice on the fragment. Both buttons get a
 * DebouncingOnClickListener that passes the clicked view to onViewClicked, so one method handles
 * both buttons by their ids. unbind clears the field and the listeners and may be called only
 * once.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class PaySuccessFragment_ViewBinding implements Unbinder {
    private PaySuccessFragment target;

    /**
     * Held only so unbind can detach the button listeners, since the fragment has no fields for
     * these buttons.
     */
    private View btnSeeOrder;
    private View btnIndex;

    @UiThread
    public PaySuccessFragment_ViewBinding(final PaySuccessFragment target, View source) {
        this.target = target;

        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnSeeOrder, "method 'onViewClicked'");
        btnSeeOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is forwarded so onViewClicked can choose its action from the
                // view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnIndex, "method 'onViewClicked'");
        btnIndex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySuccessFragment target = this.target;
        // target doubles as the bound flag: once it is null, a further unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;

        // Each listener holds target, so both are removed to release the fragment from the button
        // views.
        btnSeeOrder.setOnClickListener(null);
        btnSeeOrder = null;
        btnIndex.setOnClickListener(null);
        btnIndex = null;
    }
}
