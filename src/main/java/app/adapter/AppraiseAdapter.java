/*
 * Lists a store's products as appraisal rows. Each row is labelled with the store name given at
 * construction, a dash and the product name, for example "StoreA-Bread". The avatar image is
 * loaded only when the product has one.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.StoreEntity;

import app.util.DateUtil;
import app.util.ImageLoader;

public class AppraiseAdapter extends BaseQuickAdapter<StoreEntity.Product, BaseViewHolder> {
    private String storeName;

    public AppraiseAdapter(String name) {
        super(R.layout.item_appraise);
        storeName = name;
    }

    @Override
    public void convert(BaseViewHolder vh, StoreEntity.Product product) {
        // A blank avatar skips loading, so the image view keeps whatever the layout or a recycled
        // row left in it.
        if (!DateUtil.isBlank(product.getAvatar())) {
            ImageLoader.loadUrl(getContext(), ((ImageView) vh.getView(R.id.ivAvatar)), DateUtil.buildAvatarUrl(product.getAvatar()));
        }
        vh.setText(R.id.tvName, storeName + "-" + product.getProductName());
    }
}
