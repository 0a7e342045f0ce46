/*
 * Fills each row of an event list from one EventEntity.Event, using the item_list_base layout.
 * BaseQuickAdapter calls convert once per bound row, and convert sets the row's category icon and
 * title, its status label and its submission time.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.EventEntity;

import app.util.AppHelper;
import app.util.DateUtil;

public class EventListAdapter extends BaseQuickAdapter<EventEntity.Event, BaseViewHolder> {

    public EventListAdapter() {
        super(R.layout.item_list_base);
    }

    @Override
    public void convert(BaseViewHolder helper, EventEntity.Event item) {
        // The type picks the icon and a fixed category prefix that is joined to the content. Types
        // 1, 2, 3 and 0 are mapped, and any other type sets neither the icon nor the title.
        switch (item.getType()){
            case 1:
                helper.setImageResource(R.id.iv_icon,R.mipmap.ic_list_hygiene);
                helper.setText(R.id.tv_title,"小区卫生-"+ item.getContent());
                break;
            case 2:
                helper.setImageResource(R.id.iv_icon,R.mipmap.ic_list_landscape);
                helper.setText(R.id.tv_title,"小区绿化-"+ item.getContent());
                break;
            case 3:
                helper.setImageResource(R.id.iv_icon,R.mipmap.ic_list_safe);
                helper.setText(R.id.tv_title,"小区安全-"+ item.getContent());
                break;
            case 0:
                helper.setImageResource(R.id.iv_icon,R.mipmap.ic_list_other);
                helper.setText(R.id.tv_title,"其他-"+ item.getContent());
                break;
        }
        // Status and time are set for every type, including unmapped ones.
        AppHelper.setStatusLabel((TextView) helper.getView(R.id.tv_status),item.getStatus());
        helper.setText(R.id.tv_time,"提交时间："+ DateUtil.formatSmartTimeText(item.getCreateTime()));
    }
}
