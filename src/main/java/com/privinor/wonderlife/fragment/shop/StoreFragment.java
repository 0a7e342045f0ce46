/*
 * Shows one store's header, its categorised product list and a cart bar, and keeps the category
 * list and product list in step. initView wires both lists and starts loadStore, whose success
 * path fills the header, copies the server-side cart into the SessionManager singleton and calls
 * showCategories, which builds one flat list of category titles and products. Category clicks
 * scroll the product list through scrollToPosition plus a correction in the scroll listener, while
 * plain scrolling moves the category selection. Cart totals come from SessionManager, and
 * refreshCartSummary redraws the bar after loading and on each SHOPPING_CAR event.
 */
package com.privinor.wonderlife.fragment.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.ProductCategoryTitle;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.adapter.CategoryAdapter;
import com.privinor.wonderlife.adapter.ProductAdapter;
import com.privinor.wonderlife.mvp.contract.view.StoreView;
import com.privinor.wonderlife.util.ImageLoaderUtil;
import com.privinor.wonderlife.util.ListUtil;
import com.privinor.wonderlife.util.EventBusUtil;
import com.privinor.wonderlife.util.ResponseUtil;
import com.privinor.wonderlife.util.SessionManager;
import com.privinor.wonderlife.util.StringUtil;
import com.privinor.wonderlife.util.ResultCallback;
import com.privinor.wonderlife.api.ApiService;
import com.privinor.wonderlife.widget.MultiStateView;
import com.privinor.wonderlife.widget.ShoppingCartPanel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查看商店界面
 */
