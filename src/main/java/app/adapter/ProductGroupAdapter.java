/*
 * Shows product categories as a selectable list. Each row shows the group name, and the group's
 * isSelect flag chooses between the highlighted text colour with the selected background and the
 * plain colour with the plain background.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.StoreEntity;

import java.util.List;

public class ProductGroupAdapter extends BaseQuickAdapter<StoreEntity.Group, BaseViewHolder> {

    public ProductGroupAdapter(List<StoreEntity.Group> products) {
        super(R.layout.item_product_group, products);
    }

    @Override
    public void convert(BaseViewHolder vh, StoreEntity.Group product) {
        vh.setText(R.id.tvProductName, product.getName());
        // Both branches set the colour and the background, so a recycled row never keeps the
        // previous group's highlight.
        if (product.isSelect()) {
            vh.setTextColorRes(R.id.tvProductName, R.color.colorPrimary);
            vh.setBackgroundResource(R.id.background, R.drawable.bg_gray_select);
        } else {
            vh.setTextColorRes(R.id.tvProductName, R.color.textColor);
            vh.setBackgroundResource(R.id.background, R.drawable.bg_gray);
        }
    }
}
