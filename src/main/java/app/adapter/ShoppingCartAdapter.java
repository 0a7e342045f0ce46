/*
 * Binds shopping cart entries into layout_shopping_cart_item rows through
 * ShoppingCartItemViewHolder, using that one layout for every view type.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.adapter.holder.ShoppingCartItemViewHolder;
import com.privinor.wonderlife.bean.ShoppingEntity;

public class ShoppingCartAdapter extends
        BaseItemAdapter<ShoppingEntity> {

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.layout_shopping_cart_item;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, ShoppingEntity item, int position) {
        // Holders of any other type are left unbound; the instanceof check keeps the cast from
        // failing.
        if (holder instanceof ShoppingCartItemViewHolder) {
            ((ShoppingCartItemViewHolder) holder).bindData(item);
        }
    }

    @Override
    public ShoppingCartItemViewHolder createItemViewHolder(View itemView, int viewType) {
        return new ShoppingCartItemViewHolder(itemView);
    }

}
