/*
 * Binds ShopEntity items into item_shop_type cells showing an image and a name.
 */
package com.privinor.wonderlife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity;

import app.util.DateUtil;
import app.util.ImageLoader;

public class ShopItemAdapter extends BaseQuickAdapter<ShopEntity.Item, ShopItemAdapter.ShopViewHolder> {

	public class ShopViewHolder extends BaseViewHolder {
		public ImageView icon;
		public TextView name;


		public ShopViewHolder(View view) {
			super(view);
			icon = (ImageView) view.findViewById(R.id.ivIcon);
			name = (TextView) view.findViewById(R.id.tvName);
		}
	}

	public ShopItemAdapter() {
			super(R.layout.item_shop_type);
		}

	@Override
	public void convert(ShopViewHolder helper, ShopEntity.Item item) {
		// The image URL is built from getAvatar before loading; the name is shown unchanged.
		ImageLoader.loadUrl(getContext(),helper.icon,DateUtil.buildAvatarUrl(item.getAvatar()));
		helper.name.setText(item.getName());
	}

}
