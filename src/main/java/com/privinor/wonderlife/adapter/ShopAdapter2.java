/*
 * Binds recommended ShopEntity items into item_shop2 cells with an image, a name, a price and, for
 * discounted items, a struck-through earlier price.
 */
package com.privinor.wonderlife.adapter;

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

public class ShopAdapter2 extends BaseQuickAdapter<ShopEntity.Recommend, ShopAdapter2.ShopViewHolder> {


    public class ShopViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView price;
        public TextView prePrice;

        public ShopViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.ivIcon);
            name = (TextView) view.findViewById(R.id.tvName);
            price = (TextView) view.findViewById(R.id.tvPrice);
            prePrice = (TextView) view.findViewById(R.id.tvPriceOld);
        }
    }

    public ShopAdapter2() {
        super(R.layout.item_shop2);
    }

    @Override
    public void convert(ShopViewHolder helper, ShopEntity.Recommend item) {
        ImageLoader.loadUrl(getContext(), helper.icon, DateUtil.buildAvatarUrl(item.getAvatar()));
        helper.name.setText(item.getName());
        // The price is shown as the bare value with no currency sign, unlike the old price below.
        helper.price.setText(item.getPrice()+"");
        // Discounted items show the old price with a "¥" prefix, and setFlags replaces the paint's
        // flag set with strike-through. Other items get INVISIBLE, which keeps the space so cells
        // stay aligned.
        if (item.isDiscount()) {
            helper.prePrice.setText("¥" + item.getPrePrice());
            helper.prePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.prePrice.setVisibility(View.VISIBLE);
        } else helper.prePrice.setVisibility(View.INVISIBLE);
    }
}
