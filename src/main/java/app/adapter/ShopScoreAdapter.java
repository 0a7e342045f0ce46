/*
 * Binds one score-history row: a signed, colored score, then an icon, label and payment tip chosen
 * by the record type, the formatted create time, and an order number that is hidden when blank.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopScoreListEntity;

import app.util.DateUtil;

public class ShopScoreAdapter extends BaseQuickAdapter<ShopScoreListEntity.List, BaseViewHolder> {

    public ShopScoreAdapter() {
        super(R.layout.item_shop_score);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopScoreListEntity.List item) {
        // Only a positive score gets a "+" and the primary color. Zero and negative values print
        // as they are in red_shop, so 20 shows "+20", -5 shows "-5" and 0 shows "0".
        if (item.getJf() > 0) {
            helper.setTextColorRes(R.id.tvScore, R.color.colorPrimary);
            helper.setText(R.id.tvScore, "+" + item.getJf());
        } else {
            helper.setTextColorRes(R.id.tvScore, R.color.red_shop);
            helper.setText(R.id.tvScore, item.getJf() + "");
        }
        // Types 1 to 3 share the same money tip logic, and type 4 has a fixed tip. Any other type
        // sets no icon, name or tip, so those views keep what the recycled row showed.
        switch (item.getType()) {
            case 1:
                helper.setImageResource(R.id.ivIcon, R.mipmap.ic_shop_list_pay);
                helper.setText(R.id.tvName, "【充值兑换】");
                // A zero amount clears the tip rather than showing a payment of zero.
                if (DateUtil.isZero(item.getMoney())) {
                    helper.setText(R.id.tvTip, "");
                } else {
                    helper.setText(R.id.tvTip, "支付：¥" + item.getMoney());
                }
                break;
            case 2:
                helper.setImageResource(R.id.ivIcon, R.mipmap.ic_shop_list_wuye);
                helper.setText(R.id.tvName, "【缴物业费】");
                if (DateUtil.isZero(item.getMoney())) {
                    helper.setText(R.id.tvTip, "");
                } else {
                    helper.setText(R.id.tvTip, "支付：¥" + item.getMoney());
                }
                break;
            case 3:
                helper.setImageResource(R.id.ivIcon, R.mipmap.ic_shop_list_buy);
                helper.setText(R.id.tvName, "【购买商品得积分】");
                if (DateUtil.isZero(item.getMoney())) {
                    helper.setText(R.id.tvTip, "");
                } else {
                    helper.setText(R.id.tvTip, "支付：¥" + item.getMoney());
                }
                break;
            case 4:
                helper.setImageResource(R.id.ivIcon, R.mipmap.ic_shop_list_buy);
                helper.setText(R.id.tvName, "【商品购买】");
                helper.setText(R.id.tvTip, "购买成功");
                break;
        }
        helper.setText(R.id.tvTime, DateUtil.formatDateMinute(item.getCreateTime()));
        // Both branches set the visibility of the order number, so a recycled row cannot keep a
        // previous row's number or its hidden state.
        if (!DateUtil.isBlank(item.getNoKey())) {
            helper.setText(R.id.tvOrderNo, "订单号：" + item.getNoKey());
            helper.setVisible(R.id.tvOrderNo, true);
        } else {
            helper.setGone(R.id.tvOrderNo, true);
        }
    }
}
