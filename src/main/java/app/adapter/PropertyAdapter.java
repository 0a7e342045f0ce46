/*
 * Lists device properties as key and value rows, with the key in the left text view and the value
 * in the right one, one row per property.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.DeviceEntity;

public class PropertyAdapter extends BaseQuickAdapter<DeviceEntity.Property, BaseViewHolder> {
    public PropertyAdapter() {
        super(R.layout.item_property);
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceEntity.Property item) {
        helper.setText(R.id.tvLeft, item.getPropertyKey());
        helper.setText(R.id.tvRight, item.getPropertyValue());
    }

}
