/*
 * Binds tvTip on top of the base recycler bindings; unbind clears it and then lets the base class
 * clear its own views.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;

public class SwitchListFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private SwitchListFragment target;

  @UiThread
  public SwitchListFragment_ViewBinding(SwitchListFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the inflated layout has no tvTip view of type TextView.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchListFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;

    super.unbind();
  }
}
