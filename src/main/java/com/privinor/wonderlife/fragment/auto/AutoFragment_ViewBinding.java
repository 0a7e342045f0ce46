/*
 * Connects AutoFragment to its inflated layout. The constructor finds tvMoney, tvTip and lRecharge
 * in the source view and stores them in the fragment's public fields, and a click on lRecharge
 * calls onViewClicked. unbind undoes both steps and may run only once.
 */
package com.privinor.wonderlife.fragment.auto;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class AutoFragment_ViewBinding implements Unbinder {
    private AutoFragment target;

    private View rechargeView;

    @UiThread
    public AutoFragment_ViewBinding(final AutoFragment target, View source) {
        this.target = target;

        View view;
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        // This lookup is required: a layout without this id fails here with the given description
        // instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.lRecharge, "field 'lRecharge' and method 'onViewClicked'");
        target.lRecharge = Utils.castView(view, R.id.lRecharge, "field 'lRecharge'", LinearLayout.class);
        rechargeView = view;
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
        AutoFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.tvTip = null;
        target.lRecharge = null;

        // The anonymous listener holds the fragment, so it is detached before the view reference
        // is dropped.
        rechargeView.setOnClickListener(null);
        rechargeView = null;

    }
}
