/*
 * Connects RegMobileFragment's mobile and code inputs, the privacy and service texts, the privacy
 * row, the code text and the next button to an inflated layout. The constructor fills the seven
 * fields on the UI thread. unbind() nulls them once and throws on any later call.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

/**
 * Binds RegMobileFragment's views only; the click listeners are set in initViews.
 */
public class RegMobileFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind(), which sets it back to null.
     */
    private RegMobileFragment target;

    @UiThread
    public RegMobileFragment_ViewBinding(RegMobileFragment target, View source) {
        this.target = target;

        // Every lookup requires the id to exist and the view to be of the given class; otherwise
        // construction throws and no later field is bound.
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.lPrivacy = Utils.findRequiredViewAsType(source, R.id.l_privacy, "field 'lPrivacy'", LinearLayout.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegMobileFragment target = this.target;
        // A null target means unbind() already ran, so the call fails rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping its views after they are released.
        target.etMobile = null;
        target.tvPrivacy = null;
        target.tvService = null;
        target.lPrivacy = null;
        target.etCode = null;
        target.btnNext = null;
        target.tvCode = null;
    }
}
