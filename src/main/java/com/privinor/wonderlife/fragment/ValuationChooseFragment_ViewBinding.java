/*
 * Finds the praise and complaint buttons of ValuationChooseFragment and routes their clicks to its
 * onClick through debouncing listeners. It keeps both views so that unbind can detach the
 * listeners. After unbind the target is null, and a second unbind throws IllegalStateException.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ValuationChooseFragment_ViewBinding implements Unbinder {
  private ValuationChooseFragment target;

  /**
   * Held only so that unbind can remove this button's listener.
   */
  private View praiseButton;

  private View complainButton;

  @UiThread
  public ValuationChooseFragment_ViewBinding(final ValuationChooseFragment target, View source) {
    this.target = target;

    View batchView;
    batchView = Utils.findRequiredView(source, R.id.btn_praise, "method 'onClick'");
    praiseButton = batchView;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until the current click has
    // been handled, which prevents double-adding the post fragment.
    batchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    batchView = Utils.findRequiredView(source, R.id.btn_complain, "method 'onClick'");
    complainButton = batchView;
    batchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second unbind, which would otherwise touch views already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    praiseButton.setOnClickListener(null);
    praiseButton = null;
    complainButton.setOnClickListener(null);
    complainButton = null;
  }
}
