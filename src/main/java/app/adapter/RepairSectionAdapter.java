/*
 * Lists repair requests in item_list_base. Each row shows an icon chosen by category, a submit
 * time, a category title, the latest notice, and a status label that AppHelper.setStatusText
 * styles from the status and notice.
 */
package app.adapter;

import android.widget.TextView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.RepairEntity;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.util.AppHelper;
import app.util.DateUtil;

public class RepairSectionAdapter extends ViewHolderAdapter<RepairEntity.Repair> {
    public RepairSectionAdapter(ListAdapter.AdapterHost callback) {
        super(callback);
    }

    @Override
    public void convertItem(ViewHolder holder, RepairEntity.Repair item, final int position) {
        // A null item returns at once, leaving whatever a reused row showed before.
        if (item == null) {
            return;
        }
        // Exceptions are printed and leave the row partly bound.
        try {
            // A blank category, or the literal meaning "public repair", gets the public icon; any
            // other category gets the indoor icon.
            if (DateUtil.isBlank(item.getBig()) || item.getBig().equals("公共维修")) {
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_public);
            } else {
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_list_indoor);
            }
            holder.setText(R.id.tv_time, "提交时间：" + DateUtil.formatDateMinute(item.getCreateTime()));
            // The title is big and small joined by a full-width colon. An image marker is appended
            // when the request has at least one image.
            if (item.getImages() != null && item.getImages().size() > 0) {
                holder.setText(R.id.tv_title, item.getBig() + "：" + item.getSmall() + "[图片]");
            } else {
                holder.setText(R.id.tv_title, item.getBig() + "：" + item.getSmall());
            }
            holder.setText(R.id.tv_location, item.getUpdateNotice());
            TextView status = (TextView) holder.findView(R.id.tv_status);
            AppHelper.setStatusText(status, item.getStatus(), item.getUpdateNotice());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId(int position, RepairEntity.Repair item) {
        return R.layout.item_list_base;
    }
}
