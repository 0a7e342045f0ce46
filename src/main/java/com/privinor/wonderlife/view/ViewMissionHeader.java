/*
 * Header for the daily sign-in screen. It shows available points, the length of the signing streak
 * and a row of daily rewards split over two child views. It also has a sign-in button and a rule
 * link. setSth fills everything from MissionEntity.Data and keeps the first and last reward, which
 * the rule dialog quotes. A tap on sign-in disables the button and calls the API; an OK reply
 * switches the button to its signed look and posts CODE.MISSION.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.MissionEntity;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.dialog.DialogHelper;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;

public class ViewMissionHeader extends FrameLayout {

    @BindView(R.id.tvPoint)
    public TextView tvPoint;
    @BindView(R.id.tvPointAva)
    public TextView tvPointAva;
    @BindView(R.id.lPoint)
    public RelativeLayout lPoint;
    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.lSign)
    public LinearLayout lSign;
    @BindView(R.id.btnSign)
    public Button btnSign;
    @BindView(R.id.tvRule)
    public TextView tvRule;
    @BindView(R.id.lHeader)
    public RelativeLayout lHeader;

    private Context context;

    /**
     * Both child parts are added to lSign in this order; setSth passes every score to both and
     * marks signed days on them.
     */
    private ViewSign1 signPart1;
    private ViewSign2 signPart2;
    private int firstDayPoints;//首日积分
    /**
     * Both stay 0 until setSth receives exactly seven scores, so the rule text can show 0 before
     * that.
     */
    private int maxDailyPoints;//最大每日积分

    public ViewMissionHeader(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mission_header, this, true);
        // Binding must follow inflation so that the required ids exist.
        ButterKnife.bind(this);

        signPart1 = new ViewSign1(context);
        signPart2 = new ViewSign2(context);
        lSign.addView(signPart1);
        lSign.addView(signPart2);
    }

    public void showSignedToday() {
        // btnSign is null after unbind, so a late API callback returns here instead of crashing.
        if (btnSign == null) return;
        btnSign.setEnabled(false);
        btnSign.setText("今日已签");
        btnSign.setBackgroundResource(R.drawable.btn_submit_gray);
        btnSign.setTextColor(getResources().getColor(R.color.white));
    }


    @OnClick({R.id.btnSign, R.id.tvRule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSign:
                // Disabled before the request so repeated taps cannot send a second sign-in while
                // one is pending.
                btnSign.setEnabled(false);
                ApiRequests2.addIntegralScoreByType(-1).enqueue(new ErrorLayoutCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        // A reply that is not OK leaves the button disabled; only onEmptyResponse
                        // enables it again.
                        if (AppUtils.isResponseOk(responseString)) {
                            BaseApplication.showToast("签到成功");
                            showSignedToday();
                            EventPoster.post(CODE.MISSION);
                        }
                    }

                    @Override
                    public void onEmptyResponse() {
                        // The callback may arrive after unbind cleared the field.
                        if (btnSign != null)
                            btnSign.setEnabled(true);
                    }
                });
                break;
            case R.id.tvRule:
                // The numbers come from setSth, so the dialog shows 0 if no seven-score list has
                // arrived yet.
                DialogHelper.createMessageDialog(context, "用户可以每日前往任务中心页面进行签到，首日可领取" + firstDayPoints + "个积分，连续签到每日可递增积分，连续签到每日可领取积分上限为" + maxDailyPoints + "个积分；若签到中断则重新计算。").show();
                break;
        }
    }

    public void setSth(MissionEntity.Data data) {
        try {
            // Appending "" makes the int into text rather than a resource id.
            tvPoint.setText(data.getJfInfo().getAvailableIntegral() + "");
            tvDay.setText("已连续签到" + data.getQdNum() + "天");

            if (data.isHasQd()) {
                showSignedToday();
            }

            if (data.getScores() != null) {
                // The list is read only when it has exactly seven entries: index 0 gives the
                // first-day points and index 6 the daily cap. For scores 5 to 11, that gives 5 and
                // 11.
                if (data.getScores().size() == 7) {
                    firstDayPoints = data.getScores().get(0).getScore();
                    maxDailyPoints = data.getScores().get(6).getScore();
                }
                for (MissionEntity.Score s : data.getScores()) {
                    signPart1.setScore(s);
                    signPart2.setScore(s);
                }
            }

            signPart1.markSigned(data.getQdNum());
            // The second part is marked only for streaks above 4: qdNum 3 marks part 1 only, while
            // qdNum 6 marks both.
            if (data.getQdNum() > 4)
                signPart2.markSigned(data.getQdNum());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
