/*
 * Binds store order products into item_order_product rows, showing each product's image, name,
 * spec, price and quantity, plus the pre-discount price when the item is discounted.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.StoreEntity;

import app.util.DateUtil;
import app.util.ImageLoader;

import java.util.List;

public class StoreProductAdapter extends BaseQuickAdapter<StoreEntity.Product, BaseViewHolder> {

    public StoreProductAdapter(List<StoreEntity.Product> data) {
        super(R.layout.item_order_product, data);
    }

    @Override
    public void convert(BaseViewHolder helper, StoreEntity.Product item) {
        // A blank avatar skips loading and clears ivAvatar.
        if (!DateUtil.isBlank(item.getAvatar())) {
            // The avatar value is passed through DateUtil.buildAvatarUrl before loading. A blank
            // value clears the image instead, so a reused row does not show the previous product's
            // picture.
            ImageLoader.loadUrl(getContext(), (ImageView) helper.getView(R.id.ivAvatar), DateUtil.buildAvatarUrl(item.getAvatar()));
        } else {
            ImageLoader.clear(getContext(), (ImageView) helper.getView(R.id.ivAvatar));
        }

        helper.setText(R.id.tvProductName, item.getProductName());
        helper.setText(R.id.tvSpec, item.getSpec());
        helper.setText(R.id.tvPrice, "¥" + item.getPrice());
        helper.setText(R.id.tvNum, "x" + item.getAmount());
        TextView tvOldPrice = helper.getView(R.id.tvPriceOld);
        // Discounted items show the pre-discount price, struck through. For other items the price
        // is hidden with INVISIBLE, which keeps its space so the row layout does not shift.
        if (item.isDiscount()) {
            tvOldPrice.setText("¥" + item.getPrePrice());
            // strike-through for the original price
            tvOldPrice.getPaint().setFlags(16);
            tvOldPrice.setVisibility(View.VISIBLE);
        } else {
            tvOldPrice.setVisibility(View.INVISIBLE);
        }
    }
}
