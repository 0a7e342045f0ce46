/*
 * Shows order details as left-label, right-value rows of item_text_shop, one Text per row. A style
 * chosen at construction is applied once per new view holder. On every bind, convert picks the
 * label from the item's index and shows a copy button only on the index 1 row.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Text;

import app.util.AppUtils;

import java.util.List;

public class OrderInfoAdapter extends BaseQuickAdapter<Text, BaseViewHolder> {

    /**
     * Stays 0 when the list constructor is used, so only the int constructor can turn on the style
     * 1 colour.
     */
    private int style;

    public OrderInfoAdapter(List<Text> data) {
        super(R.layout.item_text_shop, data);
    }

    public OrderInfoAdapter(int style) {
        super(R.layout.item_text_shop);
        this.style = style;
    }

    @Override
    @androidx.annotation.NonNull
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper = super.onCreateDefViewHolder(parent, viewType);
        // Recolouring when the holder is created, rather than in convert, means the colour holds
        // for every reuse of that holder without repeating it on each bind.
        if (style == 1) {
            TextView tvRight = helper.getView(R.id.tvRight);
            tvRight.setTextColor(AppUtils.colorInfoText);
        }
        return helper;
    }

    @Override
    public void convert(BaseViewHolder helper, final Text item) {
        TextView tvCopy = helper.getView(R.id.tvCopy);
        // The listener is set again on each bind, so a reused row copies the right-hand text of
        // its current item and not an earlier one.
        if (item.getIndex() == 1) {
            tvCopy.setVisibility(View.VISIBLE);
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.copyToClipboard(getContext(), item.getRight());
                }
            });
        } else {
            tvCopy.setVisibility(View.GONE);
        }
        // Indexes 1 to 4 get fixed labels. Any other index, including 0, falls back to the item's
        // own left text.
        switch (item.getIndex()) {
            case 1:
                helper.setText(R.id.tvLeft, "订单编号：");
                break;
            case 2:
                helper.setText(R.id.tvLeft, "下单时间：");
                break;
            case 3:
                helper.setText(R.id.tvLeft, "支付方式：");
                break;
            case 4:
                helper.setText(R.id.tvLeft, "取货时间：");
                break;
            default:
                helper.setText(R.id.tvLeft, item.getLeft());
                break;
        }
        helper.setText(R.id.tvRight, item.getRight());

    }
}
