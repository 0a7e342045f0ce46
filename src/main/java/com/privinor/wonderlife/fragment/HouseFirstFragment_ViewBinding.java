/*
 * Looks up the list and index views in the fragment's inflated layout and assigns them to its
 * fields, then clears those fields when unbinding. findRequiredViewAsType throws when a view is
 * missing or has another type.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.widget.expand.AssortView;

public class HouseFirstFragment_ViewBinding implements Unbinder {
  private HouseFirstFragment target;

  @UiThread
  public HouseFirstFragment_ViewBinding(HouseFirstFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ExpandableListView.class);
    target.assortView = Utils.findRequiredViewAsType(source, R.id.assort, "field 'assortView'", AssortView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseFirstFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.assortView = null;
  }
}
