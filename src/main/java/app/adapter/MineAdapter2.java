/*
 * Builds a menu from Mine items that are either divider rows or icon rows. getLayoutType sends
 * dividers to type 0 and all other items to type 1, and getLayout maps those two types to the
 * divider and item layouts. convertItem fills the icon, name and hint only for non-divider rows,
 * because the divider layout has nothing to bind.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.widget.TextView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Layout;
import com.privinor.wonderlife.bean.Mine;

import app.base.adapter.LayoutAdapter;
import app.base.adapter.ViewHolder;

public class MineAdapter2 extends LayoutAdapter<Mine> {

    public MineAdapter2(Context context) {
        super(context);
    }

    @Override
    public void convertItem(ViewHolder holder, Mine item, int position) {
        if (!item.isDivide()) {
            holder.setImageResource(R.id.iv_icon, item.getDrawable());
            holder.setText(R.id.tv_name, item.getName());
            TextView tvHint = (TextView) holder.findView(R.id.tv_hint);
            tvHint.setText(item.getHint());
        }
    }


    @Override
    public Layout getLayout(int position, Mine mine) {
        SparseIntArray layoutMap = new SparseIntArray();
        layoutMap.put(0, R.layout.item_divide);
        layoutMap.put(1, R.layout.item_mine);
        return new Layout(layoutMap);
    }

    @Override
    public int getLayoutType(int position, Mine item) {
        return item.isDivide() ? 0 : 1;
    }

    @Override
    public int getLayoutTypeCount() {
        return 2;
    }
}
