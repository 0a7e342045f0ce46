/*
 * Binds each ordered product row from its product fields: an avatar image, the name, the quantity
 * prefixed with "x", the price prefixed with "¥", and a spec name.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity2;

import java.util.List;

import app.util.DateUtil;
import app.util.ImageLoader;

public class OrderProductAdapter extends BaseQuickAdapter<ShopEntity2.Product, BaseViewHolder> {

    public OrderProductAdapter(List<ShopEntity2.Product> data) {
        super(R.layout.item_order_detial, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopEntity2.Product item) {
        // A blank avatar skips the load and clears the recycled ImageView.
        if (!DateUtil.isBlank(item.getAvatar())) {
            ImageLoader.loadUrl(getContext(), helper.getView(R.id.ivAvatar), DateUtil.buildAvatarUrl(item.getAvatar()));
        } else {
            ImageLoader.clear(getContext(), helper.getView(R.id.ivAvatar));
        }
        helper.setText(R.id.tvProductName, item.getProductName());
        // Quantity and price are joined to their prefixes by string concatenation, so an amount of
        // 3 shows as "x3".
        helper.setText(R.id.tvNum, "x" + item.getAmount());
        helper.setText(R.id.tvPrice, "¥" + item.getPayPrice());
        // The spec text is set on both branches, so a recycled row never keeps a previous
        // product's spec.
        if (item.getZhObj() == null) {
            helper.setText(R.id.tvSpec, "");
        } else {
            helper.setText(R.id.tvSpec, item.getZhObj().getName());
        }
    }
}
