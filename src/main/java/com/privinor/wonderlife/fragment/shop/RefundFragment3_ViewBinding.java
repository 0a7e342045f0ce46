/*
 * Binds the five views that RefundFragment3 declares to its fields from the given root, and clears
 * them again in unbind, which may run only once.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class RefundFragment3_ViewBinding implements Unbinder {
    private RefundFragment3 target;

    @UiThread
    public RefundFragment3_ViewBinding(RefundFragment3 target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.lScore = Utils.findRequiredViewAsType(source, R.id.lScore, "field 'lScore'", LinearLayout.class);
        target.lMoney = Utils.findRequiredViewAsType(source, R.id.lMoney, "field 'lMoney'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundFragment3 view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view.etContent = null;
        view.tvScore = null;
        view.tvMoney = null;
        view.lScore = null;
        view.lMoney = null;
    }
}
