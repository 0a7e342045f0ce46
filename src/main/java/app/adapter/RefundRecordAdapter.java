/*
 * Draws refund progress records as a vertical timeline in item_repair_map, where each row sets a
 * time, a message and a dot with connector lines above and below. convert works out a row's place
 * in the timeline from its adapter position and the item count. It then styles the dot, the
 * connectors and the text color for that place. The whole bind sits inside a try block, so a
 * failure is printed and leaves the row partly styled.
 */
package app.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.RefundEntity;

import app.util.AppUtils;
import app.util.DateUtil;
import app.util.DensityUtils;

public class RefundRecordAdapter extends BaseQuickAdapter<RefundEntity.Record, BaseViewHolder> {
    public RefundRecordAdapter() {
        super(R.layout.item_repair_map);
    }

    @Override
    public void convert(BaseViewHolder helper, RefundEntity.Record item) {
        try {
            TextView tvTime = helper.getView(R.id.tv_time);
            tvTime.setText(DateUtil.formatDateMinute(item.getCreateTime()));
            TextView tvContent = helper.getView(R.id.tv_content);
            String content = item.getMsg();
            ImageView ivDot = helper.getView(R.id.iv_dot);
            View dotTop = helper.getView(R.id.dot_top);
            View dotBottom = helper.getView(R.id.dot_bottom);
            // itemSize is getItemCount() less getHeaderLayoutCount().
            int itemSize = this.getItemCount() - this.getHeaderLayoutCount();
            int textColor;
            // A lone record gets the top style: primary text color, a 16dp dot placed 8dp down, an
            // invisible upper connector and no lower one.
            if (itemSize == 1) {
                textColor = AppUtils.getColor(getContext(), R.color.textColor);
                dotTop.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(1.0F), DensityUtils.dp2px(15.0F)));
                dotTop.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(16.0F), DensityUtils.dp2px(16.0F));
                dotParams.setMargins(0, DensityUtils.dp2px(8.0F), 0, 0);
                ivDot.setLayoutParams(dotParams);
                ivDot.setImageResource(R.drawable.ic_red_dot_normal);
                dotBottom.setVisibility(View.GONE);
            } else {
                // adapterPosition counts from the end. With one header, no footer and three
                // records, itemCount is 4 and itemSize is 3. Adapter positions 1, 2 and 3 then
                // give 3, 2 and 1, so the first shown record takes the top style and the last
                // takes the bottom style.
                int adapterPosition = itemSize - helper.getAdapterPosition() + 1;
                if (adapterPosition == itemSize) {
                    textColor = AppUtils.getColor(getContext(), R.color.textColor);
                    dotTop.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(1.0F), DensityUtils.dp2px(15.0F)));
                    dotTop.setVisibility(View.INVISIBLE);
                    RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(16.0F), DensityUtils.dp2px(16.0F));
                    dotParams.setMargins(0, DensityUtils.dp2px(8.0F), 0, 0);
                    ivDot.setLayoutParams(dotParams);
                    ivDot.setImageResource(R.drawable.ic_red_dot_normal);
                    dotBottom.setVisibility(View.VISIBLE);
                } else if (adapterPosition == 1) {
                    textColor = AppUtils.getColor(getContext(), R.color.infoTextColor);
                    RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F));
                    dotParams.setMargins(0, DensityUtils.dp2px(11.0F), 0, 0);
                    dotParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivDot.setLayoutParams(dotParams);
                    ivDot.setImageResource(R.drawable.ic_red_dot_normal);
                    dotTop.setVisibility(View.VISIBLE);
                    dotBottom.setVisibility(View.GONE);
                } else {
                    textColor = AppUtils.getColor(getContext(), R.color.infoTextColor);
                    RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F));
                    dotParams.setMargins(0, DensityUtils.dp2px(11.0F), 0, 0);
                    dotParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivDot.setLayoutParams(dotParams);
                    ivDot.setImageResource(R.drawable.ic_red_dot_normal);
                    dotTop.setVisibility(View.VISIBLE);
                    dotBottom.setVisibility(View.VISIBLE);
                }
            }
            // Time and message share the chosen color. The message also passes through
            // Html.fromHtml, wrapped in a font tag that carries the color value.
            tvTime.setTextColor(textColor);
            tvContent.setTextColor(textColor);
            tvContent.setText(Html.fromHtml("<font color='" + textColor + "'>" + content + "</font>"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
