/*
 * Looks up the five login views by id under the given root and assigns them to LoginFragment's
 * public fields. No listeners are installed here, because LoginFragment attaches its own in
 * initViews. unbind() clears the fragment reference first, so a second call throws, and then nulls
 * the five fields.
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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment loginFragment;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment loginFragment, View source) {
    this.loginFragment = loginFragment;

    // Each lookup fails with a message naming the field when the id is missing or the view has the
    // wrong type.
    loginFragment.etRegMobile = Utils.findRequiredViewAsType(source, R.id.et_reg_mobile, "field 'etRegMobile'", EditText.class);
    loginFragment.etRegPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd, "field 'etRegPwd'", EditText.class);
    loginFragment.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginFragment.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    loginFragment.tvReg = Utils.findRequiredViewAsType(source, R.id.tv_reg, "field 'tvReg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment loginFragment = this.loginFragment;
    if (loginFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind() is caught at the null check above.
    this.loginFragment = null;

    loginFragment.etRegMobile = null;
    loginFragment.etRegPwd = null;
    loginFragment.btnLogin = null;
    loginFragment.tvForgetPwd = null;
    loginFragment.tvReg = null;
  }
}
