/*
 * Assigns PwdFragment's six bound fields from the inflated source view and clears them again on
 * unbind; no click listeners are attached here, since PwdFragment sets its own in initViews.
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

public class PwdFragment_ViewBinding implements Unbinder {
    private PwdFragment target;

    @UiThread
    public PwdFragment_ViewBinding(PwdFragment target, View source) {
        this.target = target;

        target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etRepeat = Utils.findRequiredViewAsType(source, R.id.et_repeat, "field 'etRepeat'", EditText.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // Line is taken as a plain View, so no type cast check applies to it.
        target.Line = Utils.findRequiredView(source, R.id.line, "field 'Line'");
        target.btnReg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'btnReg'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PwdFragment target = this.target;
        // unbind can be called only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPwdOld = null;
        target.etPwd = null;
        target.etRepeat = null;
        target.tvTip = null;
        target.Line = null;
        target.btnReg = null;
    }
}
