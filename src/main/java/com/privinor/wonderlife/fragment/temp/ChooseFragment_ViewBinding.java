/*
 * Wires ChooseFragment's request button. The constructor finds the view by id, keeps it and sets a
 * debouncing listener that calls onViewClicked. unbind clears the target and detaches that
 * listener, and a second call throws.
 */
package com.privinor.wonderlife.fragment.temp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ChooseFragment_ViewBinding implements Unbinder {
  private ChooseFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View btnRequestView;

  @UiThread
  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    View view;
    // The button is bound only to a method, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.btnRequest, "method 'onViewClicked'");
    btnRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnRequestView.setOnClickListener(null);
    btnRequestView = null;
  }
}
