/*
 * Lists product categories, highlighting the one selected row and badging each category with the
 * quantity of its products in the shared shopping cart. The selection lives in checkedPosition,
 * and every change redraws the whole list, so each badge is also recomputed from the cart's
 * current state.
 */
package app.adapter;

import android.widget.FrameLayout;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.StoreEntity;

import app.util.AppUtils;
import app.util.ShoppingCart;

public class ProductCategoryAdapter extends BaseQuickAdapter<StoreEntity.ProductCategory,BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row is highlighted until setCheckedPosition is called.
     */
    private int checkedPosition = -1;
    private int checkedBackground = R.drawable.product_category_check;

    public ProductCategoryAdapter(){
        super(R.layout.layout_product_category_item);
    }

    @Override
    public void convert(final BaseViewHolder h, StoreEntity.ProductCategory item) {
        if (h.getAdapterPosition() == checkedPosition) {
            h.setBackgroundResource(R.id.l_background, checkedBackground);
        } else {
            h.setBackgroundColor(R.id.l_background, AppUtils.getColor(AppContext.getInstance(),R.color.white));
        }
        h.setText(R.id.txt_name,item.getName());

        BGABadgeFrameLayout badgeView=(BGABadgeFrameLayout)h.getView(R.id.badge_view);

        ShoppingCart shoppingCart=ShoppingCart.getInstance();
        int quantity=shoppingCart.getQuantityByCategory(item);

        // A zero or negative count hides the badge rather than showing a number.
        if(quantity>0){
            badgeView.showTextBadge(String.valueOf(quantity));
        }
        else{
            badgeView.hiddenBadge();
        }
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // A full refresh repaints both the previously selected row and the newly selected one.
        notifyDataSetChanged();
    }

}
