/*
 * Shows an order's timeline and identifiers as left-label, right-value rows of item_text_shop. The
 * int constructor fixes a style that onCreateDefViewHolder applies once per new holder. convert
 * then chooses each row's label from the item's index.
 */
package app.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Text;

import app.util.AppUtils;

import java.util.List;

public class OrderTimeAdapter extends BaseQuickAdapter<Text, BaseViewHolder> {

    /**
     * Zero unless set by the int constructor, and only the value 1 has any effect.
     */
    private int style;

    public OrderTimeAdapter(List<Text> data) {
        super(R.layout.item_text_shop, data);
    }

    public OrderTimeAdapter(int style) {
        super(R.layout.item_text_shop);
        this.style = style;
    }

    @Override
    @androidx.annotation.NonNull
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper = super.onCreateDefViewHolder(parent, viewType);
        // Applied once per created holder, so the colour stays on that holder through every later
        // bind.
        if (style == 1) {
            TextView tvRight = helper.getView(R.id.tvRight);
            tvRight.setTextColor(AppUtils.colorInfoText);
        }
        return helper;
    }

    @Override
    public void convert(BaseViewHolder helper, final Text item) {
        // Indexes 1 to 6 map to fixed labels in this order: created, paid, shipped and completed
        // time, then order number and payment method. Any other index uses the item's own left
        // text.
        switch (item.getIndex()) {
            case 1:
                helper.setText(R.id.tvLeft, "创建时间：");
                break;
            case 2:
                helper.setText(R.id.tvLeft, "付款时间：");
                break;
            case 3:
                helper.setText(R.id.tvLeft, "发货时间：");
                break;
            case 4:
                helper.setText(R.id.tvLeft, "完成时间：");
                break;
            case 5:
                helper.setText(R.id.tvLeft, "订单编号：");
                break;
            case 6:
                helper.setText(R.id.tvLeft, "支付方式：");
                break;
            default:
                helper.setText(R.id.tvLeft, item.getLeft());
                break;
        }
        helper.setText(R.id.tvRight, item.getRight());
    }
}
