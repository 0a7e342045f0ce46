/*
 * Lists patrol readings with the operator name, location, a normal or abnormal status, and the
 * creation time to the minute. The green colour for normal is resolved once, when the adapter is
 * built.
 */
package app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.WalkReadingEntity;

import app.util.AppUtils;
import app.util.DateUtil;

public class WalkReadingAdapter extends BaseQuickAdapter<WalkReadingEntity.Walk, BaseViewHolder> {


    private int normalColor;

    public WalkReadingAdapter(Context context){
        super(R.layout.item_walk_reading);
        normalColor = AppUtils.getColor(context, R.color.green);
    }

    @Override
    public void convert(BaseViewHolder helper, WalkReadingEntity.Walk item) {
        // Any exception while binding is printed and swallowed, so fields set before it stay set
        // and the rest keep what the recycled view last showed.
        try {
            helper.setText(R.id.tvIndex, item.getOptName());
            helper.setText(R.id.tvName, item.getLocation());
            TextView mTvLocation = helper.getView(R.id.tvLocation);
            // Status 1 is normal; any other value shows as abnormal in red.
            if (item.getStatus() == 1) {
                mTvLocation.setText("正常");
                mTvLocation.setTextColor(normalColor);
            } else {
                mTvLocation.setText("异常");
                mTvLocation.setTextColor(AppUtils.colorRed);
            }


            helper.setText(R.id.tvTime, DateUtil.formatDateMinute(item.getCreateTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
