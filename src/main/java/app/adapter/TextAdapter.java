/*
 * Shows each Text item as a single item_text row whose tv_name holds the item's right value; no
 * other field is used.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Text;

public class TextAdapter extends BaseQuickAdapter<Text,BaseViewHolder> {

    public TextAdapter(){
        super(R.layout.item_text);
    }

    @Override
    public void convert(BaseViewHolder helper, Text item) {
        helper.setText(R.id.tv_name,item.getRight());
    }
}
