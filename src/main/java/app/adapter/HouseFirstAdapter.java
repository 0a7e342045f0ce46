/*
 * Single-layout list adapter that writes each Data entry's getBname value into the name field of
 * an item_house row.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.HouseFirstEntity;

public class HouseFirstAdapter extends BaseQuickAdapter<HouseFirstEntity.Data, BaseViewHolder> {


    public HouseFirstAdapter() {
        super(R.layout.item_house);
    }

    @Override
    public void convert(BaseViewHolder helper, HouseFirstEntity.Data item) {
        helper.setText(R.id.tv_name, item.getBname());
    }
}
