/*
 * Connects OrderDetailFragment3 to its inflated layout: the constructor looks up each view by id
 * and assigns it to the fragment's matching public field. For the invoice row and the three
 * buttons, it also keeps the view and attaches a debouncing listener that forwards to
 * onViewClicked. unbind may succeed only once: it nulls every field the constructor assigned,
 * detaches the four listeners, and throws if the binding was already cleared.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class OrderDetailFragment3_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; the constructor sets it, and unbind nulls it and uses that null as
     * the already-cleared marker.
     */
    private OrderDetailFragment3 target;

    /**
     * The four clickable views are kept in their own fields so unbind can detach their listeners
     * after the fragment's fields are nulled.
     */
    private View viewOrderRight;

    private View viewInvoice;

    private View viewOrderLeft;

    private View viewRefund;

    @UiThread
    public OrderDetailFragment3_ViewBinding(final OrderDetailFragment3 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing from source
        // or the view has the wrong type, so the layout must contain every id bound here.
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
        target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tvZoneName, "field 'tvZoneName'", TextView.class);
        target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tvDelivery, "field 'tvDelivery'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.lLocation = Utils.findRequiredViewAsType(source, R.id.lLocation, "field 'lLocation'", LinearLayout.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        // line is bound as a plain View, so no cast is needed.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvUseJf = Utils.findRequiredViewAsType(source, R.id.tvUseJf, "field 'tvUseJf'", TextView.class);
        target.lUseJf = Utils.findRequiredViewAsType(source, R.id.lUseJf, "field 'lUseJf'", LinearLayout.class);

        View view;
        // Each clickable view is found first, then cast separately and kept in a field; the
        // description also names onViewClicked for error messages.
        view = Utils.findRequiredView(source, R.id.lInvoice, "field 'lInvoice' and method 'onViewClicked'");
        target.lInvoice = Utils.castView(view, R.id.lInvoice, "field 'lInvoice'", LinearLayout.class);
        viewInvoice = view;

        // DebouncingOnClickListener drops clicks that arrive in quick succession, then passes the
        // clicked view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tvInvoice, "field 'tvInvoice'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.tvReal = Utils.findRequiredViewAsType(source, R.id.tvReal, "field 'tvReal'", TextView.class);
        target.mRecyclerTime = Utils.findRequiredViewAsType(source, R.id.mRecyclerTime, "field 'mRecyclerTime'", RecyclerView.class);
        target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvLeaveMsg, "field 'tvLeaveMsg'", TextView.class);
        target.lContent = Utils.findRequiredViewAsType(source, R.id.lContent, "field 'lContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnOrderLeft, "field 'btnOrderLeft' and method 'onViewClicked'");
        target.btnOrderLeft = Utils.castView(view, R.id.btnOrderLeft, "field 'btnOrderLeft'", Button.class);
        viewOrderLeft = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnRefund, "field 'btnRefund' and method 'onViewClicked'");
        target.btnRefund = Utils.castView(view, R.id.btnRefund, "field 'btnRefund'", Button.class);
        viewRefund = view;

        // All four listeners call the same onViewClicked, so the id of the clicked view alone
        // decides the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnOrderRight, "field 'btnOrderRight' and method 'onViewClicked'");
        target.btnOrderRight = Utils.castView(view, R.id.btnOrderRight, "field 'btnOrderRight'", Button.class);
        viewOrderRight = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // lButton is only bound; no click handler is attached to it.
        target.lButton = Utils.findRequiredViewAsType(source, R.id.lButton, "field 'lButton'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderDetailFragment3 target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The field is cleared before the fragment's views are, so any later call trips the check
        // above.
        this.target = null;

        // Each field set in the constructor is nulled here, so the fragment holds none of these
        // views after unbind.
        target.tvOrderStatus = null;
        target.tvZoneName = null;
        target.tvDelivery = null;
        target.tvLocation = null;
        target.lLocation = null;
        target.tvStoreName = null;
        target.tvStatus = null;
        target.mRecyclerView = null;
        target.tvTotal = null;
        target.line = null;
        target.tvUseJf = null;
        target.lUseJf = null;
        target.lInvoice = null;
        target.tvInvoice = null;
        target.ivRight = null;
        target.tvReal = null;
        target.mRecyclerTime = null;
        target.tvLeaveMsg = null;
        target.lContent = null;
        target.btnOrderLeft = null;
        target.btnRefund = null;
        target.btnOrderRight = null;
        target.lButton = null;

        // Listeners are removed from the kept views, because those listeners capture the fragment.
        viewInvoice.setOnClickListener(null);
        viewInvoice = null;

        viewOrderLeft.setOnClickListener(null);
        viewOrderLeft = null;

        viewRefund.setOnClickListener(null);
        viewRefund = null;

        viewOrderRight.setOnClickListener(null);
        viewOrderRight = null;

    }
}
