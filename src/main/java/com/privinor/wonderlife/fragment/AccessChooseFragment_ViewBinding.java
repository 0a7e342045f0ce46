/*
 * Wires AccessChooseFragment's two buttons to its onClick with debounced listeners and stores no
 * view fields on the fragment. unbind removes the listeners and throws if it is called again.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class AccessChooseFragment_ViewBinding implements Unbinder {
  private AccessChooseFragment target;

  private View btnEnterView;
  private View btnThingView;

  @UiThread
  public AccessChooseFragment_ViewBinding(final AccessChooseFragment target, View source) {
    this.target = target;

    View view;
    // Only the click handler is bound here, so a missing view's error message names the method
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onClick'");
    btnEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_thing, "method 'onClick'");
    btnThingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No fragment fields are cleared, since this binding sets none.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
    btnThingView.setOnClickListener(null);
    btnThingView = null;
  }
}
