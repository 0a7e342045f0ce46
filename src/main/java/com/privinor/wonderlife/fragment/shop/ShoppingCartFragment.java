/*
 * Shows the shopping cart as one flat list per store: a header row (item type 0), the store's
 * products (type 1) and a delivery row (type 2). It keeps the chosen products, their subtotal and
 * each store's freight in step as the user ticks rows. parseResponse rebuilds the list from the
 * cart JSON and clears the selection, and initSelection then ticks every product. Single-row and
 * whole-store ticks go through selectProduct or one of the two deselect methods, which update
 * selectedItems, selectedCount, the header's picNow and the delivery row's nowMoney, then call
 * adjustTotal to refresh freightByStore and the price labels. The pay button either deletes the
 * selected items or passes them to the order screen.
 */
package com.privinor.wonderlife.fragment.shop;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.adapter.ShoppingCartAdapter;
import com.privinor.wonderlife.api.ShopApi;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.ProductCategoryTitle;
import com.privinor.wonderlife.bean.ProductDeliveryTitle;
import com.privinor.wonderlife.bean.ShopCartEntity;
import com.privinor.wonderlife.bean.ShoppingItem;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.common.ToastUtils;
import com.privinor.wonderlife.util.EventBusUtil;
import com.privinor.wonderlife.util.ResponseCallback;
import com.privinor.wonderlife.util.ResponseUtils;
import com.privinor.wonderlife.widget.ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车Fragment
 */
