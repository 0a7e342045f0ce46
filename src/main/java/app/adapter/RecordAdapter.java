/*
 * Lists inspection records showing the device name and number, the creation time to the minute,
 * and a normal or abnormal status. The trace flag given at construction decides whether the
 * inspector line is shown. The green colour for normal is resolved once from the context in the
 * constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Record;

import app.util.AppUtils;
import app.util.DateUtil;

public class RecordAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {

    private int normalColor;
    private boolean showInspector;

    public RecordAdapter(Context context, boolean trace) {
        super(R.layout.item_record_list);
        normalColor = AppUtils.getColor(context, R.color.green);
        showInspector = trace;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        // Visibility is set after the base bind on every holder, so recycled rows follow
        // showInspector; INVISIBLE keeps the row height fixed when the inspector is hidden.
        super.onBindViewHolder(holder, positions);
        if (showInspector) {
            holder.getView(R.id.tvName).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tvName).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void convert(BaseViewHolder vh, final Record item) {

        vh.setText(R.id.tvDeviceName, item.getDeviceName() + "（" + item.getDeviceNo() + "）");
        vh.setText(R.id.tvTime, DateUtil.formatDateMinute(item.getCreateTime()));
        TextView mTvLocation = vh.getView(R.id.tvStatus);
        // Only status 1 counts as normal; every other value, including unknown ones, is shown as
        // abnormal in red.
        if (item.getStatus() == 1) {
            mTvLocation.setText("正常");
            mTvLocation.setTextColor(normalColor);
        } else {
            mTvLocation.setText("异常");
            mTvLocation.setTextColor(AppUtils.colorRed);
        }
        // The inspector text is written only when the line is shown, which is why visibility is
        // handled in onBindViewHolder.
        if (showInspector) {
            vh.setText(R.id.tvName, "巡检人：" + item.geteName());
        }

    }
}
