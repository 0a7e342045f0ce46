/*
 * Connects RechargeFragment to its layout. The constructor looks up tvInfo, etMoney, tvTip and
 * btnPay in the source view, writes them into the fragment's public fields and routes clicks on
 * btnPay to onViewClicked. unbind clears the fields and the listener and throws if it is called
 * again.
 */
package com.privinor.wonderlife.fragment.auto;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class RechargeFragment_ViewBinding implements Unbinder {
    private RechargeFragment target;

    private View payView;

    @UiThread
    public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
        this.target = target;

        View view;
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        // btnPay is looked up once and serves both as the field and as the click target. payView
        // keeps it so that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
        payView = view;
        // The debouncing listener drops a tap that arrives before the previous one is handled. A
        // quick double tap therefore calls onViewClicked once rather than sending two recharge
        // requests.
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
        RechargeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInfo = null;
        target.etMoney = null;
        target.tvTip = null;
        target.btnPay = null;

        payView.setOnClickListener(null);
        payView = null;

    }
}
