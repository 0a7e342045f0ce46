/*
 * Binds the two buttons of MyJoinFragment to its onViewClicked handler, implementing Unbinder
 * directly since no base binding exists. Both views are kept so unbind can detach their listeners;
 * a second unbind throws IllegalStateException.
 */
package com.privinor.wonderlife.fragment.point;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class MyJoinFragment_ViewBinding implements Unbinder {
  private MyJoinFragment target;

  private View btnScanView;

  private View btnSurveyView;

  @UiThread
  public MyJoinFragment_ViewBinding(final MyJoinFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks btnScan, so binding fails early instead of at click time.
    view = Utils.findRequiredView(source, R.id.btnScan, "method 'onViewClicked'");
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSurvey, "method 'onViewClicked'");
    btnSurveyView = view;
    // Both buttons share one handler, which tells them apart by view id.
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
    // Cleared before the views are released so a repeated unbind call fails at the check above.
    target = null;

    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnSurveyView.setOnClickListener(null);
    btnSurveyView = null;
  }
}