public class StoreFragment extends BaseFragment implements StoreView {
    /**
     * Read from the "id" argument in initView; used for the store request and posted with
     * CLOUD_SHOPCAR when the fragment is destroyed.
     */
    private int storeId;
    @BindView(R.id.multi_state_view)
    MultiStateView mMultiStateView;
    @BindView(R.id.bottom_sheet_layout)
    BottomSheetLayout mBottomSheetLayout;
    @BindView(R.id.lv_product_category)
    RecyclerView mCategoryListView;
    @BindView(R.id.lv_product_list)
    RecyclerView mProductListView;
    @BindView(R.id.layout_shopping_info)
    LinearLayout mShoppingInfoLayout;
    @BindView(R.id.lHeader)
    LinearLayout lHeader;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.img_cart_logo)
    ImageView mCartLogoImg;
    @BindView(R.id.tvDescribe)
    TextView tvDescribe;
    @BindView(R.id.lBottom)
    FrameLayout lBottom;
    @BindView(R.id.txt_selected_count)
    TextView mSelectedCountTxt;
    @BindView(R.id.txt_total_price)
    TextView mTotalPriceTxt;
    @BindView(R.id.txt_delivery_price)
    TextView mDeliveryPriceTxt;
    @BindView(R.id.btn_settle)
    Button mSettleBtn;

    /**
     * Stays null until a response with code 1 arrives; refreshCartSummary and canSettle read its
     * minimum charge.
     */
    private StoreEntity.Store store;
    private CategoryAdapter categoryAdapter;
    private ProductAdapter productAdapter;
    private ShoppingCartPanel cartPanel;
    private LinearLayoutManager productLayoutManager;
    /**
     * Flat product-list data: each category title followed directly by that category's products.
     */
    private List<MultiItemEntity> listItems;
    /**
     * One title per category, in the same order as listItems, so index i matches category position
     * i in the click handler.
     */
    private List<MultiItemEntity> categoryTitles;
    /**
     * Set from the store's default freight on load and shown in the cart bar only while the total
     * price is non-zero.
     */
    private double deliveryFreight = 0.0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * Opens the cart panel only when the cart has items and no sheet is showing; every other case,
     * including an empty cart, dismisses the sheet.
     */
    private void toggleCartSheet() {
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.getCount() > 0 && !mBottomSheetLayout.isSheetShowing()) {
            mBottomSheetLayout.showWithSheetView(cartPanel);
        } else {
            mBottomSheetLayout.dismissSheet();
        }
    }

    @OnClick({R.id.btn_settle, R.id.img_cart_logo, R.id.layout_shopping_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settle:
                Bundle bundle = new Bundle();
                // The order JSON comes from SessionManager with a false flag and is handed to
                // OrderConfirmFragment under "order".
                bundle.putString("order", SessionManager.getInstance().getOrderJson(false));
                startFragment(new OrderConfirmFragment(), bundle);
                break;
            case R.id.img_cart_logo:
            case R.id.layout_shopping_info:
                toggleCartSheet();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The event is posted before super.onDestroy runs, carrying the store id.
        EventBusUtil.post(CODE.CLOUD_SHOPCAR, storeId);
        super.onDestroy();
    }

    /**
     * Set after a programmatic jump so the next onScrolled call does an alignment pass instead of
     * updating the category selection.
     */
    private boolean scrollPending;
    /**
     * Flat-list index of the clicked category's title row, kept for the alignment pass in
     * onScrolled.
     */
    private int scrollOffset;
    /**
     * A target at or above the first visible row, or below the last, is jumped to with offset 0; a
     * target already on screen is scrolled by its child's top so it reaches the top edge. Either
     * way the next scroll event runs one smoothScrollBy correction.
     */
    private void scrollToPosition(int position) {
        int firstPosition = productLayoutManager.findFirstVisibleItemPosition();
        int end = productLayoutManager.findLastVisibleItemPosition();

        if (position <= firstPosition) {
            //滚到最上面
            productLayoutManager.scrollToPositionWithOffset(position, 0);
        } else if (position <= end) {
            // Child views are indexed from the first visible item, so the target's child index is
            // position minus firstPosition.
            View view = mProductListView.getChildAt(position - firstPosition);
            int top = view.getTop();
            mProductListView.scrollBy(0, top);
        } else {
            productLayoutManager.scrollToPositionWithOffset(position, 0);
        }
        scrollPending = true;
        // The lock only spans the click handling; the pending flag makes the first scroll event
        // skip the selection update.
        categoryScrollLock = false;
    }

    /**
     * Set while a category click is being handled so the scroll listener does not overwrite the
     * clicked selection.
     */
    private boolean categoryScrollLock = false;

    private boolean canSettle(StoreEntity.Store store) {
        SessionManager sessionManager = SessionManager.getInstance();
        // Requires both a non-empty cart and a total at or above the store minimum.
        return sessionManager.getTotalPrice() >= store.getMinCharge() && sessionManager.getCount() > 0;
    }

    /**
     * Returns the shortfall to the minimum charge, never negative: minimum 20 and total 15 gives
     * 5; total 25 gives -5, clamped to 0.
     */
    private double amountToMinCharge(StoreEntity.Store store) {
        SessionManager sessionManager = SessionManager.getInstance();
        double an = store.getMinCharge() - sessionManager.getTotalPrice();
        boolean lack = an > 0;
        return lack ? an : 0;
    }

    private void refreshCartSummary() {
        SessionManager sessionManager = SessionManager.getInstance();
        int count = sessionManager.getCount();
        double price = sessionManager.getTotalPrice();
        double am = amountToMinCharge(store);
        mCartLogoImg.setSelected(count > 0);
        mSelectedCountTxt.setText(count + "");
        if (count > 0) {
            mSelectedCountTxt.setVisibility(View.VISIBLE);
        } else {
            mSelectedCountTxt.setVisibility(View.INVISIBLE);
        }
        // An exact zero total swaps the price text for the empty-cart string and hides the
        // delivery fee.
        if (price == 0) {
            mDeliveryPriceTxt.setVisibility(View.GONE);
            mTotalPriceTxt.setText(StringUtil.getString(R.string.shopping_cart_empty));
            mTotalPriceTxt.setSelected(false);
        } else {
            mDeliveryPriceTxt.setText(StringUtil.getString(R.string.label_delivery_price, deliveryFreight));
            mDeliveryPriceTxt.setVisibility(View.VISIBLE);
            mTotalPriceTxt.setText(StringUtil.getString(R.string.label_price, price));
            mTotalPriceTxt.setSelected(true);
        }

        mSettleBtn.setEnabled(canSettle(store));
        // A non-zero shortfall replaces the settle label with the amount still needed, so the
        // button reads as settle only once the minimum is met.
        mSettleBtn.setText(am != 0 ? getString(R.string.label_distance_price, am) : getString(R.string.btn_settle));
        if (!canSettle(store)) {
            mSettleBtn.setBackgroundColor(ResponseUtil.COLOR_DISABLED);
        } else {
            mSettleBtn.setBackgroundColor(ResponseUtil.COLOR_ENABLED);
        }
    }

    private void loadStore() {
        // Each retry click on the error view issues a fresh request through this same method.
        ApiService.getStore(storeId).enqueue(new ResultCallback() {
            @Override
            public void onEmptyResponse() {
                try {
                    // Switches the state view and sets a retry listener; any exception thrown
                    // while doing so is only printed.
                    mMultiStateView.setViewState(2)
                            .setErrorMessage("网络出错")
                            .setRetryListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadStore();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    StoreEntity storeEntity = AppContext.getJsonParser().fromJson(response, StoreEntity.class);
                    // Only code 1 counts as success; any other code goes to onFailure.
                    if (storeEntity.getCode() == 1) {
                        lHeader.setVisibility((View.VISIBLE));
                        store = storeEntity.getData().getStore();
                        if(!StringUtil.isEmpty(store.getDescs())){
                            tvDescribe.setText(store.getDescs());
                            tvDescribe.setVisibility(View.VISIBLE);
                        }else{
                            tvDescribe.setVisibility(View.GONE);
                        }
                        deliveryFreight = store.getDefaultFreight();
                        // With no avatar the URL stays empty, and the same URL is used for both
                        // the background and the avatar image.
                        String url = "";
                        if (!StringUtil.isEmpty(store.getAvatar())) {
                            url = StringUtil.getFullUrl(store.getAvatar());
                        }
                        ImageLoaderUtil.loadBackground(mContext, ivBg, url);
                        ImageLoaderUtil.loadImage(mContext, ivAvatar, url);

                        // A closed store hides the cart bar and returns early, so no cart items
                        // are saved and no categories are shown.
                        if (!store.isOpen()) {
                            lBottom.setVisibility(View.GONE);
                            mMultiStateView.setViewState(3)
                                    .setEmptyMessage(R.string.shop_rest);
                            return;
                        }
                        lBottom.setVisibility(View.VISIBLE);

                        /*  Write Cart local  */
                        List<StoreEntity.Product> cartList = storeEntity.getData().getShopCartList();
                        if (cartList != null) {
                            for (StoreEntity.Product product : cartList) {
                                // Cart entries carry their id in productId; copying it into id
                                // before saving lets them use the same id field as list products.
                                product.setId(product.getProductId());
                                SessionManager.getInstance().saveProduct(product);
                            }
                        }

                        showCategories(storeEntity.getData().getCategory());
                    } else {
                        onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        storeId = mBundle.getInt("id");
        setTitle(mBundle.getString("name"));
        addTextButton("商家信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("store", store);
                startFragment(new StoreInfoFragment(), bundle);
            }
        });

        cartPanel = new ShoppingCartPanel(getContext());

        categoryAdapter = new CategoryAdapter();
        LinearLayoutManager catemanager = new LinearLayoutManager(mContext);
        mCategoryListView.setLayoutManager(catemanager);
        mCategoryListView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks while the product list is moving are ignored, so a running scroll is not
                // interrupted by a second jump.
                if (mProductListView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    categoryScrollLock = true;
                    categoryAdapter.setSelectedPosition(position);
                    scrollOffset = 0;
                    // The target row index counts every earlier category's getPics value plus one
                    // for its title: with values 3 and 5, clicking position 2 gives (3+1)+(5+1) =
                    // 10.
                    for (int i = 0; i < position; i++) {
                        ProductCategoryTitle title = (ProductCategoryTitle) categoryTitles.get(i);
                        scrollOffset += title.getPics();
                        scrollOffset += 1; // 分类标题所占的一行
                    }
                    scrollToPosition(scrollOffset);
                }
            }
        });

        productAdapter = new ProductAdapter(listItems);
        productAdapter.setCartLogoView(mCartLogoImg);
        productLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mProductListView.setLayoutManager(productLayoutManager);
        mProductListView.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) adapter.getData().get(position);
                // Only items of type 1 are products; title rows ignore clicks.
                if (item.getItemType() == 1) {
                    StoreEntity.Product product = (StoreEntity.Product) item;
                    Bundle bundle = new Bundle();
                    // The product id is a string and must parse as an int, or parseInt throws.
                    bundle.putInt("id", Integer.parseInt(product.getId()));
                    bundle.putInt("storeId", product.getStoreId());
                    startFragment(new ProductDetailFragment(), bundle);
                }
            }
        });
        mProductListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollPending) {
                    scrollPending = false;
                    // Converts the target row into a child index; the correction runs only when
                    // that child is on screen, by scrolling its top to the edge.
                    int pos = scrollOffset - productLayoutManager.findFirstVisibleItemPosition();
                    if (pos >= 0 && pos < recyclerView.getChildCount()) {
                        View child = recyclerView.getChildAt(pos);
                        int top = child.getTop();
                        recyclerView.smoothScrollBy(0, top);
                    }
                } else {
                    // In normal scrolling the category of the first visible row becomes the
                    // selected category, unless a click has locked the selection.
                    int first = productLayoutManager.findFirstVisibleItemPosition();
                    if (!categoryScrollLock) {
                        categoryAdapter.setSelectedPosition(productAdapter.getCategoryPosition(first));
                    }
                }
            }
        });

        // The state view is switched before the request starts; loadStore's callbacks later set it
        // to the result.
        mMultiStateView.setViewState(1);

        loadStore();
    }

    @Override
    public Date getDate() {
        return null;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    public void showCategories(List<StoreEntity.ProductCategory> categories) {
        // An empty category list shows the empty-product message instead of the lists.
        if (!ListUtil.isEmpty(categories)) {
            categoryAdapter.b(categories);
            listItems = new ArrayList<>();
            categoryTitles = new ArrayList<>();
            for (StoreEntity.ProductCategory category : categories) {
                ProductCategoryTitle title = new ProductCategoryTitle(category.getName());
                title.setSubItems(category.getProductList());
                listItems.add(title);
                categoryTitles.add(title);
                // Products follow their title directly, which is what the offset sum in the
                // category click handler depends on.
                listItems.addAll(category.getProductList());
            }
            productAdapter.b(listItems);
            // Selection starts at the first category, and the cart bar is redrawn now that the
            // store and its minimum charge are known.
            categoryAdapter.setSelectedPosition(0);
            refreshCartSummary();
            mMultiStateView.setViewState(0);
        } else {
            mMultiStateView.setViewState(3)
                    .setEmptyMessage(R.string.label_empty_product_list);
        }
    }

    @Override
    protected boolean shouldRegisterEvents() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        super.onEventReceived(event);
        switch (event.getEventCode()) {
            case CODE.SHOPPING_CAR:
                // A cart change redraws the summary, the cart panel and both lists so counts shown
                // in the rows stay current.
                refreshCartSummary();
                cartPanel.refresh();
                categoryAdapter.notifyDataSetChanged();
                productAdapter.notifyDataSetChanged();
                break;
        }
    }
}
