/*
 * Menu for reporting an event. Each of four buttons opens EventPostFragment with an integer "type"
 * argument. The title-bar link opens the event history list. A night contact number saved in
 * settings, if there is one, is shown in a tip bar.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.R;

import app.base2.BaseTitleFragment;
import app.core.AppSettings;
import app.feature.EventListFragment;
import app.util.DateUtil;

public class EventChooseFragment extends BaseTitleFragment {


    @BindView(R.id.lTip)
    public LinearLayout lTip;
    @BindView(R.id.tvTip)
    public TextView tvTip;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_event_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.event;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        setRightTextWithListener("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFragment(new EventListFragment());
            }
        });

        // The tip row stays in its layout default state unless a contact number has been saved
        // under "jjContact".
        String phone = AppSettings.getPrefString("jjContact");
        if (!DateUtil.isBlank(phone)) {
            lTip.setVisibility(View.VISIBLE);
            tvTip.setText("夜间报修，如遇到紧急情况，请拨打" + phone + "！");
        }
    }


    @OnClick({R.id.btnOther, R.id.btnSafe, R.id.btnHygiene, R.id.btnLandscape})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // The button chosen sets the category: other is 0, hygiene is 1, landscape is 2 and safe
        // is 3.
        switch (view.getId()) {
            case R.id.btnOther:
                bundle.putInt("type", 0);
                break;
            case R.id.btnSafe:
                bundle.putInt("type", 3);
                break;
            case R.id.btnHygiene:
                bundle.putInt("type", 1);
                break;
            case R.id.btnLandscape:
                bundle.putInt("type", 2);
                break;
        }

        // If a click comes from an id outside the four cases, the bundle stays empty and
        // EventPostFragment opens with no "type".
        addFragment(new EventPostFragment(), bundle);
    }
}
