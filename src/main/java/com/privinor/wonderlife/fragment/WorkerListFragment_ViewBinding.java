/*
 * Looks up WorkerListFragment's list view and refresh layout by id in the inflated root and
 * assigns them to its public fields, then clears both on unbind. A missing id or wrong view class
 * fails at bind time.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.privinor.wonderlife.R;

import de.halfbit.pinnedsection.PinnedSectionListView;

public class WorkerListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private WorkerListFragment fragment;

  @UiThread
  public WorkerListFragment_ViewBinding(WorkerListFragment target, View source) {
    this.fragment = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PinnedSectionListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerListFragment target = this.fragment;
    // Unbinding twice throws instead of repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // After this, loadData callbacks that check mRefreshLayout for null skip their refresh calls.
    target.mListView = null;
    target.mRefreshLayout = null;
  }
}
