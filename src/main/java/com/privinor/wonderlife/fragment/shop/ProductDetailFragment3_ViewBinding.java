/*
 * Binds the views of a product detail screen to fields of ProductDetailFragment3 and sends clicks
 * on the buy button, the shop row and the share row to the fragment's single onClick method. The
 * constructor looks up each view by id in the given root, checks its type and stores it on the
 * fragment. Three of those views are also kept here so their listeners can be removed later.
 * unbind reverses the work once: it nulls every field it set and detaches the three listeners, and
 * a second call throws.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.privinor.wonderlife.widget.PileAvatarView;
import com.privinor.wonderlife.widget.ZWebView;
import com.youth.banner.Banner;

public class ProductDetailFragment3_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private ProductDetailFragment3 target;

    /**
     * Views that carry click listeners, held so unbind can clear those listeners; the other bound
     * views need no handle here because unbind only nulls their fields.
     */
    private View btnBuyView;
    private View lShopView;
    private View lShareView;

    @UiThread
    public ProductDetailFragment3_ViewBinding(final ProductDetailFragment3 target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
        // The toast id is bound as a Banner, so the view with that id in the layout must be a
        // Banner or this line throws.
        target.mToast = Utils.findRequiredViewAsType(source, R.id.toast, "field 'mToast'", Banner.class);
        target.lButton = Utils.findRequiredViewAsType(source, R.id.lButton, "field 'lButton'", LinearLayout.class);
        target.lChart = Utils.findRequiredViewAsType(source, R.id.lChart, "field 'lChart'", LinearLayout.class);
        target.lBackground = Utils.findRequiredViewAsType(source, R.id.lBackground, "field 'lBackground'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        target.lPara = Utils.findRequiredViewAsType(source, R.id.lPara, "field 'lPara'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);

        // Field names and ids differ here: tvPrice2 and tvPrice3 take the last-year and
        // current-year price views, and the same 2-for-last, 3-for-current pairing holds for
        // tvTip2/tvTip3 and ivTip2/ivTip3 further down.
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tvPriceLastYear, "field 'tvPrice2'", TextView.class);
        target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tvPriceCurrentYear, "field 'tvPrice3'", TextView.class);
        target.lTip = Utils.findRequiredViewAsType(source, R.id.lTip, "field 'lTip'", LinearLayout.class);
        target.lBottom = Utils.findRequiredViewAsType(source, R.id.lBottom, "field 'lBottom'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tvTip1, "field 'tvTip1'", TextView.class);
        target.tvSaleAmount = Utils.findRequiredViewAsType(source, R.id.tvSaleAmount, "field 'tvSaleAmount'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ZWebView.class);
        target.webViewBottom = Utils.findRequiredViewAsType(source, R.id.webViewBottom, "field 'webViewBottom'", ZWebView.class);
        target.mBottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_layout, "field 'mBottomSheetLayout'", BottomSheetLayout.class);
        target.mCountDown = Utils.findRequiredViewAsType(source, R.id.mCountDown, "field 'mCountDown'", CountDownView.class);
        target.mNested = Utils.findRequiredViewAsType(source, R.id.mNested, "field 'mNested'", NestedScrollView.class);
        target.tvTimeActivity = Utils.findRequiredViewAsType(source, R.id.tvTimeActivity, "field 'tvTimeActivity'", TextView.class);
        target.tvTimeGet = Utils.findRequiredViewAsType(source, R.id.tvTimeGet, "field 'tvTimeGet'", TextView.class);
        target.lTime = Utils.findRequiredViewAsType(source, R.id.lTime, "field 'lTime'", LinearLayout.class);
        target.lTime2 = Utils.findRequiredViewAsType(source, R.id.lTime2, "field 'lTime2'", LinearLayout.class);
        target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tvTipLast, "field 'tvTip2'", TextView.class);
        target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tvTipCurrent, "field 'tvTip3'", TextView.class);
        // The buy button is first looked up untyped so one view serves as both the btnBuy field,
        // once castView checks it is a Button, and the listener host kept in btnBuyView.
        btnBuyView = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onClick'");
        target.btnBuy = Utils.castView(btnBuyView, R.id.btnBuy, "field 'btnBuy'", Button.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // debounced, so a fast double tap calls onClick once; the anonymous class captures target,
        // which is why the constructor parameter is final.
        btnBuyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", PileAvatarView.class);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
        target.lPrice = Utils.findRequiredViewAsType(source, R.id.lPrice, "field 'lPrice'", FrameLayout.class);
        target.lPrice2 = Utils.findRequiredViewAsType(source, R.id.lPrice2, "field 'lPrice2'", LinearLayout.class);
        target.lPrice3 = Utils.findRequiredViewAsType(source, R.id.lPrice3, "field 'lPrice3'", LinearLayout.class);
        target.lBuy = Utils.findRequiredViewAsType(source, R.id.lBuy, "field 'lBuy'", LinearLayout.class);
        target.ivCrown = Utils.findRequiredViewAsType(source, R.id.ivCrown, "field 'ivCrown'", ImageView.class);
        target.ivCrownRight = Utils.findRequiredViewAsType(source, R.id.ivCrownRight, "field 'ivCrownRight'", ImageView.class);
        target.ivTip2 = Utils.findRequiredViewAsType(source, R.id.ivTipLast, "field 'ivTip2'", ImageView.class);
        target.ivTip3 = Utils.findRequiredViewAsType(source, R.id.ivTipCurrent, "field 'ivTip3'", ImageView.class);
        target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.ivIcon2, "field 'ivIcon2'", ImageView.class);
        target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.ivIcon3, "field 'ivIcon3'", ImageView.class);

        // The shop and share rows are bound only for clicks, with no field on the fragment, so
        // onClick has to tell them apart by view id.
        lShopView = Utils.findRequiredView(source, R.id.lShop, "method 'onClick'");
        lShopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        lShareView = Utils.findRequiredView(source, R.id.lShare, "method 'onClick'");
        lShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and clearing it before any other work makes the binding single-use: a
        // second unbind finds null and throws instead of touching the fragment again.
        ProductDetailFragment3 view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulls every field the constructor assigned, in the same order, so the fragment holds no
        // views once unbound; a field added to the constructor needs a matching line here.
        view.mBanner = null;
        view.mToast = null;
        view.lButton = null;
        view.lChart = null;
        view.lBackground = null;
        view.tvName = null;
        view.tvAmount = null;
        view.lPara = null;
        view.tvContent = null;
        view.tvPrice = null;

        view.tvPrice2 = null;
        view.tvPrice3 = null;
        view.lTip = null;
        view.lBottom = null;
        view.tvTip = null;
        view.tvTip1 = null;
        view.tvSaleAmount = null;
        view.tvStatus = null;
        view.webView = null;
        view.webViewBottom = null;
        view.mBottomSheetLayout = null;
        view.mCountDown = null;
        view.mNested = null;
        view.tvTimeActivity = null;
        view.tvTimeGet = null;
        view.lTime = null;
        view.lTime2 = null;
        view.tvTip2 = null;
        view.tvTip3 = null;
        view.btnBuy = null;
        view.avatarView = null;
        view.tvBuy = null;
        view.lPrice = null;
        view.lPrice2 = null;
        view.lPrice3 = null;
        view.lBuy = null;
        view.ivCrown = null;
        view.ivCrownRight = null;
        view.ivTip2 = null;
        view.ivTip3 = null;
        view.ivIcon2 = null;
        view.ivIcon3 = null;

        // Removing each listener drops the view's reference to its anonymous class, and through it
        // to the fragment; nulling the field afterwards releases the view from this binding.
        btnBuyView.setOnClickListener(null);
        btnBuyView = null;
        lShopView.setOnClickListener(null);
        lShopView = null;
        lShareView.setOnClickListener(null);
        lShareView = null;
    }
}
