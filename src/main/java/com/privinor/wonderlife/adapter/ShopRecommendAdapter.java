/*
 * Binds recommended ShopEntity items into cells whose layout, corner icon, old-price display and
 * width depend on the constructor arguments. The two-argument constructor uses item_shop_recommend
 * with a given type. The one-argument constructor uses the daily layout and leaves type at 0.
 * onBindViewHolder first lets the base class call convert, then applies the type's icon and the
 * forced width.
 */
package com.privinor.wonderlife.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity;

import app.util.DateUtil;
import app.util.ImageLoader;

public class ShopRecommendAdapter extends BaseQuickAdapter<ShopEntity.Recommend, ShopRecommendAdapter.ShopViewHolder> {

    public class ShopViewHolder extends BaseViewHolder {
        public ImageView icon;
        public ImageView small;
        public TextView name;
        public TextView price;
        public TextView prePrice;

        public ShopViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.ivIcon);
            small = (ImageView) view.findViewById(R.id.ivSmall);
            name = (TextView) view.findViewById(R.id.tvName);
            price = (TextView) view.findViewById(R.id.tvPrice);
            prePrice = (TextView) view.findViewById(R.id.tvPriceOld);
        }
    }

    /**
     * Chooses the corner icon and whether old prices show; it stays 0 with the width-only
     * constructor.
     */
    private int type;
    /**
     * Item width in pixels to force on each cell; 0 keeps the layout's own width.
     */
    private int width;

    public ShopRecommendAdapter(int type, int width) {
        super(R.layout.item_shop_recommend);
        this.type = type;
        this.width = width;
    }

    /**
     * type stays at its default 0 here, so no corner icon is set and old prices stay hidden.
     */
    public ShopRecommendAdapter(int width) {
        super(R.layout.item_shop_recommend_daily);
        this.width = width;
    }

    @Override
    public void convert(ShopViewHolder helper, ShopEntity.Recommend item) {
        ImageLoader.loadUrl(getContext(), helper.icon, DateUtil.buildAvatarUrl(item.getAvatar()));
        helper.name.setText(item.getName());
        helper.price.setText("¥" + item.getPrice());
        // Only type 1 shows a discounted old price; every other type hides it with GONE.
        if (type == 1) {
            if (item.isDiscount()) {
                helper.prePrice.setText("¥" + item.getPrePrice());
                helper.prePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.prePrice.setVisibility(View.VISIBLE);
            } else helper.prePrice.setVisibility(View.GONE);
        } else helper.prePrice.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        // super runs first, so convert has bound the item before the icon and width are adjusted.
        super.onBindViewHolder(holder, position);
        // Types 1 and 3 set a corner icon and type 2 hides it; any other type leaves the layout's
        // default.
        switch (type) {
            case 1:
                holder.small.setImageResource(R.mipmap.ic_shop_limit_s);
                break;
            case 2:
                holder.small.setVisibility(View.GONE);
                break;
            case 3:
                holder.small.setImageResource(R.mipmap.ic_shop_hot_s);
                break;
        }
        // A width of 0 skips resizing; otherwise, e.g. 300 sets each cell to 300 px whatever the
        // layout says.
        if (width == 0) return;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.width = width;
        holder.itemView.setLayoutParams(lp);
    }
}
