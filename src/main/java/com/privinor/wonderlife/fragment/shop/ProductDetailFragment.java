/*
 * Shows one product's detail screen: it reads product and store ids from the arguments, fetches
 * the product, and fills an image banner, name, price, sale and comment counts, optional HTML
 * content and an optional store link. A scroll listener fades the top bar in over the first 360dp
 * of scrolling and then switches it to a solid titled bar. The cart badge count comes from the
 * server on resume or when the fragment is shown again, and SHOP_BADGE events adjust it in
 * between. An ORDER_REFRESH event reloads the product, and CLOSE_PANEL closes the bottom sheet
 * that holds the amount panel.
 */
package com.privinor.wonderlife.fragment.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.api.ApiService;
import com.privinor.wonderlife.base.fragments.BaseFragment2;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.ProductEntity;
import com.privinor.wonderlife.bean.ShopBadgeEntity;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.util.DensityUtil;
import com.privinor.wonderlife.util.ImageLoaderUtil;
import com.privinor.wonderlife.util.LogUtil;
import com.privinor.wonderlife.util.ResponseCallback;
import com.privinor.wonderlife.util.ResponseUtil;
import com.privinor.wonderlife.util.ResultCallback;
import com.privinor.wonderlife.util.StringUtil;
import com.privinor.wonderlife.widget.AmountPanel;
import com.privinor.wonderlife.widget.CountDownView;
import com.privinor.wonderlife.widget.ZWebView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class ProductDetailFragment extends BaseFragment2 {

    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.lButton)
    FrameLayout lButton;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvStore)
    TextView tvStore;
    @BindView(R.id.tvSpec)
    TextView tvSpec;
    @BindView(R.id.lCount)
    LinearLayout lCount;
    @BindView(R.id.lContent)
    LinearLayout lContent;
    @BindView(R.id.tvPriceTitle)
    TextView tvPriceTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPriceOld)
    TextView tvPriceOld;
    @BindView(R.id.tvSaleAmount)
    TextView tvSaleAmount;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.webView)
    ZWebView webView;
    @BindView(R.id.bottom_sheet_layout)
    BottomSheetLayout mBottomSheetLayout;
    @BindView(R.id.mCountDown)
    CountDownView mCountDown;
    @BindView(R.id.mNested)
    NestedScrollView mNested;
    @BindView(R.id.mBar)
    RelativeLayout mBar;
    @BindView(R.id.img_cart_logo)
    ImageView mCartLogoImg;
    @BindView(R.id.lBack)
    ImageButton ibBack;
    @BindView(R.id.txt_selected_count)
    TextView mSelectedCountTxt;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.line)
    View line;

    /**
     * Quantity panel shown inside the bottom sheet; it is given the product only when the product
     * is buyable.
     */
    private AmountPanel amountPanel;

    /**
     * Starts true until a response arrives; a status of 0 or less turns it off, which blocks the
     * appraisal screen and skips the price, panel and content setup.
     */
    private boolean canBuy = true;
    private int productId, storeId;
    private boolean showStoreButton;
    private String storeName;
    /**
     * Local badge count: a server fetch replaces it, and SHOP_BADGE events add their delta to it.
     */
    private int cartCount;
    /**
     * Remembers which bar state is applied, so the icon, title and divider switch only when the
     * scroll crosses the threshold, not on every scroll event.
     */
    private boolean titleVisible = false;
    /**
     * Set by ORDER_REFRESH so the next non-discount load clears the strike-through that an earlier
     * discount load put on the price.
     */
    private boolean needPriceReset = false;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Bundle getters return 0 or false for missing keys, so a missing id goes to the detail
        // request as 0.
        productId = args.getInt("id");
        storeId = args.getInt("storeId");
        showStoreButton = args.getBoolean("show", false);

        amountPanel = new AmountPanel(activity);

        //设置banner样式
        mBanner.setBannerStyle(2);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        mBanner.isAutoPlay(false);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(7);

        // Scroll distance, in pixels, over which the bar goes from transparent to opaque white.
        final int scrollThreshold = DensityUtil.dp2px(360.0f);
        mNested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= scrollThreshold) {
                    if (titleVisible) {
                        ibBack.setColorFilter(0);
                        ibBack.setImageResource(R.mipmap.ic_back_shop);
                        titleVisible = false;
                        tvTitle.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }

                    // Example: at half the threshold percent is 0.5, so the bar alpha is (int)(0.5
                    // * 255) = 127 and the back button is at 0.5 opacity.
                    float percent = scrollY * 1.0f / scrollThreshold;
                    mBar.setBackgroundColor(Color.argb((int) (percent * 255), 255, 255, 255));
                    ibBack.setAlpha(1.0f - percent);
                } else {
                    // Past the threshold the back button is fully opaque again, but with a tinted
                    // icon on the now-solid bar.
                    if (!titleVisible) {
                        ibBack.setAlpha(1.0f);
                        ibBack.setImageResource(R.drawable.selector_nav_back_light);
                        ibBack.setColorFilter(ResponseUtil.COLOR_NAV_ICON);
                        titleVisible = true;
                        tvTitle.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        loadProduct();
    }

    /**
     * Fetches the cart count and overwrites cartCount, discarding any deltas from earlier
     * SHOP_BADGE events.
     */
    private void loadCartCount() {
        ApiService.getShopCartNum().enqueue(new ResultCallback() {
            @Override
            public void onSuccess(String rsp) {
                try {
                    ShopBadgeEntity entity = AppContext.getJsonHelper().fromJson(rsp, ShopBadgeEntity.class);
                    // Only a response code of 1 updates the badge; other codes and parse errors
                    // leave the current count.
                    if (entity.getCode() == 1) {
                        cartCount = entity.getData().getShopCartNum();
                        updateCartBadge();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    private void updateCartBadge() {
        // The selected state of the cart icon follows whether the cart has items; the count text
        // is hidden at zero but keeps its space.
        mCartLogoImg.setSelected(cartCount > 0);
        mSelectedCountTxt.setText(cartCount + "");
        if (cartCount > 0) {
            mSelectedCountTxt.setVisibility(View.VISIBLE);
        } else {
            mSelectedCountTxt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onEventReceived(EventCenter center) {
        super.onEventReceived(center);
        if (center.getEventCode() == CODE.CLOSE_PANEL) {
            mBottomSheetLayout.dismissSheet();
        } else if (center.getEventCode() == CODE.ORDER_REFRESH) {
            needPriceReset = true;
            loadProduct();
        } else if (center.getEventCode() == CODE.SHOP_BADGE) {
            // The event data is unboxed as an int and added, so a negative value lowers the count.
            cartCount += (int) center.getData();
            updateCartBadge();
        }
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before the fragment is torn down.
        mCountDown.stop();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the badge whenever the fragment becomes visible again, since the cart may have
        // changed on another screen.
        if (!hidden) {
            loadCartCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCartCount();
    }

    @OnClick({R.id.tvStore, R.id.lAppraise, R.id.btnAdd, R.id.img_cart_logo, R.id.lBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lAppraise:
                // Appraisals open only for buyable products.
                if (canBuy) {
                    Bundle b = new Bundle();
                    b.putInt("id", productId);
                    b.putInt("storeId", storeId);

                    startFragment(new AppraiseFragment(), b);
                }
                break;
            case R.id.tvStore:
                // storeName is set only when the store button is shown, and tvStore is visible
                // only then.
                Bundle b = new Bundle();
                b.putInt("id", storeId);
                b.putString("name", storeName);
                startFragment(new StoreFragment(), b);
                break;
            case R.id.btnAdd:
                // The add button toggles the sheet: a second tap closes it.
                if (!mBottomSheetLayout.isSheetShowing()) {
                    mBottomSheetLayout.showWithSheetView(amountPanel);
                } else {
                    mBottomSheetLayout.dismissSheet();
                }
                break;
            case R.id.img_cart_logo:
                startFragment(new ShoppingCartFragment());
                break;
            case R.id.lBack:
                getActivity().onBackPressed();
        }
    }

    @Override
    protected void loadProduct() {
        // Requests the detail for the current store and product ids; the loading view is passed to
        // the callback and hidden only after a successful parse.
        ApiService.getProductDetail(storeId, productId).enqueue(new ResponseCallback(loadingView) {
            @Override
            public void onSuccess(String rsp) {
                try {
                    if (ResponseUtil.isSuccess(rsp)) {
                        showContent();
                        ProductEntity entity = AppContext.getJsonHelper().fromJson(rsp, ProductEntity.class);
                        final StoreEntity.Product product = entity.getData().getProduct();
                        // With no secondary images, the banner shows a single image from the main
                        // avatar.
                        if (product.getMinorAvatar() == null) {
                            ArrayList<String> images = new ArrayList<>();
                            images.add(product.getAvatar());
                            mBanner.setImages(images);
                        } else {
                            mBanner.setImages(product.getMinorAvatar());
                        }
                        mBanner.start();
                        canBuy = product.getStatus() > 0;
                        tvName.setText(product.getName() + '(' + product.getSpec() + ')');
                        tvSpec.setText(product.getDescs());
                        tvSaleAmount.setText("已售" + product.getSaleAmount() + "件");
                        // Unavailable products show the plain price and the status label.
                        // hideLoading runs here because the return skips the store-button setup
                        // and the final hideLoading.
                        if (!canBuy) {
                            tvPrice.setText("￥" + product.getPrice());
                            tvStatus.setVisibility(View.VISIBLE);
                            hideLoading();

                            return;
                        } else {
                            tvStatus.setVisibility(View.GONE);
                            amountPanel.setProduct(ProductDetailFragment.this, product);

                            //倒计时
                            if (product.isDiscount()) {
                                // Discounted: the current price goes in the title slot with the
                                // countdown, and tvPrice shows the pre-discount price struck
                                // through.
                                lCount.setVisibility(View.VISIBLE);
                                tvPriceTitle.setText("￥" + product.getPrice());
                                // Multiplying by the long literal keeps the product in long
                                // arithmetic.
                                mCountDown.setStopTime(product.getDiscountEndTime() * 1000L);
                                tvPrice.setText("￥" + product.getPrePrice());
                                // setFlags replaces all paint flags with the strike-through flag
                                // alone.
                                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                tvPrice.setTextColor(ResponseUtil.COLOR_STRUCK_PRICE);
                            } else {
                                lCount.setVisibility(View.GONE);
                                tvPrice.setText("￥" + product.getPrice());
                                if (needPriceReset) {
                                    //去掉删除线
                                    tvPrice.setPaintFlags(tvPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                    needPriceReset = false;
                                }
                                tvPrice.setTextColor(ResponseUtil.COLOR_PRICE);
                            }

                            tvCommentNum.setText("（" + entity.getData().getCommentNum() + "）");

                            if (product.isHasContent()) {
                                // The web view loads the content URL only when the product says it
                                // has content; otherwise the whole content section is hidden.
                                webView.loadUrl(product.getContentUrl());
                            } else {
                                lContent.setVisibility(View.GONE);
                            }
                        }

                        // The store button needs the "show" argument; the store name comes from
                        // the product's store object.
                        if (showStoreButton) {
                            storeName = product.getStoreObj().getName();
                            tvStore.setText("来自" + storeName);
                            tvStore.setVisibility(View.VISIBLE);
                            lButton.setVisibility(View.VISIBLE);
                        } else {
                            tvStore.setVisibility(View.GONE);
                            lButton.setVisibility(View.GONE);
                        }

                        hideLoading();
                    }
                } catch (Exception e) {
                    // Any parse or view error is printed, and the rest of the update is skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    @Override
    protected View.OnClickListener createBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mBottomSheetLayout.isSheetShowing()) {
                        mBottomSheetLayout.dismissSheet();
                    } else {
                        activity.onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_detail;
    }

    /**
     * Banner image loader: each path is cast to String, turned into a URL by
     * StringUtil.toImageUrl, and loaded with the default product drawable as a placeholder.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String img = (String) path;
            LogUtil.debug("img=" + StringUtil.toImageUrl(img));
            ImageLoaderUtil.load(context, imageView, StringUtil.toImageUrl(img), R.drawable.ic_product_default);
        }
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }
}
