/*
 * Binds shop messages into item_shop_message rows: title, day and time, an optional icon from img,
 * and an unread dot that is shown unless hasSeen equals 1.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.MessageEntity;

import app.util.DateUtil;
import app.util.ImageLoader;

public class ShopMessageAdapter extends BaseQuickAdapter<MessageEntity.Item, BaseViewHolder> {

    public ShopMessageAdapter() {
        super(R.layout.item_shop_message);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageEntity.Item item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvTime, DateUtil
                .formatDayAndTime(item.getCreateTime()));
        // The icon is loaded only when img is non-blank.
        if (!DateUtil.isBlank(item.getImg()))
            ImageLoader.loadUrl(getContext(), (ImageView) helper.getView(R.id.ivIcon), DateUtil.buildAvatarUrl(item.getImg()));
        // Only the value 1 counts as seen; 0 or any other value shows the dot.
        if (item.getHasSeen() == 1) {
            helper.setGone(R.id.ivDot, true);
        } else {
            helper.setVisible(R.id.ivDot, true);
        }
    }
}
