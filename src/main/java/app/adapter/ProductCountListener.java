/*
 * Handles plus and minus taps on a product row's count widget in StoreProductAdapter2 by sending a
 * cart edit for the amount one step away and handing itself to the matching callback, which
 * updates the product, section total and list only after the server accepts. The cart item is sent
 * as a one-element JSON array built with the shared Gson instance.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.ShoppingItem;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.widget.ShoppingCountView;

import app.api.ApiRequests2;
import app.base.BaseApplication;

public class ProductCountListener implements ShoppingCountView.ShoppingClickListener {
    public final StoreEntity.Product product;
    public final StoreProductAdapter2 adapter;
    public final ShoppingCountView countView;
    public final BaseViewHolder helper;

    public ProductCountListener(StoreProductAdapter2 adapter,
                                StoreEntity.Product product,
                                ShoppingCountView countView,
                                BaseViewHolder helper) {
        this.adapter = adapter;
        this.product = product;
        this.countView = countView;
        this.helper = helper;
    }

    @Override
    public void onIncrease(int shoppingCount) {
        // An increase is sent only while online stock exceeds the current amount; with stock 5 and
        // amount 5 the widget is reset to 5 and a stock warning is shown instead.
        if (product.getOnlineAmount() > product.getAmount()) {
            int newNum = product.getAmount() + 1;
            ApiRequests2.editShopCart(
                    product.getStoreId(),
                    "[" + AppContext.getGson().toJson(new ShoppingItem(product
                            .getProductId(), newNum)) + "]")
                    .enqueue(new CountIncreaseCallback(this, newNum));
        } else {
            countView.setShoppingCount(product.getAmount());
            BaseApplication.showToast("库存不够了");
        }
    }

    @Override
    public boolean onDecrease(int shoppingCount) {
        // An amount of 1 is the floor: false is returned and nothing is sent; otherwise true is
        // returned once the request is queued, before any reply arrives.
        if (product.getAmount() == 1) {
            BaseApplication.showToast("该宝贝不能减少了~");
            return false;
        }
        int newNum = product.getAmount() - 1;
        ApiRequests2.editShopCart(
                product.getStoreId(),
                "[" + AppContext.getGson().toJson(new ShoppingItem(product.getProductId(),
                        newNum)) + "]").
                enqueue(new CountDecreaseCallback(this, newNum));
        return true;
    }

}
