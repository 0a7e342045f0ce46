/*
 * Connects the repair entry fragment to its layout. Two fields are assigned from views found by
 * id, and the two buttons get debounced listeners that both call onViewClicked, which tells them
 * apart by view id. The button views are kept so unbind can remove their listeners; unbind also
 * nulls the fields and throws on a second call.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class RepairChooseFragment_ViewBinding implements Unbinder {
  private RepairChooseFragment target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View praiseView;
  private View complainView;

  @UiThread
  public RepairChooseFragment_ViewBinding(final RepairChooseFragment target, View source) {
    this.target = target;

    target.lTip = Utils.findRequiredViewAsType(source, R.id.lTip, "field 'lTip'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_praise, "method 'onViewClicked'");
    praiseView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap opens one fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complain, "method 'onViewClicked'");
    complainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairChooseFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lTip = null;
    target.tvTip = null;

    praiseView.setOnClickListener(null);
    praiseView = null;
    complainView.setOnClickListener(null);
    complainView = null;
  }
}
