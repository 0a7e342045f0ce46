/*
 * Binds a ViewShopHeader3 to its views and click handlers. The zone label is looked up and cast,
 * while each button is found once, stored in the target's field, also kept in a field of the
 * binding, and given a debouncing listener that forwards to target.onClick. unbind reverses this
 * by clearing the target's fields, detaching both listeners and dropping the kept button
 * references, and it throws if called a second time.
 */
package com.privinor.wonderlife.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ViewShopHeader3_ViewBinding implements Unbinder {
  private ViewShopHeader3 target;

  /**
   * These references are kept separately from the target's fields so unbind can still reach the
   * buttons to remove their listeners after those fields have been nulled.
   */
  private View btnZoneView;
  private View btnMessageView;

  @UiThread
  public ViewShopHeader3_ViewBinding(ViewShopHeader3 target) {
    this(target, target);
  }

  @UiThread
  public ViewShopHeader3_ViewBinding(final ViewShopHeader3 target, View source) {
    this.target = target;

    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tvZone, "field 'tvZone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnZone, "field 'btnZone' and method 'onClick'");
    target.btnZone = Utils.castView(view, R.id.btnZone, "field 'btnZone'", LinearLayout.class);
    btnZoneView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMessage, "field 'btnMessage' and method 'onClick'");
    target.btnMessage = Utils.castView(view, R.id.btnMessage, "field 'btnMessage'", RelativeLayout.class);
    btnMessageView = view;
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
    ViewShopHeader3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZone = null;
    target.btnZone = null;
    target.btnMessage = null;

    // Removing the listeners stops a later click from calling onClick on a header whose bound
    // fields are now null.
    btnZoneView.setOnClickListener(null);
    btnZoneView = null;
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
  }
}
