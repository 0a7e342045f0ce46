/*
 * Wires a ViewShopFooter to its inflated layout. The constructor looks up the store row and the
 * recycler view by id under the source view and writes them into the target's fields, and unbind
 * clears those fields again. The one-argument constructor uses the target itself as the place to
 * search.
 */
package com.privinor.wonderlife.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ViewShopFooter_ViewBinding implements Unbinder {
  private ViewShopFooter target;

  @UiThread
  public ViewShopFooter_ViewBinding(ViewShopFooter target) {
    this(target, target);
  }

  @UiThread
  public ViewShopFooter_ViewBinding(ViewShopFooter target, View source) {
    this.target = target;

    target.lStore = Utils.findRequiredViewAsType(source, R.id.lStore, "field 'lStore'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewShopFooter target = this.target;
    // Copying target to a local and nulling the field before clearing means a second unbind call
    // throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lStore = null;
    target.mRecyclerView = null;
  }
}
