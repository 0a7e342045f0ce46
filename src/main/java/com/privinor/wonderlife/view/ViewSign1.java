/*
 * Shows the first four days of a sign-in streak as four columns, each with a day label, an icon, a
 * score text and a container. setScore writes one day's points text into the column chosen by its
 * day number. markSigned restyles the columns up to a given day through the shared setDaySigned
 * helper. Construction only inflates view_sign1 and binds, so callers must set scores and marks
 * afterwards.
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

public class ViewSign1 extends LinearLayout {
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
    @BindView(R.id.tvDay4)
    public TextView tvDay4;
    @BindView(R.id.ivIcon4)
    public ImageView ivIcon4;
    @BindView(R.id.tvScore4)
    public TextView tvScore4;
    @BindView(R.id.l1)
    public LinearLayout l1;
    @BindView(R.id.l2)
    public LinearLayout l2;
    @BindView(R.id.l3)
    public LinearLayout l3;
    @BindView(R.id.l4)
    public LinearLayout l4;

    public ViewSign1(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_sign1, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Applies the signed look to one column: the signed background on the container, the primary
     * colour and signed border on the day label, the sign icon, and the primary colour on the
     * score text.
     */
    private void setDaySigned(LinearLayout l, TextView tvDay, ImageView iv, TextView tvScore) {
        l.setBackgroundResource(R.drawable.border_signed_background);
        tvDay.setTextColor(AppUtils.colorPrimary);
        tvDay.setBackgroundResource(R.drawable.border_day_signed);
        iv.setImageResource(R.mipmap.ic_score_sign);
        tvScore.setTextColor(AppUtils.colorPrimary);
    }

    // Marks the given day and all earlier days as signed; any value above 3 marks all four.
    public void markSigned(int mark) {
        // The cases deliberately fall through with no break, so entering at a higher day also runs
        // every lower case. For example, mark 3 styles columns 3, 2 and 1 and stops at the break
        // under case 1. Negative values also reach default and mark all four columns.
        switch (mark) {
            case 0:
                break;
            default:
                setDaySigned(l4, tvDay4, ivIcon4, tvScore4);
            case 3:
                setDaySigned(l3, tvDay3, ivIcon3, tvScore3);
            case 2:
                setDaySigned(l2, tvDay2, ivIcon2, tvScore2);
            case 1:
                setDaySigned(l1, tvDay1, ivIcon1, tvScore1);
                break;
        }
    }

    public void setScore(MissionEntity.Score score){
        // Day numbers outside 1 to 4 match no case and change nothing. The text is a plus sign,
        // the score and the points suffix, so a score of 5 shows "+5积分". Unlike ViewSign2, this
        // method does not call markSigned.
        switch (score.getDayNum()){
            case 1:
                tvScore1.setText("+" + score.getScore() + "积分");
                break;
            case 2:
                tvScore2.setText("+" + score.getScore() + "积分");
                break;
            case 3:
                tvScore3.setText("+" + score.getScore() + "积分");
                break;
            case 4:
                tvScore4.setText("+" + score.getScore() + "积分");
                break;
        }
    }
}
