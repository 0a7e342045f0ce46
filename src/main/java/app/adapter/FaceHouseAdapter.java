/*
 * Shows a two-type list that starts with no data: type 0 rows show a title name, and type 1 rows
 * show a house's four name fields joined by hyphens, with (待审核) appended while the house is
 * unreviewed.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.FaceHouseEntity;
import com.privinor.wonderlife.bean.HouseTitle;

public class FaceHouseAdapter extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {

    public FaceHouseAdapter() {
        super(null);
        // These type numbers must match the type each entity reports, because convert casts the
        // item according to the row's view type.
        addItemType(0, R.layout.item_worker_title);
        addItemType(1, R.layout.item_face_house);
    }

    @Override
    public void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity mul) {
        switch (helper.getItemViewType()) {
            case 0:
                HouseTitle houseTitle = (HouseTitle) mul;
                helper.setText(R.id.tv_title, houseTitle.getName());
                break;
            case 1:
                FaceHouseEntity.House item = (FaceHouseEntity.House) mul;
                if (item.isUnReview()) {
                    helper.setText(R.id.tvHouse, item.getCname() + "-" + item.getBname() + "-"
                            + item.getAname() + "-" + item.getHno() + "(待审核)");
                } else {
                    helper.setText(R.id.tvHouse, item.getCname() + "-" + item.getBname() + "-"
                            + item.getAname() + "-" + item.getHno());
                }
                break;
        }
    }
}
