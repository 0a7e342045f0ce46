/*
 * Shows each house entry as a single text row holding its house name, using the plain text item
 * layout for every item whatever its view type.
 */
package app.adapter;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.HouseEntity;

/**
 * 房源（房间）列表适配器
 */
public class HouseAdapter extends ViewHolderAdapter<HouseEntity.Data> {

    public HouseAdapter(ListAdapter.AdapterHost host) {
        super(host);
    }

    @Override
    public int getLayoutId(int viewType, HouseEntity.Data item) {
        return R.layout.item_text;
    }

    @Override
    public void convertItem(ViewHolder holder, HouseEntity.Data item, int position) {
        holder.setText(R.id.tv_name, item.getHouseName());
    }

}
