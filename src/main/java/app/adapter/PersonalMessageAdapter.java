/*
 * Binds a personal message into item_shop_message_person and picks the layout by refType. Types 1
 * and 3 show the payment block. That block holds a header, the amount read from the info JSON and
 * a tip chosen by smallType, and it hides the content text. Types 2 and 4 show the plain content
 * and remove the payment block. Any other refType sets only the time and title.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.MessageEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DateUtil;

public class PersonalMessageAdapter extends BaseQuickAdapter<MessageEntity.Item, BaseViewHolder> {

    public PersonalMessageAdapter() {
        super(R.layout.item_shop_message_person);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageEntity.Item item) {
        helper.setText(R.id.tvTime, DateUtil
                .formatDayAndTime(item.getCreateTime()));
        helper.setText(R.id.tvTitle, item.getTitle());
        TextView tvContent = helper.getView(R.id.tvContent);
        // Types 1 and 3 share the payment layout; the inner check only picks the header text.
        switch (item.getRefType()) {
            case 1:
            case 3:
                if (item.getRefType() == 1) {
                    helper.setText(R.id.tvHead, "付款金额");
                } else {
                    helper.setText(R.id.tvHead, "退款成功");
                }
                // info 为 JSON，金额取其中的 money
                String info = item.getInfo();
                // Example: an info of {"money":25} shows "¥25.0" because optDouble returns a
                // double. If the key is missing, optDouble gives NaN, shown as "¥NaN". A blank
                // info clears the amount.
                if (!DateUtil.isBlank(info)) {
                    try {
                        helper.setText(R.id.tvMoney, "¥" + new JSONObject(info).optDouble("money"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    helper.setText(R.id.tvMoney, "");
                }
                helper.setVisible(R.id.lPay, true);
                // smallType 1 and 3 give the same combined tip and 2 gives the score-only tip.
                // Anything else, including 0, gives the online-payment tip.
                switch (item.getSmallType()) {
                    case 1:
                        helper.setText(R.id.tvTip, "线上支付加积分");
                        break;
                    case 2:
                        helper.setText(R.id.tvTip, "积分");
                        break;
                    case 3:
                        helper.setText(R.id.tvTip, "线上支付加积分");
                        break;
                    default:
                        helper.setText(R.id.tvTip, "线上支付");
                        break;
                }
                tvContent.setVisibility(View.GONE);
                break;
            // Cases 4 and 2 do the same work: the content is shown and the payment block is
            // removed from the layout.
            case 4:
                tvContent.setText(item.getContent());
                tvContent.setVisibility(View.VISIBLE);
                helper.setGone(R.id.lPay, true);
                break;
            case 2:
                tvContent.setText(item.getContent());
                tvContent.setVisibility(View.VISIBLE);
                helper.setGone(R.id.lPay, true);
                break;
            default:
                break;
        }
    }
}
