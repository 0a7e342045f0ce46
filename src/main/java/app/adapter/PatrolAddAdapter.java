/*
 * Binds patrol items into item_patrol_add rows, showing the sub-name and a left and right icon
 * pair whose on/off state follows the item's value.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.PatrolItem;

public class PatrolAddAdapter extends BaseQuickAdapter<PatrolItem, BaseViewHolder> {
    public PatrolAddAdapter() {
        super(R.layout.item_patrol_add);
    }

    @Override
    public void convert(BaseViewHolder helper, PatrolItem item) {

        helper.setText(R.id.tvText, item.getSubName());
        // Only the exact string "1" turns the left icon on and the right one off; any other value
        // does the reverse.
        if (item.getItemValue().equals("1")) {
            helper.setImageResource(R.id.ivLeft, R.mipmap.ic_gou_on);
            helper.setImageResource(R.id.ivRight, R.mipmap.ic_cha_off);
        } else {
            helper.setImageResource(R.id.ivLeft, R.mipmap.ic_gou_off);
            helper.setImageResource(R.id.ivRight, R.mipmap.ic_cha_on);
        }
    }
}
