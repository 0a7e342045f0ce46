/*
 * Lists wallet transactions with a readable time, a type label and a signed, coloured amount. The
 * label comes from billType only for type -1 entries.
 */
package app.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.WalletListEntity;

import app.util.AppUtils;
import app.util.DateUtil;

public class WalletAdapter extends BaseQuickAdapter<WalletListEntity.Wallet, BaseViewHolder> {
    /**
     * The income colour is parsed once per adapter instance instead of on each bind.
     */
    private int incomeColor = Color.parseColor("#3AA878");

    public WalletAdapter() {
        super(R.layout.item_wallet);
    }

    @Override
    public void convert(final BaseViewHolder vh, WalletListEntity.Wallet item) {

        //时间
        vh.setText(R.id.tvTime, DateUtil.formatSmartTimeText(item.getCreatetime()));

        String typeString;
        // Type -1 entries are labelled from billType, and any unlisted bill type, such as 5, gets
        // the temporary-fee label. Every other type shows the auto-payment top-up label.
        if (item.getType() == -1) {
            switch (item.getBillType()) {
                case 1:
                    typeString = "物业费";
                    break;
                case 11:
                    typeString = "垃圾清运费";
                    break;
                case 2:
                    typeString = "能耗费";
                    break;
                case 3:
                    typeString = "水费";
                    break;
                case 4:
                    typeString = "车位费";
                    break;
                case 7:
                    typeString = "电费";
                    break;
                case 6:
                    typeString = "押金费";
                    break;
                case 8:
                    typeString = "供热费";
                    break;
                case 9:
                    typeString = "商铺租金";
                    break;
                case 10:
                    typeString = "电梯费";
                    break;
                default:
                    typeString = "临时费";
                    break;

            }
        } else {
            typeString = "自动缴费充值";
        }
        vh.setText(R.id.tvType, typeString);


        // The sign and colour depend only on type 1: type 1 shows "+amount" in the income colour,
        // and every other type, including -1, shows "-amount" in the normal text colour.
        if (item.getType() == 1) {
            vh.setTextColor(R.id.tvMoney, incomeColor);
            vh.setText(R.id.tvMoney, "+" + item.getAmount());
        } else {
            vh.setTextColor(R.id.tvMoney, AppUtils.colorText);
            vh.setText(R.id.tvMoney, "-" + item.getAmount());
        }
    }
}
