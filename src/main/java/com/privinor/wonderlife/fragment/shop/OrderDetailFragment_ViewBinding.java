/*
 * Connects OrderDetailFragment to its layout. The constructor looks up every bound view by id in
 * source and assigns it to the fragment's field. It also sends clicks on both order buttons to
 * onViewClicked through debouncing listeners. unbind nulls each field, detaches those two
 * listeners and clears target, so calling it a second time throws IllegalStateException. The
 * constructor must run on the UI thread with a source view that already contains every listed id.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class OrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it becomes null in unbind, which is how a repeated unbind is
     * detected.
     */
    private OrderDetailFragment target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * fragment's own fields have been nulled.
     */
    private View btnOrderLeftView;
    private View btnOrderRightView;

    @UiThread
    public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the described field if the id is missing
        // from source or the view is not of the expected type, so layout and fields must stay in
        // step.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
        target.tvStoreMobile = Utils.findRequiredViewAsType(source, R.id.tvStoreMobile, "field 'tvStoreMobile'", TextView.class);
        target.lCall = Utils.findRequiredViewAsType(source, R.id.lCall, "field 'lCall'", LinearLayout.class);
        target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvLeaveMsg, "field 'tvLeaveMsg'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerTime = Utils.findRequiredViewAsType(source, R.id.mRecyclerTime, "field 'mRecyclerTime'", RecyclerView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
        target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
        target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tvFinishTime, "field 'tvFinishTime'", TextView.class);
        // The buttons are first found as plain views so the same view can be cast into the field
        // and also receive the click listener.
        view = Utils.findRequiredView(source, R.id.btnOrderLeft, "field 'btnOrderLeft' and method 'onViewClicked'");
        target.btnOrderLeft = Utils.castView(view, R.id.btnOrderLeft, "field 'btnOrderLeft'", Button.class);
        btnOrderLeftView = view;
        // DebouncingOnClickListener drops clicks that arrive before its debounce resets, so a
        // quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOrderRight, "field 'btnOrderRight' and method 'onViewClicked'");
        target.btnOrderRight = Utils.castView(view, R.id.btnOrderRight, "field 'btnOrderRight'", Button.class);
        btnOrderRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btnRefund, "field 'btnRefund'", Button.class);
        target.lButton = Utils.findRequiredViewAsType(source, R.id.lButton, "field 'lButton'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local and cleared first, so any later call fails at the check
        // above instead of nulling the fields again.
        OrderDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAddress = null;
        target.tvStoreName = null;
        target.tvStoreMobile = null;
        target.lCall = null;
        target.tvLeaveMsg = null;
        target.tvOrderStatus = null;
        target.mRecyclerView = null;
        target.mRecyclerTime = null;
        target.tvNum = null;
        target.tvTotal = null;
        target.tvOrderNo = null;
        target.tvCreateTime = null;
        target.tvPayTime = null;
        target.tvSendTime = null;
        target.tvFinishTime = null;
        target.btnOrderLeft = null;
        target.btnOrderRight = null;
        target.btnRefund = null;
        target.lButton = null;

        // Removing the listeners stops the buttons from holding the fragment through onViewClicked
        // after unbinding.
        btnOrderLeftView.setOnClickListener(null);
        btnOrderLeftView = null;
        btnOrderRightView.setOnClickListener(null);
        btnOrderRightView = null;
    }
}
