/*
 * The constructor assigns the banner image and amount text from source by id, and unbind nulls
 * both and clears target, so a second unbind throws IllegalStateException.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

/**
 * Binds the cleaning-credit banner and amount.
 */
public class BaoJieFragment_ViewBinding implements Unbinder {
  private BaoJieFragment target;

  @UiThread
  public BaoJieFragment_ViewBinding(BaoJieFragment target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoJieFragment target = this.target;
    // A null target means unbind already ran, and that throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.tvMoney = null;
  }
}
