/*
 * Binds PayModeFragment to its layout. The constructor looks up the required tvTotal and btnPay
 * views in source, assigns tvTotal to the fragment and forwards btnPay clicks to onViewClicked
 * through a DebouncingOnClickListener, which ignores rapid repeat clicks. unbind reverses the
 * binding and can run only once.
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

public class PayModeFragment_ViewBinding implements Unbinder {
    private PayModeFragment target;

    /**
     * Kept only so unbind can detach the click listener, because the fragment has no field for
     * this button.
     */
    private View btnPay;

    @UiThread
    public PayModeFragment_ViewBinding(final PayModeFragment target, View source) {
        this.target = target;

        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnPay, "method 'onViewClicked'");
        btnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayModeFragment target = this.target;
        // target serves as the bound marker: null means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotal = null;

        // The anonymous listener holds target, so removing it stops the button from keeping the
        // fragment alive.
        btnPay.setOnClickListener(null);
        btnPay = null;
    }
}
