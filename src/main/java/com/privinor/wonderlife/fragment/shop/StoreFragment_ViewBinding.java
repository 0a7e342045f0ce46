/*
 * Connects StoreFragment's view fields to views looked up by id in a source view, and routes
 * clicks on the shopping-info layout, the cart logo and the settle button to the fragment's
 * onClick. Those three views are kept in fields so unbind can detach their listeners. unbind
 * clears every bound field and the target, and a second unbind throws.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.widget.MultiStateView;

public class StoreFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as already released.
   */
  private StoreFragment target;

  /**
   * Kept so unbind can remove this view's click listener, as with the two fields below.
   */
  private View shoppingInfoView;

  private View cartLogoView;

  private View settleView;

  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the quoted field description when a view with that id is
    // missing or has another type.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    target.mBottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_layout, "field 'mBottomSheetLayout'", BottomSheetLayout.class);
    target.mCategoryListView = Utils.findRequiredViewAsType(source, R.id.lv_product_category, "field 'mCategoryListView'", RecyclerView.class);
    target.mProductListView = Utils.findRequiredViewAsType(source, R.id.lv_product_list, "field 'mProductListView'", RecyclerView.class);
    // Views that also take clicks are found once, then cast into the field, and keep the same view
    // for the listener.
    view = Utils.findRequiredView(source, R.id.layout_shopping_info, "field 'mShoppingInfoLayout' and method 'onClick'");
    target.mShoppingInfoLayout = Utils.castView(view, R.id.layout_shopping_info, "field 'mShoppingInfoLayout'", LinearLayout.class);
    shoppingInfoView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment's single
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lHeader = Utils.findRequiredViewAsType(source, R.id.lHeader, "field 'lHeader'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_cart_logo, "field 'mCartLogoImg' and method 'onClick'");
    target.mCartLogoImg = Utils.castView(view, R.id.img_cart_logo, "field 'mCartLogoImg'", ImageView.class);
    cartLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    target.lBottom = Utils.findRequiredViewAsType(source, R.id.lBottom, "field 'lBottom'", FrameLayout.class);
    target.mSelectedCountTxt = Utils.findRequiredViewAsType(source, R.id.txt_selected_count, "field 'mSelectedCountTxt'", TextView.class);
    target.mTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.txt_total_price, "field 'mTotalPriceTxt'", TextView.class);
    target.mDeliveryPriceTxt = Utils.findRequiredViewAsType(source, R.id.txt_delivery_price, "field 'mDeliveryPriceTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_settle, "field 'mSettleBtn' and method 'onClick'");
    target.mSettleBtn = Utils.castView(view, R.id.btn_settle, "field 'mSettleBtn'", Button.class);
    settleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // Throws if the bindings were already cleared, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views.
    target.mMultiStateView = null;
    target.mBottomSheetLayout = null;
    target.mCategoryListView = null;
    target.mProductListView = null;
    target.mShoppingInfoLayout = null;
    target.lHeader = null;
    target.ivBg = null;
    target.ivAvatar = null;
    target.mCartLogoImg = null;
    target.tvDescribe = null;
    target.lBottom = null;
    target.mSelectedCountTxt = null;
    target.mTotalPriceTxt = null;
    target.mDeliveryPriceTxt = null;
    target.mSettleBtn = null;

    // Listeners are removed from the kept views so they no longer call into the fragment.
    shoppingInfoView.setOnClickListener(null);
    shoppingInfoView = null;
    cartLogoView.setOnClickListener(null);
    cartLogoView = null;
    settleView.setOnClickListener(null);
    settleView = null;
  }
}
