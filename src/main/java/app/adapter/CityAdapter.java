/*
 * Lists City items in the shared item_text row, showing only each item's city name in tv_name.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.City;

public class CityAdapter extends BaseQuickAdapter<City, BaseViewHolder> {

    public CityAdapter() {
        super(R.layout.item_text);
    }

    @Override
    public void convert(final BaseViewHolder helper, City item) {
        helper.setText(R.id.tv_name, item.getCity());
    }
}
