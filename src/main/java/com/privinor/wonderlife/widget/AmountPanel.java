/*
 * Shows a product with a quantity stepper and adds the chosen quantity to the shopping cart.
 * setProduct fills the photo, name and price, and stores the store and product ids. The add and
 * cut buttons change the number shown in tvNum. Confirm sends that number with the stored ids in
 * the shopping cart request. After an OK response it posts CLOSE_PANEL, shows a toast and posts
 * SHOP_BADGE with the count, so setProduct must run before confirm.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.StoreEntity;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;
import app.util.ImageLoader;

public class AmountPanel extends FrameLayout {
    @BindView(R.id.img_product_photo)
    public ImageView imgProductPhoto;
    @BindView(R.id.txt_product_name)
    public TextView txtProductName;
    @BindView(R.id.txt_product_description)
    public TextView txtProductDescription;
    @BindView(R.id.txt_product_price)
    public TextView txtProductPrice;
    @BindView(R.id.btnConfirm)
    public Button btnConfirm;
    @BindView(R.id.ibCut)
    public ImageButton ibCut;
    @BindView(R.id.tvNum)
    public TextView tvNum;
    @BindView(R.id.ibAdd)
    public ImageButton ibAdd;
    private int productId;
    private int storeId;
    /**
     * Kept for the image load in setProduct.
     */
    private Context context;

    public AmountPanel(Context context) {
        this(context, null);
    }

    public AmountPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this panel as root attaches the layout and returns the panel itself, so
        // ButterKnife binds the annotated fields from the panel's own children; every view field
        // is null until this line runs, which is why it comes before onInit.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.layout_amount_panel, this));
        this.context = context;
        onInit();
    }

    /**
     * Called last by the two-argument constructor, once the views are bound.
     */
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

    public void setProduct(BaseTitleFragment fragment, StoreEntity.Product product) {
        // The product id is parsed from text; a non-numeric id throws NumberFormatException before
        // any view is filled.
        productId = Integer.parseInt(product.getId());
        storeId = product.getStoreId();
        this.fragment = fragment;
        ImageLoader.loadUrl(context, imgProductPhoto, DateUtil.buildAvatarUrl(product.getAvatar()));
        txtProductName.setText(product.getName());
        txtProductPrice.setText("¥" + product.getPrice());
    }

    @OnClick({R.id.btnConfirm, R.id.ibAdd, R.id.ibCut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                // The cases below rewrite tvNum only with whole numbers, and cut never lowers it
                // below 1.
                int count = Integer.parseInt(tvNum.getText().toString());
                ApiRequests2.adjustShopCart(storeId, productId, count).enqueue(new ErrorLayoutCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        // Only a response AppUtils accepts closes the panel and updates the badge;
                        // on any other response the panel stays open and nothing is posted.
                        if (AppUtils.isResponseOk(responseString)) {
                            EventPoster.post(CODE.CLOSE_PANEL);
                            BaseApplication.showToastSimple("添加成功！~");
                            // The badge event carries the count just sent, for example 3 after
                            // confirming "3".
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
                    // Any text that does not parse resets the count to 1; otherwise it rises by
                    // one, so "4" becomes "5".
                    String s = tvNum.getText().toString();
                    tvNum.setText("" + (Integer.parseInt(s) + 1));
                } catch (Exception e) {
                    tvNum.setText("1");
                }
                break;
            case R.id.ibCut:
                try {
                    // The count stops at 1: from "2" it becomes "1", but from "1" num is 0, fails
                    // the check, and the text stays "1".
                    int num = Integer.parseInt(tvNum.getText().toString()) - 1;
                    if (num >= 1) {
                        tvNum.setText("" + num);
                    }
                } catch (Exception e) {
                    tvNum.setText("1");
                }
                break;
            default:
                break;
        }
    }
}
