/*
 * Assigns the repair detail fragment's appraise button from its layout and clears it again on
 * unbind, which throws if called twice.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class RepairDetailFragment_ViewBinding implements Unbinder {
  private RepairDetailFragment target;

  @UiThread
  public RepairDetailFragment_ViewBinding(RepairDetailFragment target, View source) {
    this.target = target;

    // Throws an exception naming btnAppraise if the layout lacks btn_appraise or that view is not
    // a Button.
    target.btnAppraise = Utils.findRequiredViewAsType(source, R.id.btn_appraise, "field 'btnAppraise'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnAppraise = null;
  }
}
