/*
 * Binds bill entries into the shared item_list_base row, showing a type icon, an amount-and-label
 * title, a second text line and a paid or unpaid status. The two status colors are read once in
 * the constructor from callback's context. getViewConfig returns a listener that restyles a row's
 * view (hides the divider and head, shows the line, bolds the title), and convertItem fills in the
 * values that differ per bill.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.util.AppUtils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BillEntity;

public class BillAdapter2 extends ViewHolderAdapter<BillEntity.Bill> {
    private int redColor;
    private int infoColor;

    public BillAdapter2(ListAdapter.AdapterHost adapterHost) {
        super(adapterHost);
        // Both colors are resolved once here and reused for every row's status text, so binding
        // does no color lookups.
        redColor = AppUtils.getColor(callback.getContext(), R.color.red);
        infoColor = AppUtils.getColor(callback.getContext(), R.color.infoTextColor);
    }

    @Override
    public ViewHolder.ViewInflatedListener getViewConfig() {
        return new ViewHolder.ViewInflatedListener() {
            @Override
            public void onInflated(View convertView) {
                // Divider and head are set GONE so they take no space, the line is shown, the
                // title is bold, content is 14sp (setTextSize with one argument uses sp) and the
                // time text uses textColor.
                View v_divide = convertView.findViewById(R.id.v_divide);
                v_divide.setVisibility(View.GONE);
                View l_head = convertView.findViewById(R.id.l_head);
                l_head.setVisibility(View.GONE);
                View line = convertView.findViewById(com.king.zxing.R.id.line);
                line.setVisibility(View.VISIBLE);
                TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                tv_content.setTextSize(14);
                TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                tv_time.setTextColor(AppUtils.getColor(callback.getContext(), R.color.textColor));
            }
        };
    }

    @Override
    public void convertItem(ViewHolder holder, BillEntity.Bill itme, int position) {
        String costType = "";
        // Each listed type code picks an icon and a label together; 5 and any code outside 1–4 and
        // 6–11 fall to default with ic_list_bill_temp and its label.
        switch (itme.getType()) {
            case 1:
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_wuye);
                costType = "物业费";
                break;
            case 2:
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_energy);
                costType = "能耗费";
                break;
            case 3:
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_water);
                costType = "水费";
                break;
            case 4:
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_park);
                costType = "车位费";
                break;
            case 6:
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_yajin);
                costType = "押金费";
                break;
            case 7:
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_elect);
                costType = "电费";
                break;
            case 8:
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_heat);
                costType = "供热费";
                break;
            case 9:
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_shop_rent);
                costType = "商铺租金";
                break;
            case 10:
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_lift_rent);
                costType = "电梯费";
                break;
            case 11:
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_rubbish);
                costType = "垃圾清运费";
                break;
            default:
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_bill_temp);
                costType = "临时费";
                break;
        }
        // Amount first, then the label in brackets: money 88.5 with type 3 gives 88.5【水费】.
        String title = itme.getMoney() + "【" + costType + "】";
        holder.setText(R.id.tv_title, title);

        // The tv_time slot shows the bill's title, not a formatted date.
        String time = itme.getTitle();
        holder.setText(R.id.tv_time, time);
        TextView tv_status = (TextView) holder.findView(R.id.tv_status);
        // Only status 0 is shown as unpaid in redColor; every other status value is shown as paid
        // in infoColor.
        if (itme.getStatus() == 0) {
            tv_status.setText("未支付");
            tv_status.setTextColor(redColor);
        } else {
            tv_status.setText("已支付");
            tv_status.setTextColor(infoColor);
        }
    }

    @Override
    public int getLayoutId(int i, BillEntity.Bill obj) {
        return R.layout.item_list_base;
    }
}
