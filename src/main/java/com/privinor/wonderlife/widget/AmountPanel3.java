/*
 * Shows one product's photo, name and price, an optional list of variant groups and a quantity
 * stepper, then on confirm either opens an order confirmation screen or adds the quantity to the
 * shopping cart. bindProduct fills the views, stores the product, host fragment and pay flag, and
 * creates the group adapter. The adapter's click handler deselects the other groups, toggles the
 * tapped one and swaps the shown price between group and product. updateProduct later refills the
 * same views and adapter, so it must follow bindProduct. Prices come from calcPrice, purchase
 * limits from checkPurchaseLimit, and the panel never hides itself but posts CLOSE_PANEL through
 * EventPoster.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BaseProduct;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.ShopEntity2;
import com.privinor.wonderlife.bean.ShoppingItem;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.fragment.shop.OrderConfirmFragment3;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.adapter.ProductGroupAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.util.ErrorLayoutCallback;
import app.util.DensityUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.DateUtil;
import app.util.AppUtils;
import app.dialog.decoration.SpaceItemDecoration;

/**
 * 自定义的金额数字快捷选择器
 *
 */
public class AmountPanel3 extends FrameLayout {

    /**
     * Context from the constructor, used to load the product image.
     */
    private Context context;
    /**
     * Host fragment set by bindProduct; in buy mode the confirm button replaces it with the order
     * confirmation screen.
     */
    private BaseTitleFragment fragment;

    /**
     * Group chosen in the list, or null when none is chosen; on confirm in buy mode its price, id
     * and amount take the place of the product's.
     */
    private StoreEntity.Group selectedGroup = null;
    /**
     * True when the current product has groups; confirm then refuses to go on while selectedGroup
     * is null.
     */
    private boolean hasGroups = false;
    /**
     * Set true by bindProduct only when it attached a non-empty group list; reported by
     * isGroupsBound.
     */
    private boolean groupsBound = false;
    /**
     * True by default, which sends confirm to the order confirmation screen; false adds the count
     * to the shopping cart instead, see setMode.
     */
    private boolean buyMode = true;
    private ShopEntity2.Product product;
    /**
     * Used by the ShoppingItem and the cart request.
     */
    private int productId;
    /**
     * Pay flag passed to calcPrice: 0 base price, 1 last-year price, 2 current-year price; any
     * other value yields 0.
     */
    private int usePrice;
    private int storeId;
    /**
     * Created in bindProduct and reused by updateProduct; the group rows come from it.
     */
    private ProductGroupAdapter adapter;
    @BindView(R.id.img_product_photo)
    public ImageView imgProductPhoto;
    @BindView(R.id.txt_product_name)
    public TextView txtProductName;
    @BindView(R.id.txt_product_description)
    public TextView txtProductDescription;
    @BindView(R.id.txt_product_price)
    public TextView txtProductPrice;
    @BindView(R.id.lGroup)
    public LinearLayout lGroup;
    @BindView(R.id.btnConfirm)
    public Button btnConfirm;
    @BindView(R.id.ibCut)
    public ImageButton ibCut;
    @BindView(R.id.tvNum)
    public TextView tvNum;
    @BindView(R.id.tvGroupName)
    public TextView tvGroupName;
    @BindView(R.id.ibAdd)
    public ImageButton ibAdd;
    @BindView(R.id.mRecyclerView)
    public RecyclerView recyclerView;

    public AmountPanel3(Context context) {
        this(context, null);
    }

    public AmountPanel3(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this panel as root attaches the layout and returns the panel itself, so
        // ButterKnife binds this panel's fields through AmountPanel3_ViewBinding.
        ButterKnife.bind(layoutInflater.inflate(R.layout.layout_amount_panel, this));
        this.context = context;
    }

    public boolean isGroupsBound() {
        return groupsBound;
    }

