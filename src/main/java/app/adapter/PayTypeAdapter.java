/*
 * Shows payment categories as rows of icon, name and badge, picking the icon from the bill type
 * number.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.PayTypeEntity;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeEntity.PayType, BaseViewHolder> {

    public PayTypeAdapter() {
        super(R.layout.item_pay_type);
    }

    @Override
    public void convert(final BaseViewHolder helper, PayTypeEntity.PayType item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        // Bill types 1 to 11 each map to one icon; any other value leaves the icon the recycled
        // view last showed.
        switch (item.getBillType()) {
            case 1:
                ivIcon.setImageResource(R.mipmap.ic_wuye);
                break;
            case 2:
                ivIcon.setImageResource(R.mipmap.ic_energy);
                break;
            case 3:
                ivIcon.setImageResource(R.mipmap.ic_water);
                break;
            case 4:
                ivIcon.setImageResource(R.mipmap.ic_park);
                break;
            case 5:
                ivIcon.setImageResource(R.mipmap.ic_temp);
                break;
            case 6:
                ivIcon.setImageResource(R.mipmap.ic_yajin);
                break;
            case 7:
                ivIcon.setImageResource(R.mipmap.ic_elect);
                break;
            case 8:
                ivIcon.setImageResource(R.mipmap.ic_heat);
                break;
            case 9:
                ivIcon.setImageResource(R.mipmap.ic_shop_rent);
                break;
            case 10:
                ivIcon.setImageResource(R.mipmap.ic_lift_rent);
                break;
            case 11:
                ivIcon.setImageResource(R.mipmap.ic_rubbish);
                break;
        }
        helper.setText(R.id.tvText, item.getBillTypeName());
        TextView tvBadge = helper.getView(R.id.tvTip);
        // A zero badge hides the tip view; any other value, negatives included, shows it.
        if (item.getBadge() == 0) {
            tvBadge.setVisibility(View.GONE);
        } else {
            tvBadge.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, so 3 is shown as the string 3 while 0 is
        // written but not visible.
        tvBadge.setText(item.getBadge() + "");
    }
}
