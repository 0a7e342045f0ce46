/*
 * Binds each product of an order into an item_order_product row, showing its image, name,
 * quantity, paid price and spec name.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity2;

import app.util.DateUtil;
import app.util.ImageLoader;

import java.util.List;

public class OrderProductAdapter2 extends BaseQuickAdapter<ShopEntity2.Product, BaseViewHolder> {

    private boolean refund;

    public OrderProductAdapter2(List<ShopEntity2.Product> data) {
        super(R.layout.item_order_product, data);
    }

    public OrderProductAdapter2(boolean refund, List<ShopEntity2.Product> data) {
        super(R.layout.item_order_product, data);
        this.refund = refund;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopEntity2.Product item) {
        // A blank avatar skips loading and clears ivAvatar.
        if (!DateUtil.isBlank(item.getAvatar())) {
            // The stored avatar value is turned into a loadable URL by DateUtil.buildAvatarUrl
            // before loading.
            ImageLoader.loadUrl(getContext(), (ImageView) helper.getView(R.id.ivAvatar),DateUtil.buildAvatarUrl(item.getAvatar()));
        } else {
            ImageLoader.clear(getContext(), (ImageView) helper.getView(R.id.ivAvatar));
        }
        helper.setText(R.id.tvProductName, item.getProductName());
        // Quantity is shown as text with an x prefix, so an amount of 2 shows as x2.
        helper.setText(R.id.tvNum, "x" + item.getAmount());
        TextView tvOldPrice = helper.getView(R.id.tvPriceOld);
        helper.setText(R.id.tvPrice, "¥" + item.getPayPrice());
        // A missing spec object blanks the spec text explicitly, so a reused row does not keep the
        // previous product's spec.
        if (item.getZhObj() == null) {
            helper.setText(R.id.tvSpec, "");
        } else {
            helper.setText(R.id.tvSpec, item.getZhObj().getName());
        }
    }
}
