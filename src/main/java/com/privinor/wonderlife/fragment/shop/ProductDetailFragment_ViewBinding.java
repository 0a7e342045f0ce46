/*
 * Connects ProductDetailFragment to its layout. The constructor looks up each view by id, casts it
 * to the field's type and stores it on the fragment. It wires five clickable views to the
 * fragment's onViewClicked through debouncing listeners, and keeps references to them so unbind
 * can detach the listeners. Bind and unbind must happen on the UI thread, and unbind works only
 * once.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.widget.CountDownView;
import com.privinor.wonderlife.widget.ZWebView;
import com.youth.banner.Banner;

public class ProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and a second unbind then throws.
   */
  private ProductDetailFragment target;

  /**
   * The five clickable views are kept here because lAppraise and btnAdd have no field on the
   * fragment, and unbind still has to remove their listeners.
   */
  private View tvStoreView;
  private View cartLogoView;
  private View backView;
  private View appraiseView;
  private View addView;

  @UiThread
  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description when the id is missing from the
    // layout, so layout and field names must agree.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.lButton = Utils.findRequiredViewAsType(source, R.id.lButton, "field 'lButton'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // tvStore is both a field and a click source, so it is found once as a plain View, then cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvStore, "field 'tvStore' and method 'onViewClicked'");
    target.tvStore = Utils.castView(view, R.id.tvStore, "field 'tvStore'", TextView.class);
    tvStoreView = view;
    // The debouncing listener drops a click that follows too closely after the previous one, then
    // forwards to onViewClicked, which uses the view id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'tvSpec'", TextView.class);
    target.lCount = Utils.findRequiredViewAsType(source, R.id.lCount, "field 'lCount'", LinearLayout.class);
    target.lContent = Utils.findRequiredViewAsType(source, R.id.lContent, "field 'lContent'", LinearLayout.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tvPriceTitle, "field 'tvPriceTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tvPriceOld, "field 'tvPriceOld'", TextView.class);
    target.tvSaleAmount = Utils.findRequiredViewAsType(source, R.id.tvSaleAmount, "field 'tvSaleAmount'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ZWebView.class);
    target.mBottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_layout, "field 'mBottomSheetLayout'", BottomSheetLayout.class);
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.mCountDown, "field 'mCountDown'", CountDownView.class);
    target.mNested = Utils.findRequiredViewAsType(source, R.id.mNested, "field 'mNested'", NestedScrollView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.mBar, "field 'mBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_cart_logo, "field 'mCartLogoImg' and method 'onViewClicked'");
    target.mCartLogoImg = Utils.castView(view, R.id.img_cart_logo, "field 'mCartLogoImg'", ImageView.class);
    cartLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lBack, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.lBack, "field 'ibBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectedCountTxt = Utils.findRequiredViewAsType(source, R.id.txt_selected_count, "field 'mSelectedCountTxt'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // line is stored as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // lAppraise and btnAdd are only click sources, so they are looked up for their listeners
    // alone.
    view = Utils.findRequiredView(source, R.id.lAppraise, "method 'onViewClicked'");
    appraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeat call sees null
    // and throws instead of clearing the fields twice.
    ProductDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the layout's views.
    target.mBanner = null;
    target.lButton = null;
    target.tvName = null;
    target.tvStore = null;
    target.tvSpec = null;
    target.lCount = null;
    target.lContent = null;
    target.tvPriceTitle = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
    target.tvSaleAmount = null;
    target.tvCommentNum = null;
    target.tvStatus = null;
    target.webView = null;
    target.mBottomSheetLayout = null;
    target.mCountDown = null;
    target.mNested = null;
    target.mBar = null;
    target.mCartLogoImg = null;
    target.ibBack = null;
    target.mSelectedCountTxt = null;
    target.tvTitle = null;
    target.line = null;

    // The listeners hold the fragment, so they are removed before the kept views are released.
    tvStoreView.setOnClickListener(null);
    tvStoreView = null;
    cartLogoView.setOnClickListener(null);
    cartLogoView = null;
    backView.setOnClickListener(null);
    backView = null;
    appraiseView.setOnClickListener(null);
    appraiseView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