    /**
     * 将产品变动规格的信息绑定到panel上
     */
        public void bindProduct(final BaseTitleFragment fragment,
            final ShopEntity2.Product productE, int wyfPayFlag) {
        // Must run before updateProduct or any click, because those paths read product, fragment
        // and adapter set here.
        usePrice = wyfPayFlag;
        product = productE;
        productId = productE.getId();
        storeId = product.getStoreId();
        this.fragment = fragment;

        ImageLoader.loadUrl(context, imgProductPhoto, DateUtil.buildAvatarUrl(product.getAvatar()));
        txtProductName.setText(product.getShortName());
        //如果没有特价就使用原价
        Double price = calcPrice(wyfPayFlag, product);
        // The product's own price is shown until a group is tapped.
        txtProductPrice.setText("¥" + price);
        // A fresh adapter replaces any earlier one; it is set on recyclerView only inside the
        // groups branch.
        this.adapter = new ProductGroupAdapter(null);
        // Only a non-null, non-empty group list turns on group selection.
        if (product.getZhList() != null && product.getZhList().size() != 0) {
            hasGroups = true;
            tvGroupName.setText(product.getZhName());
            txtProductDescription.setText("请选择 " + product.getZhName());

            lGroup.setVisibility(VISIBLE);
            adapter.setNewInstance(product.getZhList());
            recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dpToPx(10.0F)));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The outer adapter field is read instead of the listener's raw-typed
                    // parameter, so items come back typed as StoreEntity.Group.
                    selectedGroup = AmountPanel3.this.adapter.getItem(position);

