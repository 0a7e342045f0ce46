/*
 * Binds ShopFragment3's views. The constructor looks up each required view by id and assigns it to
 * the matching fragment field with a type check. btnMessage, btnBuy and lProduct are fetched as
 * plain views first, because each one both fills a field and gets a debouncing click listener that
 * calls onClick with the clicked view, and they are kept in private fields. unbind clears every
 * bound field, detaches the three listeners, and then runs the base unbind. A second call throws
 * IllegalStateException because target has already been set to null.
 */
package com.privinor.wonderlife.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;
import com.privinor.wonderlife.widget.CountDownView;

public class ShopFragment3_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private ShopFragment3 target;

  private View viewBtnBuy;

  private View viewBtnMessage;

  private View viewProduct;

  @UiThread
  public ShopFragment3_ViewBinding(final ShopFragment3 target, View source) {
    super(target, source);

    this.target = target;

    target.rBg = Utils.findRequiredViewAsType(source, R.id.rBg, "field 'rBg'", RelativeLayout.class);
    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tvZone, "field 'tvZone'", TextView.class);
    target.btnZone = Utils.findRequiredViewAsType(source, R.id.btnZone, "field 'btnZone'", LinearLayout.class);
    View view;
    // findRequiredView followed by castView keeps the uncast view for the listener while still
    // type-checking the field as a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.btnMessage, "field 'btnMessage' and method 'onClick'");
    target.btnMessage = Utils.castView(view, R.id.btnMessage, "field 'btnMessage'", RelativeLayout.class);
    viewBtnMessage = view;
    // The library's debouncing listener drops a click that arrives while an earlier one is still
    // being handled. The clicked view is passed on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rClass = Utils.findRequiredViewAsType(source, R.id.rClass, "field 'rClass'", RelativeLayout.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'ivProduct'", RoundedImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tvProductNum, "field 'tvProductNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.mCountDown, "field 'mCountDown'", CountDownView.class);
    // btnBuy and lProduct follow the same pattern as btnMessage, and both reach the same onClick
    // branch.
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPriceMore = Utils.findRequiredViewAsType(source, R.id.tvPriceMore, "field 'tvPriceMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lProduct, "field 'lProduct' and method 'onClick'");
    target.lProduct = Utils.castView(view, R.id.lProduct, "field 'lProduct'", LinearLayout.class);
    viewProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tvStoreAddress, "field 'tvStoreAddress'", TextView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tvMsgNum, "field 'tvMsgNum'", TextView.class);
  }

  /**
   * Clearing target first makes a repeated unbind fail on the null check instead of touching
   * released views.
   */
  @Override
  public void unbind() {
    ShopFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rBg = null;
    target.tvZone = null;
    target.btnZone = null;
    target.btnMessage = null;
    target.rClass = null;
    target.ivProduct = null;
    target.tvCount = null;
    target.tvProductName = null;
    target.tvProductNum = null;
    target.tvPrice = null;
    target.mCountDown = null;
    target.btnBuy = null;
    target.tvPriceMore = null;
    target.lProduct = null;
    target.tvStoreName = null;
    target.tvStoreAddress = null;
    target.tvMsgNum = null;

    // Removing the listeners drops their references to the fragment before the stored views are
    // cleared.
    viewBtnMessage.setOnClickListener(null);
    viewBtnMessage = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewProduct.setOnClickListener(null);
    viewProduct = null;

    super.unbind();
  }
}
