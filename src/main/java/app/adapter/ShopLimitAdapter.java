/*
 * Binds recommended products to rows that show the picture, name, source store, sales count and
 * price. The button text and a struck-through previous price depend on whether the product is
 * discounted.
 */
package app.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity;

import app.util.DateUtil;
import app.util.ImageLoader;

public class ShopLimitAdapter extends BaseQuickAdapter<ShopEntity.Recommend, BaseViewHolder> {

    public ShopLimitAdapter() {
        super(R.layout.item_shop_limit);
    }

    @Override
    public void convert(final BaseViewHolder helper, ShopEntity.Recommend item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        ImageLoader.loadUrl(getContext(), ivAvatar, DateUtil.buildAvatarUrl(item.getAvatar()));
        helper.setText(R.id.tvName, item.getName());
        // getStoreObj() is dereferenced directly, so each product bound here must carry its store.
        helper.setText(R.id.tvFrom, "来自" + item.getStoreObj().getName());
        helper.setText(R.id.tvSaleAmount, "销量" + item.getSaleAmount());
        helper.setText(R.id.tvPrice, "¥" + item.getPrice());
        TextView tvPriceOld = helper.getView(R.id.tvPriceOld);
        // Discounted items show the previous price crossed out by setting the strike-through paint
        // flag. Other items hide it with INVISIBLE, which keeps its space in the layout.
        if(item.isDiscount()){
            helper.setText(R.id.tvButton, "马上抢");
            tvPriceOld.setText("¥" + item.getPrePrice());
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPriceOld.setVisibility(View.VISIBLE);
        }else {
            helper.setText(R.id.tvButton, "去购买");
            tvPriceOld.setVisibility(View.INVISIBLE);
        }

    }
}
