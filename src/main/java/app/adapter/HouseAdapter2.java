/*
 * Binds each house record to an item_house row in a quick-adapter list, showing only its name
 * value in tv_name and no other field of the record.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.HouseThirdEntity;

public class HouseAdapter2 extends BaseQuickAdapter<HouseThirdEntity.Data,BaseViewHolder> {

    public HouseAdapter2(){
        super(R.layout.item_house);
    }

    @Override
    public void convert(BaseViewHolder helper, HouseThirdEntity.Data item) {
        helper.setText(R.id.tv_name,item.getHname());
    }
}
