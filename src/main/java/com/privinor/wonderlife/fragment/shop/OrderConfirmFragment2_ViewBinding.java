/*
 * Connects OrderConfirmFragment2 to its layout. After the base class binds its own views, the
 * constructor finds tvTotal and btnConfirm in the source view, stores them in the fragment's
 * fields and sends button clicks to onViewClicked. unbind undoes this once: it clears those fields
 * and the click listener, then lets the base class clear its own bindings.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;

public class OrderConfirmFragment2_ViewBinding extends BaseRecyclerFragment_ViewBinding {

    private OrderConfirmFragment2 target;

    @UiThread
    public OrderConfirmFragment2_ViewBinding(final OrderConfirmFragment2 target, View source) {
        super(target, source);
        this.target = target;

        // This is a required lookup, so a missing view makes Utils fail with the quoted field name
        // in its message.
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        buttonView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View buttonView;

    @Override
    public void unbind() {
        OrderConfirmFragment2 target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTotal = null;
        target.btnConfirm = null;

        buttonView.setOnClickListener(null);
        buttonView = null;

        super.unbind();
    }
}
