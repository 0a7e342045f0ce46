/*
 * Connects the patrol DetailFragment's views to an inflated layout: device, time, status, name and
 * content texts, two RecyclerViews, an EmptyLayout and three section texts. The constructor fills
 * all eleven fields on the UI thread. unbind() nulls them once, and any later call throws.
 */
package com.privinor.wonderlife.fragment.patrol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

/**
 * Binds the record's text fields, the check-item and photo lists and the error layout. There are
 * no click handlers.
 */
public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind().
   */
  private DetailFragment target;

  @UiThread
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not the stated class, so every id
    // below must exist in the layout.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // Two separate lists are bound, recyclerView and mRecyclerView, under different ids, so a
    // change to either id affects only its own field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // The field tvHead is filled from the id tvReasonTitle; the field name and the id differ, so
    // renaming one does not rename the other.
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tvReasonTitle, "field 'tvHead'", TextView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    // target is cleared before the fields, so a second call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fields keeps the fragment from holding its views after they are gone.
    target.tvDeviceName = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvName = null;
    target.recyclerView = null;
    target.mRecyclerView = null;
    target.mErrorLayout = null;
    target.tvCheck = null;
    target.tvContent = null;
    target.tvHead = null;
    target.tvPhoto = null;
  }
}
