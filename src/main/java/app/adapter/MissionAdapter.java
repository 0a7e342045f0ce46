/*
 * Lists scoring tasks, showing each task's name, its point reward and an action button whose text,
 * background and text color depend on whether the user has finished the task.
 */
package app.adapter;

import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.MissionEntity;

public class MissionAdapter extends BaseQuickAdapter<MissionEntity.Score, BaseViewHolder> {

    public MissionAdapter() {
        super(R.layout.item_mission);
    }

    @Override
    public void convert(final BaseViewHolder helper, MissionEntity.Score item) {
        helper.setText(R.id.tvContent, item.getTypeName());
        helper.setText(R.id.tvScore, "+" + item.getScore() + "积分");

        Button button = helper.getView(R.id.button);
        // Both branches set all three button properties, so a recycled row never keeps the look of
        // a finished task on an unfinished one.
        if (item.isHasUserFinish()) {
            button.setText("已领取");
            button.setBackgroundResource(R.drawable.button_gray);
            button.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            button.setText("去完成");
            button.setBackgroundResource(R.drawable.btn_sign_red);
            button.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        }
    }
}
