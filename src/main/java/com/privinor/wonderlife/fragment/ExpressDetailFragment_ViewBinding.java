/*
 * Connects ExpressDetailFragment's twelve view fields to an inflated layout: contact and company
 * texts, code, time, status and tip texts, the sign button and an EmptyLayout for load states. The
 * constructor fills all twelve fields in one pass on the UI thread. unbind() nulls the same fields
 * exactly once, and a second call throws.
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
import com.privinor.wonderlife.view.EmptyLayout;

/**
 * Binds the parcel detail's texts, its sign button and the status layout.
 */
public class ExpressDetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is non-null only between construction and unbind().
   */
  private ExpressDetailFragment target;

  @UiThread
  public ExpressDetailFragment_ViewBinding(ExpressDetailFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw, so the layout must contain
    // every view listed here with the stated type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvEmployee = Utils.findRequiredViewAsType(source, R.id.tv_employee, "field 'tvEmployee'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvSettime = Utils.findRequiredViewAsType(source, R.id.tv_settime, "field 'tvSettime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The error layout is bound like the text views, by id and type, so the layout must hold an
    // EmptyLayout under error_layout.
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressDetailFragment target = this.target;
    // target is set to null before any field is touched, so an unbind() that reaches the field
    // clearing has passed this check exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding its views after they are released.
    target.tvName = null;
    target.tvMobile = null;
    target.tvPhone = null;
    target.tvCompany = null;
    target.tvEmployee = null;
    target.tvCode = null;
    target.tvSettime = null;
    target.tvStatus = null;
    target.tvTip = null;
    target.btnSign = null;
    target.tvAddress = null;
    target.mErrorLayout = null;
  }
}
