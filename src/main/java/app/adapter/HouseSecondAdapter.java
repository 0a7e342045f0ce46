/*
 * Single-layout list adapter that writes each Data entry's getAname value into the name field of
 * an item_house row.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.HouseSecondEntity;

public class HouseSecondAdapter extends BaseQuickAdapter<HouseSecondEntity.Data, BaseViewHolder> {


    public HouseSecondAdapter() {
        super(R.layout.item_house);
    }

    @Override
    public void convert(BaseViewHolder helper, HouseSecondEntity.Data item) {
        helper.setText(R.id.tv_name, item.getAname());
    }
}
