/*
 * Renders bill rows through the shared ViewHolderAdapter base. Each row shows a title, the amount
 * as plain text, a checked or unchecked icon taken from item.ischeck, and a nested list of its
 * items. Every row uses the same layout.
 */
package app.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BillItemEntity;
import com.privinor.wonderlife.widget.ZRecyclerView;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;

public class BillAdapter extends ViewHolderAdapter<BillItemEntity.BillItem> {
    public BillAdapter(ListAdapter.AdapterHost callback) {
        super(callback);
    }

    @Override
    public void convertItem(ViewHolder holder, BillItemEntity.BillItem item, final int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_money, String.valueOf(item.getMoney()));
        // The nested list gets a fresh LinearLayoutManager and ItemsAdapter on every bind, so it
        // always reflects the current item's getItems(). The view must be a ZRecyclerView or the
        // cast throws.
        RecyclerView ockView = (ZRecyclerView) holder.findView(R.id.mRecyclerView);
        ockView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        ockView.setAdapter(new ItemsAdapter(inflater.getContext(), item.getItems()));
        if (item.ischeck) {
            holder.setImageResource(R.id.iv_icon, R.mipmap.ic_gb);
        } else {
            holder.setImageResource(R.id.iv_icon, R.mipmap.ic_gb_un);
        }
    }

    @Override
    public int getLayoutId(int position, BillItemEntity.BillItem item) throws Exception {
        return R.layout.item_list_wuye;
    }
}
