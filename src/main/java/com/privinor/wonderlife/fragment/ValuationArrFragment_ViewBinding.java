/*
 * Attaches the list, refresh layout and error layout of ValuationArrFragment from the inflated
 * source view, and clears those fields when unbound. The constructor must run before unbind, and
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;

public class ValuationArrFragment_ViewBinding implements Unbinder {
  private ValuationArrFragment target;

  @UiThread
  public ValuationArrFragment_ViewBinding(ValuationArrFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has another
    // type, so a mismatched layout fails at bind time.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", PinnedSectionListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValuationArrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target makes any later unbind call throw.
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
    target.mErrorLayout = null;
  }
}