                    // Tapping group A once selects it and shows its price and name. Tapping A
                    // again clears it, restores the product price and prompt, and sets
                    // selectedGroup back to null.
                    for (StoreEntity.Group group : AmountPanel3.this.adapter.getData()) {
                        if (group.getId() != selectedGroup.getId()) {
                            group.setSelect(false);
                            continue;
                        }

                        if (!group.isSelect()) {
                            group.setSelect(true);
                            Double price = calcPrice(usePrice, group);
                            txtProductPrice.setText("¥" + price);
                            txtProductDescription.setText("已选：“" + selectedGroup.getName() + "”");
                        } else {
                            group.setSelect(false);
                            Double price = calcPrice(usePrice, product);
                            txtProductPrice.setText("¥" + price);
                            txtProductDescription.setText("请选择 " + product.getZhName());

                            selectedGroup = null;
                            // Ends the loop after a deselect; the groups before it are already
                            // cleared.
                            break;
                        }
                    }
                    // Redraws every row so the changed select flags show.
                    AmountPanel3.this.adapter.notifyDataSetChanged();
                }
            });

            groupsBound = true;
        }
    }

    /**
     * Reuses the adapter from bindProduct. productId and storeId keep their bindProduct values,
     * and selectedGroup is cleared.
     */
    public void updateProduct(final ShopEntity2.Product productE, int wyfPayFlag) {
        // adapter must already exist from bindProduct, or setNewInstance throws a
        // NullPointerException.
        product = productE;
        usePrice = wyfPayFlag;
        // Clearing the choice means a product with groups asks for a group again on confirm until
        // one is tapped.
        selectedGroup = null;

        ImageLoader.loadUrl(context, imgProductPhoto, DateUtil.buildAvatarUrl(product.getAvatar()));
        txtProductName.setText(product.getShortName());
        //如果没有特价就使用原价
        Double price = calcPrice(wyfPayFlag, product);

        txtProductPrice.setText("¥" + price);
        if (product.getZhList() == null || product.getZhList().size() == 0) {
            // With no groups the list is emptied and hasGroups cleared, so confirm uses the
            // product price.
            adapter.setNewInstance(null);
            hasGroups = false;
        } else {
            hasGroups = true;
            tvGroupName.setText(product.getZhName());
            txtProductDescription.setText("请选择 " + product.getZhName());

            lGroup.setVisibility(VISIBLE);
            adapter.setNewInstance(product.getZhList());
        }
    }


    @OnClick({R.id.ibCut, R.id.ibAdd, R.id.btnConfirm,R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibCut:

                try {
                    // Text that does not parse as an int resets the count to 1.
                    int count = Integer.parseInt(tvNum.getText().toString());
                    count -= 1;
                    // The count stays at least 1: at 1 a tap computes 0 and leaves the text
                    // unchanged.
                    if (count >= 1) {
                        tvNum.setText("" + count);
                    }
                } catch (Exception e) {
                    tvNum.setText("1");
                }
                break;
            case R.id.ibAdd:

                try {
                    int count = Integer.parseInt(tvNum.getText().toString());
                    count += 1;
                    // A refused increase shows the limit toast and returns without changing the
                    // count. With limit 3 and 1 already bought, going from 2 to 3 gives 3 + 1 = 4
                    // > 3 and is refused.
                    if (checkPurchaseLimit(count)) return;
                    tvNum.setText("" + count);
                } catch (Exception e) {
                    tvNum.setText("1");
                }
                break;
            case R.id.btnConfirm:

                // Relies on tvNum holding an integer.
                final int itemCount = Integer.parseInt(tvNum.getText().toString());
                if (buyMode) {
                    ShoppingItem item = new ShoppingItem(productId + "", itemCount);
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", product.getId());
                    // With groups but no choice the user is prompted and no order is made.
                    if (selectedGroup == null) {
                        if (hasGroups) {
                            BaseApplication.showToast("请选择" + product.getZhName());
                            return;
                        } else {
                            item.setPrice(calcPrice(usePrice, product));
                            item.setRealAmount(itemCount);
                        }
                    } else {
                        item.setPrice(calcPrice(usePrice, selectedGroup));
                        item.setZhId(selectedGroup.getId());
                        // realAmount multiplies the group's amount by the count, so amount 2 and
                        // count 3 give 6; without a group it is just the count.
                        item.setRealAmount(selectedGroup.getAmount() * itemCount);
                    }
                    // The limit is checked against the count, not realAmount, and a refused order
                    // also closes the panel.
                    if (checkPurchaseLimit(itemCount)) {
                        EventPoster.post(CODE.CLOSE_PANEL);
                        return;
                    }
                    bundle.putInt("usePrice", usePrice);
                    // The confirmation screen receives productId, usePrice and the item as JSON.
                    bundle.putString("order", item.toJsonString());
                    fragment.replaceFragmentWithArgs(fragment, new OrderConfirmFragment3(), bundle);
                    EventPoster.post(CODE.CLOSE_PANEL);
                } else {
                    // Cart mode sends store, product and count; the panel closes and the badge
                    // gets the count only when isResponseOk accepts the response.
                    ApiRequests2.adjustShopCart(storeId, productId, itemCount)
                            .enqueue(new ErrorLayoutCallback() {
                                @Override
                                public void onSuccess(String responseString) {
                                    if (AppUtils.isResponseOk(responseString)) {
                                        EventPoster.post(CODE.CLOSE_PANEL);
                                        BaseApplication.showToastSimple("添加成功！~");
                                        EventPoster.postWithData(CODE.SHOP_BADGE, itemCount);
                                    }
                                }

                                @Override
                                public void onEmptyResponse() {
                                }
                            });
                }
                break;

            case R.id.ivClose:
                // Like the confirm paths, closing only posts CLOSE_PANEL.
                EventPoster.post(CODE.CLOSE_PANEL);
                break;
        }
    }

    /**
     * Returns true and shows a toast when the count plus the user's past purchases exceeds the
     * limit; a null or non-positive limit means no limit. With limit 5, 2 bought and count 4, 6 >
     * 5 is refused with a message naming both numbers; with nothing bought it names only the
     * limit. getUserWyfInfo must be non-null whenever a limit is set.
     */
    private boolean checkPurchaseLimit(int itemCount) {
        if (product.getLimitBuyNum() != null && product.getLimitBuyNum() > 0) {
            if (itemCount + product.getUserWyfInfo().getUserHasBuyNum() > product.getLimitBuyNum()) {
                if (product.getUserWyfInfo().getUserHasBuyNum() > 0) {
                    BaseApplication.showToast("您已购买" + product.getUserWyfInfo().getUserHasBuyNum() + "份，每户家庭限购" + product.getLimitBuyNum() + "份");
                } else {
                    BaseApplication.showToast("每户家庭限购" + product.getLimitBuyNum() + "份");
                }
                return true;
            }
        }
        return false;
    }

    private void showClearCartDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_clear_shopping_cart_title)
                .setMessage(R.string.dialog_clear_shopping_cart_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create().show();
    }

    /**
     * Takes BaseProduct so both products and groups can be priced. Flags 1 and 2 fall back to
     * getPrice when their price counts as zero by DateUtil.isZero, so flag 2 with a zero
     * current-year price yields the base price; any other flag returns 0.0.
     */
    private Double calcPrice(int usePrice, BaseProduct group) {
        Double price = 0d;
        switch (usePrice) {
            case 0:
                price = group.getPrice();
                break;
            case 1:
                price = DateUtil.isZero(group.getPriceLastYear()) ? group.getPrice() : group.getPriceLastYear();
                break;
            case 2:
                price = DateUtil.isZero(group.getPriceCurrentYear()) ? group.getPrice() : group.getPriceCurrentYear();
                break;
        }
        return price;
    }

    /**
     * Read on every confirm tap, so a change takes effect from the next tap.
     */
    public void setMode(boolean buyMode) {
        this.buyMode = buyMode;
    }
}
