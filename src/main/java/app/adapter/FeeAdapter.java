/*
 * Renders fee rows as water-meter readings. Each Fee is cast to Water, and its charge, dates,
 * readings, usage and unit price are written into the water list layout. The check icon reflects
 * the item's ischeck flag.
 */
package app.adapter;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Fee;
import com.privinor.wonderlife.bean.Water;

public class FeeAdapter extends ViewHolderAdapter<Fee> {
    public FeeAdapter(ListAdapter.AdapterHost host) {
        super(host);
    }

    @Override
    public int getLayoutId(int viewType, Fee fee) throws Exception {
        return R.layout.item_list_water;
    }

    @Override
    public void convertItem(ViewHolder holder, Fee item, int position) {
        // Every item given to this adapter must be a Water, or this cast throws
        // ClassCastException.
        Water water = (Water) item;

        holder.setText(R.id.tv_title, water.getTitle());
        holder.setText(R.id.tv_money, water.getCharge().toString());
        holder.setText(R.id.tv_last_date, "（" + water.getLastdate() + "）");
        holder.setText(R.id.tv_current_date, "（" + water.getCurrentdate() + "）");
        holder.setText(R.id.tv_last_num, water.getLast_num() + "m³");
        holder.setText(R.id.tv_current_num, water.getCurrent_num() + "m³");
        // Usage is the current reading minus the last one; for example, readings of 120 and 135
        // show "15m³".
        holder.setText(R.id.tv_use, (water.getCurrent_num() - water.getLast_num()) + "m³");
        holder.setText(R.id.tv_price, water.getPrice() + "元/m³");

        // The icon is set from ischeck on every bind, so flipping the flag and refreshing the list
        // updates the tick.
        if (water.ischeck) {
            holder.setImageResource(R.id.iv_icon, R.mipmap.ic_gou);
        } else {
            holder.setImageResource(R.id.iv_icon, R.mipmap.ic_gou_un);
        }
    }


}
