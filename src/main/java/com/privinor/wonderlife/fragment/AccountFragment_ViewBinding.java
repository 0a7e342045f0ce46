/*
 * Connects AccountFragment to its layout. It stores the lZx TextView in the fragment and routes
 * clicks on lZx, lSecure and lReset to the fragment's single onClick, which branches on the view
 * id. Each clicked view is kept so unbind can remove its listener, and unbind may run only once.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  private View zxView;
  private View secureView;
  private View resetView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.lZx, "field 'lZx' and method 'onClick'");
    target.lZx = Utils.castView(view, R.id.lZx, "field 'lZx'", TextView.class);
    zxView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lSecure, "method 'onClick'");
    secureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lReset, "method 'onClick'");
    resetView = view;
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
    AccountFragment target = this.target;
    // The first unbind cleared target, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lZx = null;

    // Removing the listeners stops the views from holding references to the fragment.
    zxView.setOnClickListener(null);
    zxView = null;
    secureView.setOnClickListener(null);
    secureView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
