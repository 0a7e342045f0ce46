/*
 * Connects BaseRecyclerFragment's refresh layout, error layout and RecyclerView fields to views
 * found by id in the source view. The constructor assigns all three, and unbind nulls them and
 * drops the fragment reference. The target is declared with the raw generic type, so one binding
 * class serves every item type.
 */
package com.privinor.wonderlife.base.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

public class BaseRecyclerFragment_ViewBinding implements Unbinder {
  private BaseRecyclerFragment target;

  @UiThread
  public BaseRecyclerFragment_ViewBinding(BaseRecyclerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerFragment target = this.target;
    // Clearing the target first makes any later unbind call throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mErrorLayout = null;
    target.mRecyclerView = null;
  }
}
