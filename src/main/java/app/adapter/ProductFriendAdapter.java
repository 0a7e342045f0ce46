/*
 * Binds store products to item_product_friend rows: an icon loaded from the URL built from the
 * avatar field, then the name, the description, and the price prefixed with a yuan sign.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.StoreEntity;

import app.util.DateUtil;
import app.util.ImageLoader;

public class ProductFriendAdapter extends BaseQuickAdapter<StoreEntity.Product,BaseViewHolder> {

    public ProductFriendAdapter(){
        super(R.layout.item_product_friend);
    }

    @Override
    public void convert(final BaseViewHolder h, StoreEntity.Product item) {
        ImageLoader.loadUrl(getContext(), (ImageView) h.getView(R.id.ivIcon), DateUtil.buildAvatarUrl(item.getAvatar()));
        h.setText(R.id.tvName,item.getName());
        h.setText(R.id.tvDescribe,item.getDescs());
        // The price is concatenated as is, so its formatting is whatever the value's string form
        // gives.
        h.setText(R.id.tvPrice,"¥"+item.getPrice());
    }

}
