/*
 * Connects RefundDetailFragment2's money and score rows, order and refund texts, the store row,
 * the product list and the two action buttons to an inflated layout. The constructor fills all
 * sixteen fields at once on the UI thread. unbind() is the only place that releases them, and it
 * may run once.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

/**
 * Binds the sixteen view fields of RefundDetailFragment2; there are no click handlers, so unbind()
 * only clears fields.
 */
public class RefundDetailFragment2_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); the null check in unbind() relies on this.
     */
    private RefundDetailFragment2 target;

    @UiThread
    public RefundDetailFragment2_ViewBinding(RefundDetailFragment2 target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.lMoney = Utils.findRequiredViewAsType(source, R.id.lMoney, "field 'lMoney'", LinearLayout.class);
        // The score row is bound separately from the money row, so each row has its own field.
        target.lScore = Utils.findRequiredViewAsType(source, R.id.lScore, "field 'lScore'", LinearLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tvService, "field 'tvService'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
        // lClick must be a RelativeLayout in the layout; any other class makes this lookup throw.
        target.lClick = Utils.findRequiredViewAsType(source, R.id.lClick, "field 'lClick'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // lProduct is looked up without a class, so any kind of View under this id is accepted,
        // and the field gets it as a plain View.
        target.lProduct = Utils.findRequiredView(source, R.id.lProduct, "field 'lProduct'");
        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", Button.class);
    }

    /**
     * A second call throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets target be cleared first while the fields are still reachable through
        // it.
        RefundDetailFragment2 view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Every field set in the constructor is nulled here, so the fragment keeps none of its
        // views.
        view.lMoney = null;
        view.lScore = null;
        view.tvNum = null;
        view.tvTotal = null;
        view.tvOrderNo = null;
        view.tvMoney = null;
        view.tvScore = null;
        view.tvReason = null;
        view.tvService = null;
        view.tvStatus = null;
        view.tvStoreName = null;
        view.lClick = null;
        view.mRecyclerView = null;
        view.lProduct = null;
        view.btnLeft = null;
        view.btnRight = null;
    }
}
