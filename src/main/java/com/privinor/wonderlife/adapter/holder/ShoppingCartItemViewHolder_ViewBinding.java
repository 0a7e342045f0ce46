/*
 * Connects ShoppingCartItemViewHolder's three public view fields to views inside the row layout.
 * The constructor looks each one up by id in the source view and assigns it. unbind is the reverse
 * step: it nulls those fields and drops the holder reference.
 */
package com.privinor.wonderlife.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.widget.ShoppingCountView;

public class ShoppingCartItemViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartItemViewHolder target;

  @UiThread
  public ShoppingCartItemViewHolder_ViewBinding(ShoppingCartItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view found has
    // a different type.
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mNameTxt'", TextView.class);
    target.mPriceTxt = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'mPriceTxt'", TextView.class);
    target.mShoppingCountView = Utils.findRequiredViewAsType(source, R.id.shopping_count_view, "field 'mShoppingCountView'", ShoppingCountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTxt = null;
    target.mPriceTxt = null;
    target.mShoppingCountView = null;
  }
}
