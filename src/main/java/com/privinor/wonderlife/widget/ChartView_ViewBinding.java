/*
 * Connects ChartView's seven @BindView fields to views found by id under a source view, and clears
 * them again on unbind. findRequiredViewAsType fails when an id is absent or has another type. The
 * quoted field text is used in that error message.
 */
package com.privinor.wonderlife.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ChartView_ViewBinding implements Unbinder {
  private ChartView target;

  @UiThread
  public ChartView_ViewBinding(ChartView target) {
    // Uses the ChartView itself as the source, so each id is searched among the children it
    // inflated. That is why ChartView must inflate view_chart before ButterKnife.bind(this).
    this(target, target);
  }

  @UiThread
  public ChartView_ViewBinding(ChartView target, View source) {
    this.target = target;

    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
    target.r12 = Utils.findRequiredViewAsType(source, R.id.r12, "field 'r12'", FrameLayout.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'tv13'", TextView.class);
    target.tv14 = Utils.findRequiredViewAsType(source, R.id.tv14, "field 'tv14'", TextView.class);
    target.r14 = Utils.findRequiredViewAsType(source, R.id.r14, "field 'r14'", FrameLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartView target = this.target;
    // The target is nulled before the fields are cleared, so unbind can succeed once. A second
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv11 = null;
    target.tv12 = null;
    target.r12 = null;
    target.tv13 = null;
    target.tv14 = null;
    target.r14 = null;
    target.line1 = null;
  }
}
