/*
 * Binds Mine entries into item_mine2 rows showing a name and an icon.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Mine;

public class MineAdapter extends BaseQuickAdapter<Mine, BaseViewHolder> {
    public MineAdapter() {
        super(R.layout.item_mine2);
    }

    @Override
    public void convert(BaseViewHolder helper, Mine item) {
        // The icon is applied as the view's background resource, not as its image.
        helper.setBackgroundResource(R.id.ivIcon, item.getDrawable());
        helper.setText(R.id.tvName, item.getName());
    }

}
