/*
 * Lists temporary entry applications in item_access rows, showing the applicant name and the start
 * date formatted as yyyy-MM-dd, plus a status label colored by review state.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.TempEnterEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.DateUtil;

public class TempEnterAdapter extends BaseQuickAdapter<TempEnterEntity.Data, BaseViewHolder> {

    public TempEnterAdapter() {
        super(R.layout.item_access);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable TempEnterEntity.Data item) {
        String contentStr = "申请人：" + item.getApplyName()
                + "  出行时间：" + DateUtil.formatTimestampWithPattern(item.getStartTime(), "yyyy-MM-dd");
        helper.setText(R.id.tv_content, contentStr);
        String status = "";
        // -1 and 1 share the info color and 0 uses the yellow active color; any other status shows
        // an empty label with the recycled view's last color.
        switch (item.getStatus()) {
            case -1:
                status = "不通过";
                helper.setTextColorRes(R.id.tv_status, R.color.infoTextColor);
                break;
            case 0:
                status = "待审核";
                helper.setTextColorRes(R.id.tv_status, R.color.text_active_yellow);
                break;
            case 1:
                status = "审核通过";
                helper.setTextColorRes(R.id.tv_status, R.color.infoTextColor);
                break;
        }
        helper.setText(R.id.tv_status, status);
    }
}
