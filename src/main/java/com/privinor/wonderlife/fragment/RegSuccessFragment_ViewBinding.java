/*
 * Connects RegSuccessFragment's message text, tip text and login button to an inflated layout. The
 * constructor fills the three fields and unbind() nulls them, once only.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

/**
 * Binds RegSuccessFragment's views only; btnLogin's listener is set in initViews.
 */
public class RegSuccessFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind().
     */
    private RegSuccessFragment target;

    @UiThread
    public RegSuccessFragment_ViewBinding(RegSuccessFragment target, View source) {
        this.target = target;

        // A missing id or a view of another class makes construction throw.
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegSuccessFragment target = this.target;
        // target is already null after a first unbind(), so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsg = null;
        target.tvTip = null;
        target.btnLogin = null;
    }
}
