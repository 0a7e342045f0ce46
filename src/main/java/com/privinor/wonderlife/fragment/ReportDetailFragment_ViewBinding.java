/*
 * Butter Knife binding for ReportDetailFragment: finds the required appraise button in the
 * inflated view and assigns it to the fragment; unbind clears that field and the target, and
 * throws IllegalStateException if called twice.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ReportDetailFragment_ViewBinding implements Unbinder {
  private ReportDetailFragment target;

  @UiThread
  public ReportDetailFragment_ViewBinding(ReportDetailFragment target, View source) {
    this.target = target;

    target.btnAppraise = Utils.findRequiredViewAsType(source, R.id.btn_appraise, "field 'btnAppraise'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAppraise = null;
  }
}
