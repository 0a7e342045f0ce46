/*
 * Binds store entries to shop list rows: the name, the promotion text, a distance line with a
 * fixed prefix, and a closed-state label whose visibility follows isOpen through setGone.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity;

import app.util.DateUtil;
import app.util.ImageLoader;

public class ShopAdapter extends BaseQuickAdapter<ShopEntity.Store, BaseViewHolder> {

    public ShopAdapter() {
        super(R.layout.item_shop);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopEntity.Store item) {
        helper.setText(R.id.tvName, item.getName());
        // The picture is loaded only for a non-blank avatar path; a blank one leaves the image
        // view as it was.
        if (!DateUtil.isBlank(item.getAvatar())) {
            ImageView ivImg = helper.getView(R.id.ivImg);
            ImageLoader.loadUrl(getContext(), ivImg, DateUtil.buildAvatarUrl(item.getAvatar()));
        }

        helper.setText(R.id.tvDescribe, item.getPromotion());
        helper.setText(R.id.tvDistance, "距离" + item.getDistance());
        if (item.isOpen()) {
            helper.setGone(R.id.tvClose, false);
        } else {
            helper.setGone(R.id.tvClose, true);
        }
    }
}
