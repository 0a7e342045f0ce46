/*
 * Shows days five to seven of the sign-in streak as three columns, reusing column ids 1 to 3
 * inside the view_sign2 layout. setScore maps day numbers 5, 6 and 7 onto those columns and writes
 * the points text. When the score reports that the user finished that day, it calls markSigned so
 * that column and the earlier ones are restyled through setDaySigned.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.MissionEntity;

import app.util.AppUtils;

public class ViewSign2 extends LinearLayout {
    @BindView(R.id.tvDay1)
    public TextView tvDay1;
    @BindView(R.id.ivIcon1)
    public ImageView ivIcon1;
    @BindView(R.id.tvScore1)
    public TextView tvScore1;
    @BindView(R.id.tvDay2)
    public TextView tvDay2;
    @BindView(R.id.ivIcon2)
    public ImageView ivIcon2;
    @BindView(R.id.tvScore2)
    public TextView tvScore2;
    @BindView(R.id.tvDay3)
    public TextView tvDay3;
    @BindView(R.id.ivIcon3)
    public ImageView ivIcon3;
    @BindView(R.id.tvScore3)
    public TextView tvScore3;
    @BindView(R.id.l1)
    public LinearLayout l1;
    @BindView(R.id.l2)
    public LinearLayout l2;
    @BindView(R.id.l3)
    public LinearLayout l3;

    public ViewSign2(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_sign2, this, true);
        ButterKnife.bind(this);
    }

    private void setDaySigned(LinearLayout l, TextView tvDay, ImageView iv, TextView tvScore) {
        l.setBackgroundResource(R.drawable.border_signed_background);
        tvDay.setTextColor(AppUtils.colorPrimary);
        tvDay.setBackgroundResource(R.drawable.border_day_signed);
        iv.setImageResource(R.mipmap.ic_score_sign);
        tvScore.setTextColor(AppUtils.colorPrimary);
    }

    // Marks the given day (5 to 7) and all earlier days as signed; any other value marks all three.
    public void markSigned(int mark) {
        // Falls through the same way as in ViewSign1, so 6 styles columns 2 and 1, and 5 styles
        // column 1 only. There is no case for 0, so 0 and the day numbers 1 to 4 also land on
        // default and mark all three columns.
        switch (mark) {
            default:
                setDaySigned(l3, tvDay3, ivIcon3, tvScore3);
            case 6:
                setDaySigned(l2, tvDay2, ivIcon2, tvScore2);
            case 5:
                setDaySigned(l1, tvDay1, ivIcon1, tvScore1);
                break;
        }
    }

    public void setScore(MissionEntity.Score score){
        switch (score.getDayNum()){
            case 5:
                tvScore1.setText("+" + score.getScore() + "积分");
                break;
            case 6:
                tvScore2.setText("+" + score.getScore() + "积分");
                break;
            case 7:
                tvScore3.setText("+" + score.getScore() + "积分");
                break;
        }
        // This runs after the text is set, even when the day number matched no case above. Such a
        // day reaches markSigned's default branch and marks all three columns.
        if(score.isHasUserFinish()){
            markSigned(score.getDayNum());
        }
    }
}
