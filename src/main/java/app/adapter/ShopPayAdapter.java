/*
 * Binds top-up options into item_shop_pay rows with the amount and the redeemable score. The
 * background switches to the selected image when isCheck is true, and to the gray border
 * otherwise.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopScoreEntity;

import app.util.AppHelper;

public class ShopPayAdapter extends BaseQuickAdapter<ShopScoreEntity.Pay, BaseViewHolder> {

    public ShopPayAdapter() {
        super(R.layout.item_shop_pay);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopScoreEntity.Pay item) {
        // getMoney goes through Double.valueOf, then AppHelper.formatNumber, before the text is
        // wrapped in the top-up label.
        helper.setText(R.id.tvMoney, "充值" + AppHelper.formatNumber(Double.valueOf(item.getMoney())) + "元");
        helper.setText(R.id.tvScore, "可兑积分：" + item.getScore());
        if (item.isCheck()) {
            helper.setBackgroundResource(R.id.background, R.mipmap.ic_shop_pay_select);
        } else {
            helper.setBackgroundResource(R.id.background, R.drawable.border_gray_radius);
        }
    }
}
