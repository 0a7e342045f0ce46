/*
 * Binds reports into the shared item_list_base row: a prefixed submission time, the report content
 * as the title, and a status icon and label chosen by status.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.util.AppUtils;
import app.util.DateUtil;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ReportEntity;

public class ReportAdapter extends ViewHolderAdapter<ReportEntity.Report> {
    public ReportAdapter(ListAdapter.AdapterHost callback) {
        super(callback);
    }

    @Override
    public void convertItem(ViewHolder holder, ReportEntity.Report item, int position) {
        // The time is formatted to the minute by formatDateMinute and placed after a fixed prefix
        // label.
        holder.setText(R.id.tv_time, "提交时间：" + DateUtil.formatDateMinute(item.getCreatetime()));
        holder.setText(R.id.tv_title, item.getContent());
        ImageView iv_icon = (ImageView) holder.findView(R.id.iv_icon);
        TextView tv_status = (TextView) holder.findView(R.id.tv_status);
        // Only status 0 uses the pending icon and the colorPrimary color. Any other status uses
        // the finished icon and colorInfoText.
        if (item.getStatus() == 0) {
            iv_icon.setImageResource(R.mipmap.ic_list_report);
            tv_status.setText("待处理");
            tv_status.setTextColor(AppUtils.colorPrimary);
        } else {
            iv_icon.setImageResource(R.mipmap.ic_list_report_finish);
            tv_status.setText("已处理");
            tv_status.setTextColor(AppUtils.colorInfoText);
        }
    }

    @Override
    public int getLayoutId(int i, ReportEntity.Report obj) {
        // Every report uses the same item_list_base layout as BillAdapter2, whatever the position.
        return R.layout.item_list_base;
    }
}
