/*
 * Shows Items as two-column rows from item_bill_item, putting getL's text on the left and getR's
 * on the right. Each holder finds both TextViews once, so binding only sets text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Items;

import java.util.ArrayList;
import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.LeftRightViewHolder> {

    /**
     * With the two-argument constructor this field becomes the caller's own list, so later
     * setDatas calls clear and refill that same list object.
     */
    private List<Items> items = new ArrayList<>();
    private LayoutInflater inflater;

    public ItemsAdapter(Context context, List<Items> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public ItemsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(LeftRightViewHolder holder, int position) {
        Items item = items.get(position);
        holder.getLeftView().setText(item.getL());
        holder.getRightView().setText(item.getR());
    }

    @Override
    public LeftRightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bill_item, parent, false);
        return new LeftRightViewHolder(view);
    }

    public void setDatas(List<Items> items){
        // Copies first because the argument may be this.items itself; clearing before copying
        // would empty the source and leave the adapter with no rows.
        List<Items> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        notifyDataSetChanged();
    }

    public class LeftRightViewHolder extends RecyclerView.ViewHolder {

        private TextView leftView;
        private TextView rightView;

        public LeftRightViewHolder(View itemView) {
            super(itemView);
            leftView = (TextView) itemView.findViewById(R.id.tvLeft);
            rightView = (TextView) itemView.findViewById(R.id.tvRight);
        }

        public TextView getLeftView() {
            return leftView;
        }

        public TextView getRightView() {
            return rightView;
        }
    }
}
