/*
 * Renders reward products in one of two modes fixed at construction: a catalogue mode that shows
 * the point cost, and an exchange-record mode that also shows the record time and a status button.
 * The exchange flag is read in two places. onBindViewHolder uses it to make the time view visible,
 * and convert uses it to fill the mode-specific fields. Both run for each row, because the library
 * reaches convert through the super call.
 */
package app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ProductListEntity;

import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ImageLoader;

public class PointRewardAdapter extends BaseQuickAdapter<ProductListEntity.List, BaseViewHolder> {
    /**
     * Defaults to catalogue mode; only the one-argument constructor can turn exchange mode on.
     */
    private boolean exchange = false;

    public PointRewardAdapter() {
        super(R.layout.item_point_reward);
    }

    public PointRewardAdapter(boolean exchange) {
        super(R.layout.item_point_reward);
        this.exchange = exchange;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The library binding runs first so convert fills the row, and only then is tvTime
        // revealed; in catalogue mode tvTime keeps its layout visibility.
        super.onBindViewHolder(holder, position);
        if (exchange) {
            holder.getView(R.id.tvTime).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void convert(final BaseViewHolder vh, ProductListEntity.List item) {
        vh.setText(R.id.tvName, item.getProductName());

        if (!DateUtil.isBlank(item.getImg())) {
            ImageLoader.loadUrl(getContext(), (ImageView) vh.getView(R.id.ivImg), DateUtil.buildAvatarUrl(item.getImg()));
        }

        if (exchange) {
            Button button = vh.getView(R.id.btnSubmit);
            vh.setText(R.id.tvTime, DateUtil.formatDate(item.getCreateTime()));
            vh.setText(R.id.tvPoint, "已使用积分：" + item.getIntegral() + "分");
            // Statuses 0 and 1 share the filled red style with white text, and 2 and 3 share the
            // gray outlined style; any other status leaves the button as it was.
            switch (item.getStatus()) {
                case 0: {
                    button.setText("申请中");
                    button.setTextColor(AppUtils.getColor(getContext(), R.color.white));
                    button.setBackgroundResource(R.drawable.button_red);
                    break;
                }
                case 1: {
                    button.setText("领取中");
                    button.setTextColor(AppUtils.getColor(getContext(), R.color.white));
                    button.setBackgroundResource(R.drawable.button_red);
                    break;
                }
                case 2: {
                    button.setText("已领取");
                    button.setTextColor(AppUtils.colorInfoText);
                    button.setBackgroundResource(R.drawable.border_gray_3);
                    break;
                }
                case 3: {
                    button.setText("领取失败");
                    button.setTextColor(AppUtils.colorInfoText);
                    button.setBackgroundResource(R.drawable.border_gray_3);
                    break;
                }
            }
        } else {
            vh.setText(R.id.tvPoint, "兑换积分：" + item.getIntegral() + "分");
        }
    }

}
