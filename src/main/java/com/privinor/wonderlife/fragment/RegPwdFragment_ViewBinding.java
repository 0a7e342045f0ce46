/*
 * Connects RegPwdFragment's two password inputs, the register button and the tip text to an
 * inflated layout. The constructor fills the four fields and unbind() nulls them, once only.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

/**
 * Binds RegPwdFragment's views only; btnReg's listener is set in initViews.
 */
public class RegPwdFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind().
     */
    private RegPwdFragment target;

    @UiThread
    public RegPwdFragment_ViewBinding(RegPwdFragment target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or the view has another class.
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etRepeat = Utils.findRequiredViewAsType(source, R.id.et_repeat, "field 'etRepeat'", EditText.class);
        target.btnReg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'btnReg'", Button.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegPwdFragment target = this.target;
        // Guards against a second unbind(), which would find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no reference to its views.
        target.etPwd = null;
        target.etRepeat = null;
        target.btnReg = null;
        target.tvTip = null;
    }
}
