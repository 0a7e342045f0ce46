/*
 * Connects the btnSubmit view to InviteFragment.onViewClicked() through a debouncing listener.
 * unbind() drops the fragment reference, detaches the listener, and throws if it is called a
 * second time.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class InviteFragment_ViewBinding implements Unbinder {
  private InviteFragment fragment;

  /**
   * Kept only so unbind() can remove the listener from the button.
   */
  private View submitView;

  @UiThread
  public InviteFragment_ViewBinding(final InviteFragment fragment, View source) {
    this.fragment = fragment;

    View currentView;
    currentView = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    submitView = currentView;
    currentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment handler takes no argument, so the clicked view is discarded.
        fragment.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
