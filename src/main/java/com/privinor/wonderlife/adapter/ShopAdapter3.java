/*
 * Binds ShopEntity2 recommended items into item_shop3 cells showing an image, a shortened name,
 * the seller company and a sales count.
 */
package com.privinor.wonderlife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity2;

import app.util.DateUtil;
import app.util.ImageLoader;

public class ShopAdapter3 extends BaseQuickAdapter<ShopEntity2.Recommend, ShopAdapter3.ShopViewHolder> {

    public class ShopViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView company;
        public TextView saleAmount;

        public ShopViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.ivIcon);
            name = (TextView) view.findViewById(R.id.tvName);
            company = (TextView) view.findViewById(R.id.tvCompany);
            saleAmount = (TextView) view.findViewById(R.id.tvSaleAmount);
        }
    }

    public ShopAdapter3() {
        super(R.layout.item_shop3);
    }

    @Override
    public void convert(ShopViewHolder helper, ShopEntity2.Recommend item) {
        ImageLoader.loadUrl(getContext(), helper.icon, DateUtil.buildAvatarUrl(item.getAvatar()));
        String name = item.getName();
        // Blank names show empty text. Names over 17 characters are cut to 17 plus "...", e.g. a
        // 20-character name becomes its first 17 characters and an ellipsis.
        if (DateUtil.isBlank(name)) {
            helper.name.setText("");
        } else {
            if (name.length() > 17) name = name.substring(0, 17) + "...";
            helper.name.setText(name);
        }
        // The seller line needs the getShopSj object; when it is null the line is cleared, so a
        // recycled cell shows no old seller.
        if (item.getShopSj() != null) {
            helper.company.setText("销售商：" + item.getShopSj().getCompany());
        } else helper.company.setText("");
        // The sales label wraps the count, e.g. 12 gives "已售12件".
        helper.saleAmount.setText("已售" + item.getSaleAmount() + "件");
    }
}
