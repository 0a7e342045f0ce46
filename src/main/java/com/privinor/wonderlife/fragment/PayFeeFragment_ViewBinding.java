/*
 * Connects PayFeeFragment's annotated fields and click handlers to the inflated layout and undoes
 * that on unbind. The constructor looks up the pay bar, error strip and pay button, throwing with
 * the field name if any view is missing, and wires btn_pay to onClick() and btn_all to
 * onClick(View) through debouncing listeners. unbind clears those fields and listeners and may run
 * only once; a second call throws IllegalStateException.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class PayFeeFragment_ViewBinding implements Unbinder {
  private PayFeeFragment target;

  /**
   * Kept so unbind can detach their listeners; btn_all has no field on the fragment.
   */
  private View btnPayView;
  private View btnAllView;

  @UiThread
  public PayFeeFragment_ViewBinding(final PayFeeFragment target, View source) {
    this.target = target;

    target.lPay = Utils.findRequiredViewAsType(source, R.id.l_pay, "field 'lPay'", LinearLayout.class);
    target.lError = Utils.findRequiredViewAsType(source, R.id.lError, "field 'lError'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the next main-thread
    // pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'onClick'");
    btnAllView = view;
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
    PayFeeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lPay = null;
    target.lError = null;
    target.btnPay = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnAllView.setOnClickListener(null);
    btnAllView = null;
  }
}
