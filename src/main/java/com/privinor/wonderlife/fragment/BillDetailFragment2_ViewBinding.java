/*
 * Connects BillDetailFragment2's view fields to the views of an inflated layout and later lets
 * them go. The constructor runs on the UI thread with the root view and fills ten fields on the
 * fragment. unbind() nulls the same ten fields and may be called only once; after it, this object
 * holds no reference to the fragment.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

/**
 * Binds the bill detail's text fields, the pay-time row and the item list. There are no click
 * handlers.
 */
public class BillDetailFragment2_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. The constructor sets it and unbind() clears it, so null
   * means the bindings are already released.
   */
  private BillDetailFragment2 target;

  @UiThread
  public BillDetailFragment2_ViewBinding(BillDetailFragment2 target, View source) {
    this.target = target;

    // Each lookup searches source by id and throws when the view is absent or is not the stated
    // class, so a layout missing any of these ids cannot be bound at all.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPayall = Utils.findRequiredViewAsType(source, R.id.tv_payall, "field 'tvPayall'", TextView.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tvWay, "field 'tvWay'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvIspay = Utils.findRequiredViewAsType(source, R.id.tv_ispay, "field 'tvIspay'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.lPayTime = Utils.findRequiredViewAsType(source, R.id.l_pay_time, "field 'lPayTime'", LinearLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayNo = Utils.findRequiredViewAsType(source, R.id.tv_payNo, "field 'tvPayNo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailFragment2 target = this.target;
    // this.target is cleared before the fields, so a second unbind() stops here instead of writing
    // to a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the view tree, so the views can be
    // freed while the fragment object lives on.
    target.tvName = null;
    target.tvPayall = null;
    target.tvWay = null;
    target.mRecyclerView = null;
    target.tvIspay = null;
    target.tvCreateTime = null;
    target.lPayTime = null;
    target.tvPayTime = null;
    target.tvPayNo = null;
    target.tvAddress = null;
  }
}