public class ShoppingCartFragment extends BaseRecyclerFragment {

    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.btn_all)
    LinearLayout btnAll;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.txt_delivery_price)
    TextView tvDeliveryPrice;
    @BindView(R.id.btn_pay)
    Button btnPay;

    /**
     * Sum of price × amount over the selected products, without freight; adjustTotal adds or
     * subtracts each change, and a CART_CHANGE event recomputes it from selectedItems.
     */
    private double totalPrice = 0;
    /**
     * Selected products as ShoppingItem entries (id, amount, price); serialised to JSON both for
     * deletion and as the "order" argument of the checkout screen.
     */
    private List<ShoppingItem> selectedItems;
    /**
     * Store id to that store's default freight, with an entry only while the store has at least
     * one selected product; updatePriceText sums the values, so two stores with freight 3 and 5
     * give a delivery fee of 8.
     */
    private HashMap<Integer, Double> freightByStore;
    /**
     * Count of selected products across all stores; compared with productCount to choose the
     * select-all icon and the btn_all branch.
     */
    private int selectedCount;
    /**
     * Total number of products in the cart, counted while parsing.
     */
    private int productCount;
    private ShoppingCartAdapter adapter;
    /**
     * When true the pay button deletes the selection instead of checking out; toggled by the title
     * bar action.
     */
    private boolean editMode = false;
    /**
     * Rows in store order, repeated per store: header, products, delivery row. Code that jumps
     * from a header at index i to its delivery row at i + getPics() + 1 relies on this layout.
     */
    private List<com.chad.library.adapter.base.entity.MultiItemEntity> displayItems;

    /**
     * Clears the selection containers and counters and shows zero on both price labels ("￥0.0",
     * since a double is concatenated); it does not untick products or reset headers' picNow, so
     * callers that keep the rows must do that themselves.
     */
    private void resetCart() {
        if (selectedItems != null) {
            selectedItems.clear();
        }

        if (freightByStore != null) {
            freightByStore.clear();
        }

        selectedCount = 0;
        totalPrice = 0;

        tvTotal.setText("￥" + totalPrice);
        tvDeliveryPrice.setText("￥" + totalPrice);

        setAllUnchecked();
    }

    private void setAllUnchecked() {
        ivAll.setImageResource(R.mipmap.ic_gou_un);
    }

    private void setAllChecked() {
        ivAll.setImageResource(R.mipmap.ic_gou);
    }

    @Override
    protected List parseResponse(String result) {
        // Parses the cart JSON and builds displayItems; any code other than 1 yields an empty
        // list. resetCart runs before rows are added, so counts and labels from the previous load
        // do not carry over.
        ShopCartEntity cartEntity = AppContext.getGson().fromJson(result, ShopCartEntity.class);
        displayItems = new ArrayList<>();
        productCount = 0;
        resetCart();
        if (cartEntity.getCode() == 1) {
            for (ShopCartEntity.ShopStore shopCart : cartEntity.getData()) {
                ProductCategoryTitle entity = new ProductCategoryTitle(shopCart.getId(),
                        shopCart.getName(), shopCart.getDefaultFreight());
                entity.setSubItems(shopCart.getShopCartList());
                productCount+=shopCart.getShopCartList().size();
                displayItems.add(entity);
                displayItems.addAll(shopCart.getShopCartList());
                // The delivery row closing each store holds its minimum charge, which checkout
                // compares with the store's running nowMoney.
                displayItems.add(new ProductDeliveryTitle(shopCart.getId(), shopCart.getDefaultFreight(), shopCart.getMinCharge(), shopCart.getName()));
            }
        }

        return displayItems;
    }

    @Override
    public void onDestroy() {
        // Posts the SHOP_BADGE code through EventBusUtil before the base teardown runs.
        EventBusUtil.post(CODE.SHOP_BADGE);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    protected int getTitleId() {
        return R.string.shopping_cart;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @OnClick({R.id.btn_all, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_all:
                // With fewer than all products selected, every unselected product is selected;
                // when all are already selected, the button clears them all.
                if (selectedCount < productCount) {
                    boolean check = false;
                    for (int i = 0; i < displayItems.size(); i++){
                        com.chad.library.adapter.base.entity.MultiItemEntity ts = displayItems.get(i);
                        if(ts.getItemType() == 0) {
                            // 是品类
                            ProductCategoryTitle title = (ProductCategoryTitle) ts;
                            // The index assumes getPics() is this store's product count: a header
                            // at index 4 with 3 products finds its delivery row at 8.
                            ProductDeliveryTitle deliveryTitle = (ProductDeliveryTitle) displayItems.get(i+title.getPics()+1);
                            for (StoreEntity.Product product:title.getSubItems()){
                                if(!product.isSelected()){
                                    // nowMoney tracks each store's selected subtotal; for example,
                                    // price 2.5 × amount 4 adds 10.
                                    double val = product.getPrice() * product.getAmount();
                                    deliveryTitle.setNowMoney(deliveryTitle.getNowMoney() + val);
                                    selectProduct(product, title);
                                    check = true;
                                }
                            }

                            // selectProduct already raised picNow once per newly selected product;
                            // pinning it to getPics() marks the store as fully ticked.
                            title.setPicNow(title.getPics());
                        }
                    }
                    // The list is redrawn only if at least one product changed.
                    if (check) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The clear-all path zeroes each delivery row and unticks every product and
                    // header. resetCart then drops selectedItems, freight and totals in one step
                    // rather than per product.
                    for (int i = 0; i < displayItems.size(); i++) {
                        com.chad.library.adapter.base.entity.MultiItemEntity ts = displayItems.get(i);
                        if(ts.getItemType() == 2) {
                            ProductDeliveryTitle deliveryTitle= (ProductDeliveryTitle) ts;
                            deliveryTitle.setNowMoney(0);
                        }else if (ts.getItemType() == 0) {
                            // 是品类
                            ProductCategoryTitle title = (ProductCategoryTitle) ts;
                            for (StoreEntity.Product product:title.getSubItems()){
                                if(product.isSelected()){
                                    product.setSelected(false);
                                }
                            }
                            title.setPicNow(0);
                        }
                    }

                    // 取消
                    adapter.notifyDataSetChanged();
                    resetCart();
                }
                break;

            case R.id.btn_pay:
                if (editMode) {
                    // 删除
                    ConfirmDialog.create(activity, "确认删除？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ShopApi.deleteCartItems(AppContext.getGson().toJson(selectedItems)).enqueue(new ResponseCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    if (ResponseUtils.isSuccess(ResponseUtils.parse(result))) {
                                       reloadData(true);
                                    }
                                }

                                @Override
                                public void onEmptyResponse() {

                                }
                            });

                        }
                    }, null).show();
                } else {
                    // 去结算
                    if (selectedItems.size() == 0) {
                        // Checkout needs at least one selected product.
                        ToastUtils.show("请选择商品");
                        return;
                    }

                    // A store blocks checkout only when it has something selected (nowMoney not 0)
                    // below its minimum charge. For example, nowMoney 15 with a minimum of 20
                    // shows the toast and stops, while a store with nothing selected is ignored.
                    for (com.chad.library.adapter.base.entity.MultiItemEntity ts : displayItems) {
                        if (ts.getItemType() == 2) {
                            ProductDeliveryTitle deliveryTitle=(ProductDeliveryTitle) ts;
                        if (deliveryTitle.getNowMoney() != 0 && deliveryTitle.getNowMoney() < deliveryTitle.getMinCharge()) {
                                ToastUtils.show(deliveryTitle.getStoreName() + " 未达到起送价");
                                return;
                            }
                        }
                    }

                    Bundle bundle = new Bundle();
                    // The order screen receives the selection as a JSON array under the "order"
                    // key.
                    bundle.putString("order", AppContext.getGson().toJson(selectedItems));
                    startFragment(new OrderConfirmFragment(), bundle);
                }
                break;
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Kept in a field so the click handlers and selection code can redraw it directly; it
        // starts with null data and the rows arrive after loading.
        adapter = new ShoppingCartAdapter(null);
        return adapter;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    protected void initSelection() {
        // Recreates the selection containers and ticks every product in every store, adding each
        // product's price × amount to its store's delivery row. It reads displayItems, so
        // parseResponse must have filled it first.
        super.initSelection();
        selectedItems = new ArrayList<>();
        freightByStore = new HashMap<>();
        selectedCount = 0;

        for (int i = 0; i < displayItems.size(); i++) {
            com.chad.library.adapter.base.entity.MultiItemEntity ts = displayItems.get(i);
            if (ts.getItemType() == 0) {
                ProductCategoryTitle title = (ProductCategoryTitle) ts;
                ProductDeliveryTitle deliveryTitle = (ProductDeliveryTitle)displayItems.get(i+title.getPics()+1);
                for (StoreEntity.Product product:title.getSubItems()){
                    double val = product.getPrice() * product.getAmount();
                    deliveryTitle.setNowMoney(deliveryTitle.getNowMoney() + val);
                    selectProduct(product, title);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The title action toggles editMode and relabels both itself and the pay button with the
        // next action: "完成" (done) and "删除" (delete) in edit mode, otherwise "编辑" (edit) and "去结算"
        // (checkout).
        setRightAction("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editMode) {
                    setRightText("编辑");
                    btnPay.setText("去结算");
                } else {
                    setRightText("完成");
                    btnPay.setText("删除");
                }

                editMode = !editMode;
            }
        });
        adapter.a(new int[]{R.id.iv_check});
        adapter.a(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a header toggles its whole store, and a tap on a product toggles that
                // product; after either, the list is redrawn.
                com.chad.library.adapter.base.entity.MultiItemEntity ts = (com.chad.library.adapter.base.entity.MultiItemEntity) ShoppingCartFragment.this.adapter.getItem(position);
                if (ts == null) {
                    return;
                }
                if (ts.getItemType() == 0) {
                    // 是品类
                    ProductCategoryTitle title = (ProductCategoryTitle) ts;
                    // This local list shadows the field; the delivery row is taken from it at
                    // position + getPics() + 1, the same arithmetic used on displayItems.
                    List<com.chad.library.adapter.base.entity.MultiItemEntity> displayItems = ShoppingCartFragment.this.adapter.h();
                    ProductDeliveryTitle deliveryTitle = (ProductDeliveryTitle) displayItems.get(position+title.getPics()+1);
                    // A fully ticked store (picNow equal to its product count) is unticked
                    // entirely; otherwise only its unticked products are added, so none is counted
                    // twice.
                    if(title.getPicNow() == title.getPics()){
                        for (StoreEntity.Product item : title.getSubItems()) {
                            deselectProduct(item, title, deliveryTitle);
                        }
                        title.setPicNow(0);
                    }else {
                        for (StoreEntity.Product item : title.getSubItems()) {
                            // Selects the store's products that are not selected yet; already
                            // selected ones are skipped.
                            if (!item.isSelected()) {
                                selectProductWithDelivery(item, title, deliveryTitle);
                            }
                        }
                        title.setPicNow(title.getPics());
                    }
                    // 多种类型Adapter需添加刷新适配器，否则配置好的项仍为未选中状态
                    ShoppingCartFragment.this.adapter.notifyDataSetChanged();
                } else {
                    // For a product row, the adapter supplies the header and delivery row of the
                    // store around this position.
                    ProductCategoryTitle title = ShoppingCartFragment.this.adapter.getCategoryTitle(position);
                    ProductDeliveryTitle deliveryTitle = ShoppingCartFragment.this.adapter.getDeliveryTitle(position);
                    StoreEntity.Product product = (StoreEntity.Product) ts;
                    if (product.isSelected()) {
                        // The matching ShoppingItem is found by product id so that exactly that
                        // entry leaves selectedItems.
                        for (int i = 0; i < selectedItems.size(); i++) {
                            ShoppingItem item = selectedItems.get(i);
                           if (item.getProductId().equals(product.getProductId())) {
                                deselectCartItem(product, item, title, deliveryTitle);
                                break;
                            }

                        }
                    } else {
                        selectProductWithDelivery(product, title, deliveryTitle);
                    }
                    // 多种类型Adapter需添加刷新适配器，否则配置好的项仍为未选中状态
                    ShoppingCartFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void reloadData(boolean refresh) {
        super.reloadData(refresh);
        // Fetches the cart again; the response goes to the inherited callback.
        ShopApi.getShoppingCart().enqueue(callback);
    }

    @Override
    protected void onItemClick(int position,Object models) {
        // Header and delivery rows both open the store page with the store id and name. A product
        // row opens its detail page, parsing the string product id into an int, which throws
        // NumberFormatException for a non-numeric id.
        com.chad.library.adapter.base.entity.MultiItemEntity ts = (com.chad.library.adapter.base.entity.MultiItemEntity)models;
        if (ts == null) {
            return;
        }
        switch (ts.getItemType()) {
            case 0:
                ProductCategoryTitle title = (ProductCategoryTitle) ts;
                Bundle bundle = new Bundle();
                bundle.putInt("id", title.getId());
                bundle.putString("name", title.getName());
                startFragment(new StoreFragment(), bundle);
                break;
            case 2:
                ProductDeliveryTitle deliveryTitle=(ProductDeliveryTitle)ts;
                bundle = new Bundle();
                bundle.putInt("id", deliveryTitle.getId());
                bundle.putString("name", deliveryTitle.getStoreName());
                startFragment(new StoreFragment(), bundle);
                break;
            case 1:
                StoreEntity.Product product = (StoreEntity.Product) ts;
                bundle = new Bundle();
                bundle.putInt("id", Integer.parseInt(product.getProductId()));
                bundle.putInt("storeId", product.getStoreId());
                startFragment(new ProductDetailFragment(), bundle);
                break;

        }
    }

    @Override
    protected void onEvent(EventCenter event) {
        super.onEvent(event);
        try {

            int code = event.getEventCode();
            if (code == CODE.CART_CHANGE) {
                // A quantity change on a product; only a selected product changes the delivery
                // rows or the total.
                StoreEntity.Product edited = (StoreEntity.Product) event.getData();

                Double price = 0D;
                for (ShoppingItem item : selectedItems) {
                    if (item.getProductId().equals(edited.getProductId())) {
                        // The delta uses the previously stored amount: amount 2 → 5 at price 3
                        // adds 9 to the delivery row whose id equals the product's store id.
                        double delta = (edited.getAmount() - item.getAmount()) * item.getPrice();
                        for (com.chad.library.adapter.base.entity.MultiItemEntity ds : displayItems) {
                            if (ds.getItemType() == 2 && ((ProductDeliveryTitle) ds).getId() == (int) edited.getStoreId()) {
                                ((ProductDeliveryTitle) ds).setNowMoney(((ProductDeliveryTitle) ds).getNowMoney() + delta);
                            }
                        }
                        item.setAmount(edited.getAmount());
                    }

                    // The total is rebuilt as the sum over all selected items instead of being
                    // adjusted by the delta; freightByStore is left unchanged.
                    price+= item.getAmount() *item.getPrice();
                }

                totalPrice = price;
                updatePriceText(price);
            } else if (code == CODE.CLOUD_SHOPCAR
                    || code == CODE.ORDER_REFRESH) {
                reloadData(true);
            }
        } catch (Exception e) {
            // Any failure, such as event data of another type, is printed and the event is
            // ignored.
            e.printStackTrace();
        }
    }


    /**
     * 选中购物车商品
     *
     * @param product
     * @param title
     */
    private void selectProduct(StoreEntity.Product product, ProductCategoryTitle title) {
        // picNow is raised before adjustTotal, which reads it to keep the store's freight entry.
        // The delivery row's nowMoney is left to the caller, as selectProductWithDelivery does.
        selectedItems.add(new ShoppingItem(product.getProductId(), product.getAmount(), product.getPrice()));
        freightByStore.put(title.getId(), title.getDefaultFreight());
        title.setPicNow(title.getPicNow() + 1);
        adjustTotal(true, product.getPrice() * product.getAmount(), title);
        selectedCount++;
        product.setSelected(true);

        // The select-all icon turns on once every product is selected.
        if (selectedCount == productCount) {
            setAllChecked();
        }
    }

    /**
     * Adds the product's price × amount to its store's delivery row, then selects it.
     */
    private void selectProductWithDelivery(StoreEntity.Product product, ProductCategoryTitle title, ProductDeliveryTitle deliveryTitle){
        double val = product.getPrice() * product.getAmount();
        deliveryTitle.setNowMoney(deliveryTitle.getNowMoney() + val);
        selectProduct(product, title);
    }
 private void deselectProduct(StoreEntity.Product product, ProductCategoryTitle title, ProductDeliveryTitle deliveryTitle){
                            // Reverses selectProduct for one product during a whole-store untick.
                            // picNow drops first, so adjustTotal sees the new count and removes
                            // the store's freight once it reaches 0.
                            title.setPicNow(title.getPicNow() - 1);
                            product.setSelected(false);
            
                            // The break right after removal ends the for-each before it continues
                            // over the changed list, which avoids a
                            // ConcurrentModificationException; selectedCount drops only when a
                            // matching entry exists.
                            for (ShoppingItem item : selectedItems) {
                                if (item.getProductId().equals(product.getProductId())) {
                                    selectedItems.remove(item);
                                    selectedCount--;
                                    break;
                                }
                            }
           double val = product.getPrice() * product.getAmount();
           deliveryTitle.setNowMoney(deliveryTitle.getNowMoney() - val);
        adjustTotal(false, val, title);
            // The select-all icon is cleared only once nothing remains selected.
            if(selectedCount == 0){
                setAllUnchecked();
            }
                        }

    /**
     * 取消选中购物车商品
     *
     * @param item
     * @param title
     */
    private void deselectCartItem(StoreEntity.Product product, ShoppingItem item, ProductCategoryTitle title, ProductDeliveryTitle deliveryTitle) {
        // Used for a single product tap, with its ShoppingItem already located. One product is now
        // unticked, so the select-all icon is cleared unconditionally.
        title.setPicNow(title.getPicNow() - 1);
        product.setSelected(false);
        selectedItems.remove(item);
        selectedCount--;
double val = product.getPrice() * product.getAmount();
        deliveryTitle.setNowMoney(deliveryTitle.getNowMoney() - val);
        adjustTotal(false, val, title);
        setAllUnchecked();
    }

    // Adjust the total price and freight
    private void adjustTotal(boolean isAdd, double val, ProductCategoryTitle title) {
        // Must run after picNow has been updated: a count of 0 removes the store's freight and any
        // other count keeps it. For example, unticking a store's last product drops its freight of
        // 5 from the delivery fee.
        if (isAdd) {
            totalPrice += val;
        } else {
            totalPrice -= val;
        }
if ( title.getPicNow() == 0 ) {
            freightByStore.remove(title.getId());
        } else {
            freightByStore.put(title.getId(), title.getDefaultFreight());
        }

        updatePriceText(totalPrice);
    }

    /**
     * 更新配送费
     *
     * @param price
     */
    private void updatePriceText(double price) {
        // 配送费
        Double money = 0d;
        // Freight is summed over the stores with a selection and rounded to two decimals with
        // BigDecimal rounding mode 4 (half-up), then added to price for the total. For example,
        // price 12 with freights 3 and 5 shows delivery ￥8.0 and total ￥20.0.
        for (Double i : freightByStore.values()) {
            money += i;
        }

        // 配送费
        BigDecimal bgDM = new BigDecimal(money).setScale(2, 4);
        double freight = bgDM.doubleValue();
        tvDeliveryPrice.setText("￥" + freight);

        // 合计
        bgDM = new BigDecimal(price + freight).setScale(2, 4);
        double totalFee = bgDM.doubleValue();
        tvTotal.setText("￥" + totalFee);
    }

}
