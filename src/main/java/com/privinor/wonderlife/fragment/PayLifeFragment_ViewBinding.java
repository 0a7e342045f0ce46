/*
 * Binds PayLifeFragment's location, address and auto-payment text views on top of the bindings
 * made by BaseRecyclerFragment_ViewBinding, and clears them on unbind before calling the parent's
 * unbind. Each lookup throws if the view is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;

public class PayLifeFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private PayLifeFragment target;

  @UiThread
  public PayLifeFragment_ViewBinding(PayLifeFragment target, View source) {
    super(target, source);
    this.target = target;

    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tvAuto, "field 'tvAuto'", TextView.class);
  }

  @Override
  public void unbind() {
    // This class's fields are nulled first, then super.unbind clears the ones the parent bound.
    PayLifeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvAddress = null;
    target.tvAuto = null;

    super.unbind();
  }
}
