/*
 * Builds a shop front page: a two-column grid of recommended products, an optional hot-sales
 * header, a featured product panel with a price, countdown and buy button, and a message count
 * badge. Every request fetches shop index page 1, and parseResponse both returns the recommend
 * list for the grid and updates all the other views from the same response. onClick opens the
 * detail page for the product that parseResponse stored in selectedProduct. The countdown is
 * stopped when no product or end time remains and when the fragment is destroyed.
 */
package com.privinor.wonderlife.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.adapter.ShopAdapter3;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.ShopEntity2;
import com.privinor.wonderlife.fragment.shop.ProductDetailFragment3;
import com.privinor.wonderlife.view.ViewShopHeaderHot;
import com.privinor.wonderlife.widget.CountDownView;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.orders.MessageTabFragment;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.NavHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment3 extends BaseRecyclerFragment {

    @BindView(R.id.rBg)
    public RelativeLayout rBg;

    @BindView(R.id.tvZone)
    public TextView tvZone;

    @BindView(R.id.btnZone)
    public LinearLayout btnZone;

    @BindView(R.id.btnMessage)
    public RelativeLayout btnMessage;

    @BindView(R.id.rClass)
    public RelativeLayout rClass;

    @BindView(R.id.ivProduct)
    public RoundedImageView ivProduct;

    @BindView(R.id.tvCount)
    public TextView tvCount;

    @BindView(R.id.tvProductName)
    public TextView tvProductName;

    @BindView(R.id.tvProductNum)
    public TextView tvProductNum;

    @BindView(R.id.tvPrice)
    public TextView tvPrice;

    @BindView(R.id.mCountDown)
    public CountDownView mCountDown;

    @BindView(R.id.btnBuy)
    public Button btnBuy;

    @BindView(R.id.tvPriceMore)
    public TextView tvPriceMore;

    @BindView(R.id.lProduct)
    public LinearLayout lProduct;

    @BindView(R.id.tvStoreName)
    public TextView tvStoreName;

    @BindView(R.id.tvStoreAddress)
    public TextView tvStoreAddress;

    @BindView(R.id.tvMsgNum)
    public TextView tvMsgNum;

    /**
     * First entry of the index product list, or null when the list is empty. Buy and panel clicks
     * read its id, status and sell-out flag.
     */
    private ShopEntity2.Product selectedProduct;
    /**
     * Present only while the recommend list is non-empty. parseResponse adds or removes it from
     * the adapter.
     */
    private ViewShopHeaderHot hotHeader;// 热销商品区

    @Override
    public void initViews(View view) {
        // Set before super.initViews so an empty response does not show the error state.
        showErrorOnEmpty = false;
        super.initViews(view);
        hideTitleBar();

        tvZone.setText(AppSettings.getPrefString("zone_name"));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // Example: the 10 dp gap is split into 5 dp on each side between the two columns, and 30
        // dp sits at each outer edge.
        int between = DensityUtils.dp2px(10.0F);
        int width = DensityUtils.dp2px(30.0F);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Position 0 gets no offset, and so does a position equal to the adapter's item
                // count.
                if (pos == 0 || pos == getShopAdapter(ShopFragment3.this).getItemCount()) {
                    return;
                }

                // Positions count from 1 after the first row. Example: pos 1 gives n 0, a left
                // cell with 30 dp on the left and 5 dp on the right. pos 2 gives n 1, a right cell
                // with 5 dp on the left and 30 dp on the right.
                int n = (pos - 1) % 2;
                if (n == 0) {
                    outRect.left = width;
                    outRect.right = between / 2;
                } else if (n == 1) {
                    outRect.left = between / 2;
                    outRect.right = width;
                }
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ShopAdapter3();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_shop3;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * Both refresh and later calls request page 1 of the shop index.
     */
    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiRequests2.getShopIndex(1).enqueue(dataCallback);
    }

    @OnClick({R.id.lProduct, R.id.btnBuy, R.id.btnMessage})
    public void onClick(View v) {
        // Buy and the product panel both open the detail page. isEnable is true when status is
        // above 0, and isSellOut when the flag equals 1.
        switch (v.getId()) {
            case R.id.btnBuy:
            case R.id.lProduct:
                Bundle bundle = new Bundle();
                bundle.putInt("id", selectedProduct.getId());
                bundle.putBoolean("isEnable", selectedProduct.getStatus() > 0);
                bundle.putBoolean("isSellOut", selectedProduct.getIsSellOut() == 1);
                NavHelper.openFragmentWithBundle(activity, ProductDetailFragment3.class, bundle);
                break;
            case R.id.btnMessage:
                NavHelper.openFragment(activity, MessageTabFragment.class);
                break;
        }
    }

    /**
     * Static accessor used by the item decoration to read the adapter's item count.
     */
    public static BaseQuickAdapter getShopAdapter(ShopFragment3 fragment) {
        return fragment.adapter;
    }

    @Override
    public void onDestroy() {
        // Stopping the countdown before super.onDestroy ends its ticking while the view is still
        // referenced.
        mCountDown.stop();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // After the first load, each resume re-reads the zone name and reloads page 1.
        if (!isFirstLoad) {
            tvZone.setText(AppSettings.getPrefString("zone_name"));
            requestData(true);
        }
    }

    /**
     * Nothing is caught here, so a parse failure or missing data object propagates to the caller.
     * The returned recommend list is what the grid shows.
     */
    @Override
    public List parseResponse(String response) {
        ShopEntity2 result = AppContext.getGson().fromJson(response, ShopEntity2.class);
        ArrayList<ShopEntity2.Recommend> data = result.getData().getRecommend();

        if (DateUtil.isEmptyList(data)) {
            if (hotHeader != null) {
                adapter.removeHeaderView(hotHeader);
                hotHeader = null;
            }
        } else {
            if (hotHeader == null) {
                hotHeader = new ViewShopHeaderHot(activity);
                adapter.addHeaderView(hotHeader);
            }
        }

        ShopEntity2.MessageNum messageNum = result.getData().getMessageNum();
        // Example: a total of 3 shows "3". A total of 0 makes the badge INVISIBLE, which keeps its
        // space in the layout.
        if (messageNum.getTotal() > 0) {
            tvMsgNum.setText("" + messageNum.getTotal());
            tvMsgNum.setVisibility(View.VISIBLE);
        } else {
            tvMsgNum.setVisibility(View.INVISIBLE);
        }

        ArrayList<ShopEntity2.Product> products = result.getData().getIndexProduct();
        // Only the first product is shown. Without one, the featured product is hidden.
        if (DateUtil.isEmptyList(products)) {
            selectedProduct = null;
            lProduct.setVisibility(View.GONE);
            mCountDown.stop();
            showContent();
            return data;
        }
        lProduct.setVisibility(View.VISIBLE);
        selectedProduct = products.get(0);

        ShopEntity2.Store store = selectedProduct.getShopSj();
        ImageLoader.loadUrl(activity, ivProduct, DateUtil.buildAvatarUrl(selectedProduct.getAvatar()));
        tvProductName.setText(selectedProduct.getShortName());

        // Blank store fields leave the label empty instead of showing the prefix alone.
        if (DateUtil.isBlank(store.getCompany())) {
            tvStoreName.setText("");
        } else {
            tvStoreName.setText("销售商：" + store.getCompany());
        }

        if (DateUtil.isBlank(store.getAddress())) {
            tvStoreAddress.setText("");
        } else {
            tvStoreAddress.setText("产　地：" + store.getAddress());
        }

        // A flag of 1 shows the sales amount. Otherwise a zero stock hides the line, and any other
        // value shows it as a limited quantity.
        if (selectedProduct.getIsShowSaleAmount() == 1) {
            tvProductNum.setText("已售" + selectedProduct.getMockSaleAmount() + "份");
            tvProductNum.setVisibility(View.VISIBLE);
        } else {
            if (DateUtil.isZero(selectedProduct.getXlStock())) {
                tvProductNum.setVisibility(View.GONE);
            } else {
                tvProductNum.setText("限量" + selectedProduct.getXlStock() + "份");
                tvProductNum.setVisibility(View.VISIBLE);
            }
        }

        String price;

        // A positive current-year price takes precedence and shows tvPriceMore. Otherwise the
        // plain price is used and tvPriceMore is hidden.
        if (selectedProduct.getPriceCurrentYear() > 0) {
            price = "¥" + selectedProduct.getPriceCurrentYear();
            tvPriceMore.setVisibility(View.VISIBLE);
        } else {
            price = "¥" + selectedProduct.getPrice();
            tvPriceMore.setVisibility(View.GONE);
        }

        // The span shrinks only the first character, the currency sign, to 60 percent. Example:
        // "¥128.00" has 7 characters and gets 30 sp, "¥99.90" has 6 and gets 33 sp, and "¥12.5"
        // leaves the text size unchanged.
        SpannableString ss = new SpannableString(price);
        RelativeSizeSpan sSize = new RelativeSizeSpan(0.6f);
        ss.setSpan(sSize, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (price.length() > 6) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        } else if (price.length() > 5) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
        }
        tvPrice.setText(ss);

        // A non-null, non-zero end time starts the countdown and clears the icon. Otherwise the
        // launch text gets the icon at its start and the countdown is hidden and stopped.
        if (selectedProduct.getChaTime() != null && selectedProduct.getChaTime() != 0) {
            tvCount.setCompoundDrawables(null, null, null, null);
            tvCount.setText("距 离 本 场 结 束 还 剩");

            mCountDown.setVisibility(View.VISIBLE);
            mCountDown.setStopTime(selectedProduct.getChaTime());
        } else {
            tvCount.setText("首 发 新 品 火 热 上 市 中...");
            tvCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_shop_count), null, null, null);
            mCountDown.setVisibility(View.GONE);
            mCountDown.stop();
        }

        // Only the sell-out flag 1 switches the buy button artwork. The button stays clickable
        // either way.
        if (selectedProduct.getIsSellOut() == 1) {
            btnBuy.setBackgroundResource(R.mipmap.ic_shop_sell_out);
        } else {
            btnBuy.setBackgroundResource(R.mipmap.ic_shop_buy);
        }

        showContent();
        return data;
    }

    @Override
    public void onItemSelected(int position, Object obj) {
        // Recommended items open the same detail page with isEnable fixed at false and no sell-out
        // flag.
        ShopEntity2.Recommend product = (ShopEntity2.Recommend) obj;
        Bundle bundle = new Bundle();
        bundle.putInt("id", product.getId());
        bundle.putBoolean("isEnable", false);
        NavHelper.openFragmentWithBundle(activity, ProductDetailFragment3.class, bundle);
    }
}
