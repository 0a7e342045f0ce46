/*
 * Binds OrderConfirmFragment's total text and confirm button from the root view, and sends confirm
 * clicks through a debouncing listener to onViewClicked. unbind reverses this once: a second call
 * throws, and the parent binding is cleared last.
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

public class OrderConfirmFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private OrderConfirmFragment target;

    /**
     * Kept so unbind can detach the listener set on it.
     */
    private View confirmView;

    @UiThread
    public OrderConfirmFragment_ViewBinding(final OrderConfirmFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        // findRequiredView throws if the layout lacks the id, naming the field and method in its
        // message.
        View view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);

        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OrderConfirmFragment target = this.target;
        // target is cleared first, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotal = null;
        target.btnConfirm = null;

        // The listener is removed so the view no longer holds the fragment.
        confirmView.setOnClickListener(null);
        confirmView = null;

        super.unbind();
    }


}
