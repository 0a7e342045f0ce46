/*
 * Binds store entries to a compact row with a picture, the store name and its promotion text.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity;

import app.util.DateUtil;
import app.util.ImageLoader;

public class ShopFriendAdapter extends BaseQuickAdapter<ShopEntity.Store, BaseViewHolder> {

    public ShopFriendAdapter() {
        super(R.layout.item_shop_friend);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopEntity.Store item) {
        // A blank avatar path shows the bundled store icon instead, so every bind sets the picture
        // one way or the other.
        if (DateUtil.isBlank(item.getAvatar())) {
            helper.setImageResource(R.id.ivImg, R.mipmap.ic_store);
        } else {
            ImageView ivImg = helper.getView(R.id.ivImg);
            ImageLoader.loadUrl(getContext(), ivImg, DateUtil.buildAvatarUrl(item.getAvatar()));
        }

        helper.setText(R.id.tvName, item.getName());
        TextView tvDistance = helper.getView(R.id.tvDescribe);
        // A blank promotion makes the text INVISIBLE rather than GONE, so rows keep the same
        // height whether or not they have a promotion.
        if (!DateUtil.isBlank(item.getPromotion())) {
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(item.getPromotion());
        }else {
            tvDistance.setVisibility(View.INVISIBLE);
        }
    }
}
