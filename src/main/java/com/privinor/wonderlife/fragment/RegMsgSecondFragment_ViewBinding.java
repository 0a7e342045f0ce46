/*
 * Binds RegMsgSecondFragment's ten annotated view fields. The constructor looks up each id in the
 * given root view and assigns the typed view to the matching field, and unbind clears the same ten
 * fields. Butter Knife's findRequiredViewAsType throws when an id is missing or has the wrong view
 * type, so the layout must contain all ten. unbind may run only once.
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

public class RegMsgSecondFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to mean the bindings are
   * already cleared.
   */
  private RegMsgSecondFragment target;

  @UiThread
  public RegMsgSecondFragment_ViewBinding(RegMsgSecondFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if this lookup fails.
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", Spinner.class);
    target.spZone = Utils.findRequiredViewAsType(source, R.id.sp_zone, "field 'spZone'", Spinner.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.spYezhu = Utils.findRequiredViewAsType(source, R.id.sp_yezhu, "field 'spYezhu'", Spinner.class);
    target.etGuanxi = Utils.findRequiredViewAsType(source, R.id.et_guanxi, "field 'etGuanxi'", EditText.class);
    target.lGuanxi = Utils.findRequiredViewAsType(source, R.id.l_guanxi, "field 'lGuanxi'", LinearLayout.class);
    target.tvLeftMobile = Utils.findRequiredViewAsType(source, R.id.tv_left_mobile, "field 'tvLeftMobile'", TextView.class);
    target.lEnter = Utils.findRequiredViewAsType(source, R.id.l_enter, "field 'lEnter'", LinearLayout.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegMsgSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call fails at the check above.
    this.target = null;

    // Nulling these drops the fragment's references to a view hierarchy that is being torn down.
    target.spCity = null;
    target.spZone = null;
    target.tvHouse = null;
    target.spYezhu = null;
    target.etGuanxi = null;
    target.lGuanxi = null;
    target.tvLeftMobile = null;
    target.lEnter = null;
    target.tvService = null;
    target.btnNext = null;
  }
}
