/*
 * Lists point records in item_point rows; a nonzero model number at construction selects invest
 * mode, which shows the invest title and leaves the point field untouched, while model 0 shows the
 * type name and a signed point value.
 */
package app.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.PointListEntity;

import app.util.DateUtil;

public class PointListAdapter extends BaseQuickAdapter<PointListEntity.List, BaseViewHolder> {

    private boolean investMode;

    public PointListAdapter(int pointModel) {
        super(R.layout.item_point);
        this.investMode = pointModel != 0;
    }

    @Override
    public void convert(final BaseViewHolder vh, PointListEntity.List item) {
        String title;
        if (investMode) {
            title = item.getInvestTitle();
        } else {
            title = item.getTypeName();
            // Positive values get a plus sign and orange color, so 5 shows as +5; zero and
            // negatives print as they are, such as -3, in the black_6 color.
            if (item.getIntegral() > 0) {
                vh.setText(R.id.tvPoint, "+" + item.getIntegral());
                vh.setTextColor(R.id.tvPoint, Color.parseColor("#FF6700"));
            } else {
                vh.setText(R.id.tvPoint, "" + item.getIntegral());
                vh.setTextColorRes(R.id.tvPoint, R.color.black_6);
            }
        }
        vh.setText(R.id.tvName, title);
        vh.setText(R.id.tvTime, DateUtil.formatDate(item.getCreateTime()));
    }
}
