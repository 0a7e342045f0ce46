/*
 * Wires PayModeFragment's views and click handlers: the constructor looks up each required view in
 * the inflated source, assigns it to the fragment's public fields and attaches debouncing
 * listeners, and unbind reverses all of it. Both payment rows route to onViewClicked(View), which
 * switches on the view id, while btnPay routes to the no-argument onViewClicked. The three view
 * fields are kept only so that unbind can remove those listeners.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class PayModeFragment_ViewBinding implements Unbinder {
    private PayModeFragment target;

    private View lZXView;
    private View btnPayView;
    private View lAliView;

    @UiThread
    public PayModeFragment_ViewBinding(final PayModeFragment target, View source) {
        this.target = target;

        target.ivCheck1 = Utils.findRequiredViewAsType(source, R.id.ivCheck1, "field 'ivCheck1'", ImageView.class);
        target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.ivCheck2, "field 'ivCheck2'", ImageView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // lZX is looked up once and serves both as a bound field and as a click source, so a
        // missing or wrongly typed view fails here with the quoted description.
        View view = Utils.findRequiredView(source, R.id.lZX, "field 'lZX' and method 'onViewClicked'");
        target.lZX = Utils.castView(view, R.id.lZX, "field 'lZX'", LinearLayout.class);
        lZXView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been posted
        // through, so a double tap does not reach the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPay, "method 'onViewClicked'");
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.lAli, "method 'onViewClicked'");
        lAliView = view;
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
        PayModeFragment target = this.target;
        // A second call throws, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCheck1 = null;
        target.ivCheck2 = null;
        target.tvTotal = null;
        target.tvMoney = null;
        target.tvTitle = null;
        target.lZX = null;

        // Removing the listeners stops the views from keeping a reference back to the fragment.
        lZXView.setOnClickListener(null);
        lZXView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        lAliView.setOnClickListener(null);
        lAliView = null;
    }
}
