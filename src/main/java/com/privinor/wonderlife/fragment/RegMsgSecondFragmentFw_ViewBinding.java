/*
 * Binds the registration step fragment's fields to views in its layout and releases them again.
 * The constructor looks up fourteen views by id in source and stores each one in a field of the
 * target fragment, so those fields can be used only after construction. unbind nulls every one of
 * them and drops the fragment reference, and it may be called once per binding.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.widget.ZCheckBox;

public class RegMsgSecondFragmentFw_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private RegMsgSecondFragmentFw target;

  @UiThread
  public RegMsgSecondFragmentFw_ViewBinding(RegMsgSecondFragmentFw target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from source or the
    // view has another type, so the layout must contain all of these ids.
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
    target.spZone = Utils.findRequiredViewAsType(source, R.id.sp_zone, "field 'spZone'", Spinner.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.spYezhu = Utils.findRequiredViewAsType(source, R.id.sp_yezhu, "field 'spYezhu'", Spinner.class);
    target.etGuanxi = Utils.findRequiredViewAsType(source, R.id.et_guanxi, "field 'etGuanxi'", EditText.class);
    target.lGuanxi = Utils.findRequiredViewAsType(source, R.id.l_guanxi, "field 'lGuanxi'", LinearLayout.class);
    target.lPrivacy = Utils.findRequiredViewAsType(source, R.id.l_privacy, "field 'lPrivacy'", LinearLayout.class);
    target.tvLeftMobile = Utils.findRequiredViewAsType(source, R.id.tv_left_mobile, "field 'tvLeftMobile'", TextView.class);
    target.lEnter = Utils.findRequiredViewAsType(source, R.id.l_enter, "field 'lEnter'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", ZCheckBox.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after the shared reference is nulled. A
    // second call finds null and throws.
    RegMsgSecondFragmentFw target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.spCity = null;
    target.spZone = null;
    target.tvHouse = null;
    target.spYezhu = null;
    target.etGuanxi = null;
    target.lGuanxi = null;
    target.lPrivacy = null;
    target.tvLeftMobile = null;
    target.lEnter = null;
    target.tvTip = null;
    target.tvPrivacy = null;
    target.tvService = null;
    target.checkBox = null;
    target.btnNext = null;
  }
}
