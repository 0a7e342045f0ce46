/*
 * Binds one shopping-cart row by showing the entry's name and formatted total price, and by
 * seeding a count widget from the quantity the ShoppingCart singleton holds for the entry's
 * product. It also wires the widget's decrease and increase taps back to that cart. Each tap asks
 * the cart first, and the product's selected amount changes only when the cart accepts, so the
 * cart and the product's counter move in step.
 */
package com.privinor.wonderlife.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShoppingEntity;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.widget.ShoppingCountView;

import app.adapter.base.BaseViewHolder;
import app.util.DateUtil;
import app.util.ShoppingCart;

public class ShoppingCartItemViewHolder extends BaseViewHolder<ShoppingEntity> {

    @BindView(R.id.txt_name)
    public TextView mNameTxt;

    @BindView(R.id.txt_price)
    public TextView mPriceTxt;
    @BindView(R.id.shopping_count_view)
    public ShoppingCountView mShoppingCountView;
    public ShoppingCartItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(ShoppingEntity entity) {
        mNameTxt.setText(entity.getName());
        mPriceTxt.setText(DateUtil.getFormattedString(R.string.label_price, entity.getTotalPrice()));
        StoreEntity.Product product = entity.getProduct();
        // The count shown comes from the cart, not from the entity, so a reused holder shows the
        // cart's current figure for this product.
        int quantity = ShoppingCart.getInstance().getProductQuantity(product);
        mShoppingCountView.setShoppingCount(quantity);
        // Each bind installs a new listener that captures this entity's product, so a recycled
        // holder never acts on the product it showed before.
        mShoppingCountView.setOnShoppingClickListener(new ShoppingCountView.ShoppingClickListener() {
            @Override
            public boolean onDecrease(int shoppingCount) {
                boolean success = ShoppingCart.getInstance().removeOne(product);
                if (success) {
                    product.setSelectedAmount(product.getSelectedAmount() - 1);
                }
                // The cart's result goes back to the widget, so it learns whether the decrease
                // took effect.
                return success;

            }

            @Override
            public void onIncrease(int shoppingCount) {
                boolean success = ShoppingCart.getInstance().addOne(product);
                if (success) {
                    product.setSelectedAmount(product.getSelectedAmount() + 1);
                } else {
                    // When the cart refuses an add, the widget is set back to the quantity the
                    // cart holds, so the display matches the cart.
                    int currentQuantity = ShoppingCart.getInstance().getProductQuantity(product);
                    mShoppingCountView.setShoppingCount(currentQuantity);
                }
            }
        });
    }

}
