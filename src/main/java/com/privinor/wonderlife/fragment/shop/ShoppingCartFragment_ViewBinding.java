/*
 * Binds the cart screen's views and clicks for ButterKnife. The constructor finds the five views
 * in source, assigns them to the fragment's fields and routes taps on the select-all and pay
 * controls to onViewClicked. unbind reverses this by nulling the fields and detaching the
 * listeners, then lets the base binding clear its own.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;

public class ShoppingCartFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private ShoppingCartFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View viewBtnAll;

  private View viewBtnPay;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", LinearLayout.class);
    viewBtnAll = view;
    // The tap is forwarded to onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.txt_delivery_price, "field 'tvDeliveryPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAll = null;
    target.btnAll = null;
    target.tvTotal = null;
    target.tvDeliveryPrice = null;
    target.btnPay = null;

    viewBtnAll.setOnClickListener(null);
    viewBtnAll = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;

    super.unbind();
  }
}
