/*
 * Connects ScoreFragment's view fields to the views in its inflated layout. The constructor looks
 * up each view by id and casts it into the matching field. It also installs debouncing click
 * listeners on btnPay and tvList, and both forward to the same onClick. unbind reverses this
 * exactly once.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ScoreFragment_ViewBinding implements Unbinder {
  private ScoreFragment target;

  /**
   * Kept so unbind can remove the listener after the fragment's field has already been cleared.
   */
  private View btnPayView;

  private View tvListView;

  /**
   * findRequiredView fails when an id is missing from the layout, so every bound view must exist
   * in fragment_shop_score.
   */
  @UiThread
  public ScoreFragment_ViewBinding(final ScoreFragment target, View source) {
    this.target = target;

    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", LinearLayout.class);
    target.rHeader = Utils.findRequiredViewAsType(source, R.id.rHeader, "field 'rHeader'", RelativeLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    View view;
    // One lookup serves both the btnPay field and its click listener, so both refer to the same
    // view instance.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fPay = Utils.findRequiredViewAsType(source, R.id.fPay, "field 'fPay'", FrameLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvList, "method 'onClick'");
    tvListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.l1 = null;
    target.rHeader = null;
    target.ivEmpty = null;
    target.tvTip = null;
    target.mRecyclerView = null;
    target.ivIcon = null;
    target.btnPay = null;
    target.fPay = null;
    target.tvTotal = null;

    // The listeners hold the fragment through target, so they are removed together with the field
    // references.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    tvListView.setOnClickListener(null);
    tvListView = null;
  }
}
