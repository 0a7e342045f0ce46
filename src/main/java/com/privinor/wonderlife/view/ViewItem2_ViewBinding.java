/*
 * Connects ViewItem2 to its inflated children. The constructor fills tvTitle and checkbox by id
 * and hooks a debouncing click listener on lItem that calls onViewClicked. unbind undoes all of
 * this and may run only once.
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

public class ViewItem2_ViewBinding implements Unbinder {
  private ViewItem2 target;

  private View lItemView;

  @UiThread
  public ViewItem2_ViewBinding(ViewItem2 target) {
    // The view is its own source, so ids are searched among ViewItem2's own children.
    this(target, target);
  }

  @UiThread
  public ViewItem2_ViewBinding(final ViewItem2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another type, using the quoted name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.lItem, "method 'onViewClicked'");
    lItemView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap posts one choose
    // event.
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
    ViewItem2 target = this.target;
    // The first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.checkbox = null;

    // Detaching matters because the anonymous listener captures target and would keep it
    // reachable.
    lItemView.setOnClickListener(null);
    lItemView = null;
  }
}
