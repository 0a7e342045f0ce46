/*
 * Shows a two-type list of section titles and houses with their verification status. Type 0 rows
 * show a title name; type 1 rows show the house address on the left and a status label on the
 * right, red for a failed (-1) or pending (0) status and the primary color for an approved (1)
 * one.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.House;
import com.privinor.wonderlife.bean.SwitchTitle;

import java.util.List;

import app.util.AppUtils;

public class HouseStatusAdapter extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {

    public HouseStatusAdapter(List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_worker_title);
        addItemType(1, R.layout.item_text_se);
    }

    @Override
    public void convert(final BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity mul) {
        switch (helper.getItemViewType()) {
            case 0:
                SwitchTitle switchTitle = (SwitchTitle) mul;
                helper.setText(R.id.tv_title, switchTitle.getName());
                break;
            case 1:
                House house = (House) mul;
                helper.setText(R.id.tvLeft, house.getAddress());
                // Any status other than -1, 0 or 1 leaves the label empty and keeps whatever text
                // color the recycled view last had.
                String rightStr = "";
                switch (house.getStatus()) {
                    case -1:
                        rightStr = "认证失败";
                        helper.setTextColor(R.id.tvRight, AppUtils.colorRed);
                        break;
                    case 0:
                        helper.setTextColor(R.id.tvRight, AppUtils.colorRed);
                        rightStr = "申请认证中";
                        break;
                    case 1:
                        helper.setTextColor(R.id.tvRight, AppUtils.colorPrimary);
                        rightStr = "认证通过";
                        break;
                }
                helper.setText(R.id.tvRight, rightStr);
                break;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only delegates to the library; all row binding happens in convert.
        super.onBindViewHolder(holder, position);
    }
}
