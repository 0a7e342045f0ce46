/*
 * Shows a product with a quantity stepper and an optional single-choice list of the product's
 * groups (ZhList), and works in one of two modes. setProduct fills photo, name and price; when the
 * product has groups it also fills that list, where taps change selectedGroup, the shown price and
 * the description. Confirm reads the count from tvNum. In buy mode, the default, it builds a
 * ShoppingItem and opens OrderConfirmFragment2 through the fragment given to setProduct. After
 * setMode(false) it instead sends the count in the shopping cart request. Successful confirms and
 * the close button post CLOSE_PANEL, and setProduct must run before confirm.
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.ShoppingItem;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.fragment.shop.OrderConfirmFragment2;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.adapter.ProductGroupAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.dialog.decoration.SpaceItemDecoration;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;
import app.util.ImageLoader;

public class AmountPanel2 extends FrameLayout {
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
    private int productId;
    private int storeId;
    private Context context;
    /**
     * Kept so confirm and the group taps can read the base price and the group label.
     */
    private StoreEntity.Product product;

    public AmountPanel2(Context context) {
        this(context, null);
    }

    public AmountPanel2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This panel inflates the same layout as AmountPanel. Its binding also requires lGroup,
        // tvGroupName, mRecyclerView and ivClose to exist in that layout.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.layout_amount_panel, this));
        this.context = context;
        onInit();
    }

    public void onInit() {

    }


    private BaseTitleFragment fragment;

    private void showClearCartDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_clear_shopping_cart_title)
                .setMessage(R.string.dialog_clear_shopping_cart_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create()
                .show();
    }

    /**
     * Null while no group is chosen. The tap handler sets and clears it, and confirm reads it to
     * price the order.
     */
    private StoreEntity.Group selectedGroup = null;
    /**
     * Set true by setProduct for a product with a non-empty group list; confirm in buy mode then
     * refuses to continue until a group is chosen.
     */
    private boolean hasGroups = false;

    public void setProduct(BaseTitleFragment fragment, final StoreEntity.Product product) {
        productId = Integer.parseInt(product.getId());
        storeId = product.getStoreId();
        this.fragment = fragment;
        this.product = product;
        ImageLoader.loadUrl(context, imgProductPhoto, DateUtil.buildAvatarUrl(product.getAvatar()));
        txtProductName.setText(product.getName());
        txtProductPrice.setText("¥" + product.getPrice());
        // A null or empty group list skips this block, so lGroup keeps the visibility the layout
        // gives it and hasGroups is left as it was.
        if (product.getZhList() != null && product.getZhList().size() != 0) {
            hasGroups = true;
            tvGroupName.setText(product.getZhName());
            txtProductDescription.setText("请选择 " + product.getZhName());
            //属性初始化
            lGroup.setVisibility(VISIBLE);
            final ProductGroupAdapter adapter = new ProductGroupAdapter(product.getZhList());
            recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dpToPx(10.0F)));
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    // The tapped group is taken as the selection first; the loop clears it again
                    // if that group was already selected.
                    StoreEntity.Group tapped = adapter.getItem(position);
                    selectedGroup = tapped;
                // Single choice by id: every other group is deselected and the tapped one toggles.
                // With A selected, tapping B selects B and shows B's price. Tapping B again
                // deselects it, clears selectedGroup, and restores the base price and the "please
                // select" prompt.
                for (StoreEntity.Group group1 : product.getZhList()) {
                    if (group1.getId() == tapped.getId()) {
                        if (group1.isSelect()) {
                            group1.setSelect(false);
                            selectedGroup = null;
                            txtProductPrice.setText("¥" + product.getPrice());
                            txtProductDescription.setText("请选择 " + product.getZhName());
                        } else {
                            group1.setSelect(true);
                            txtProductPrice.setText("¥" + group1.getPrice());
                            txtProductDescription.setText("已选：“" + selectedGroup.getName() + "”");
                        }
                    } else {
                        group1.setSelect(false);
                    }
                }
                // The loop changed isSelect flags on the listed groups, so the whole list is
                // redrawn.
                adapter.notifyDataSetChanged();
                }
        });
        }
    }

    @OnClick({R.id.btnConfirm, R.id.ibAdd, R.id.ibCut, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                // The add and cut cases keep this text a whole number, and cut never lowers it
                // below 1.
                final int count = Integer.parseInt(tvNum.getText().toString());
                if (buyMode) {
                    ShoppingItem item = new ShoppingItem(productId + "", count);
                    Bundle bundle = new Bundle();
                    // The first else below pairs with if (hasGroups) and the second with if
                    // (selectedGroup == null), so the last block runs only when a group is chosen.
                    if (selectedGroup == null)
                        if (hasGroups) {
                            BaseApplication.showToast("请选择" + product.getZhName());
                            return;
                        } else {
                            // Without groups the real amount equals the count.
                            bundle.putDouble("price", product.getPrice());
                            item.setPrice(product.getPrice());
                            product.getPrice().doubleValue();
                            item.setRealAmount(count);
                        }
                    else {
                        // With a group, the group's id goes in as ZhId and the real amount is the
                        // group's amount times the count; an amount of 6 and a count of 2 give 12.
                        bundle.putDouble("price", selectedGroup.getPrice());
                        selectedGroup.getPrice().doubleValue();
                        item.setPrice(selectedGroup.getPrice());
                        item.setZhId(selectedGroup.getId());
                        item.setRealAmount(selectedGroup.getAmount() * count);
                    }
                    // The item travels as JSON under "order", beside "price". fragment is the one
                    // passed to setProduct, so setProduct must have run first.
                    bundle.putString("order", item.toJsonString());
                    fragment.addFragment(new OrderConfirmFragment2(), bundle);
                    EventPoster.post(CODE.CLOSE_PANEL);
                } else
                    ApiRequests2.adjustShopCart(storeId, productId, count).enqueue(new ErrorLayoutCallback() {
                        @Override
                        public void onSuccess(String responseString) {
                            if (AppUtils.isResponseOk(responseString)) {
                                EventPoster.post(CODE.CLOSE_PANEL);
                                BaseApplication.showToastSimple("添加成功！~");
                                // The badge event carries the count just sent.
                                EventPoster.postWithData(CODE.SHOP_BADGE, count);
                            }
                        }

                        @Override
                        public void onEmptyResponse() {

                        }
                    });
                break;
            case R.id.ibAdd:
                try {
                    String s = tvNum.getText().toString();
                    // Text that does not parse resets to 1; "4" becomes "5".
                    tvNum.setText("" + (Integer.parseInt(s) + 1));
                } catch (Exception e) {
                    tvNum.setText("1");
                }
                break;
            case R.id.ibCut:
                try {
                    // The count stops at 1: from "1" num is 0 and the text is left unchanged.
                    int num = Integer.parseInt(tvNum.getText().toString()) - 1;
                    if (num >= 1) {
                        tvNum.setText("" + num);
                    }
                } catch (Exception e) {
                    tvNum.setText("1");
                }
                break;
            case R.id.ivClose:
                // Closing posts the same event as a successful confirm but sends and builds
                // nothing.
                EventPoster.post(CODE.CLOSE_PANEL);
                break;
            default:
                break;
        }
    }

    /**
     * On confirm, true opens the order confirmation and false adds the count to the cart.
     */
    private boolean buyMode = true;

    /**
     * Confirm reads the flag only when tapped, so this can be called before or after setProduct.
     */
    public void setMode(boolean buyMode) {
        this.buyMode = buyMode;
    }
}
