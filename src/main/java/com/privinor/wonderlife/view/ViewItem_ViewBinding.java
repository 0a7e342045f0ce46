/*
 * Does the same wiring for ViewItem as for ViewItem2. It looks up tvTitle and checkbox, and routes
 * taps on lItem through a debouncing listener to onViewClicked. unbind clears the fields and the
 * listener and throws if it is repeated.
 */
package com.privinor.wonderlife.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ViewItem_ViewBinding implements Unbinder {
  private ViewItem target;

  private View lItemView;

  @UiThread
  public ViewItem_ViewBinding(ViewItem target) {
    // Passing target twice means lookups run against ViewItem's own inflated tree.
    this(target, target);
  }

  @UiThread
  public ViewItem_ViewBinding(final ViewItem target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class raises an exception naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.lItem, "method 'onViewClicked'");
    lItemView = view;
    // Repeat taps that arrive close together are dropped before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewItem target = this.target;
    // Clearing target below is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.checkbox = null;

    // Removing the listener releases its captured reference to target.
    lItemView.setOnClickListener(null);
    lItemView = null;
  }
}
