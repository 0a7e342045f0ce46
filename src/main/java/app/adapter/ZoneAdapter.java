/*
 * Binds each Zone into an item_text row that shows only its name in tv_name.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Zone;

public class ZoneAdapter extends BaseQuickAdapter<Zone, BaseViewHolder> {
    public ZoneAdapter() {
        super(R.layout.item_text);
    }

    @Override
    public void convert(final BaseViewHolder helper, Zone item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
