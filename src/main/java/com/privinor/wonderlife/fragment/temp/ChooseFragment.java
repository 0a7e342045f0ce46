/*
 * Shows a menu screen for temporary passes. The right-hand title text adds the entry history
 * fragment, and the bound request button adds PostFragment to file a new request.
 */
package com.privinor.wonderlife.fragment.temp;

import android.view.View;

import butterknife.OnClick;

import com.privinor.wonderlife.R;

import app.base2.BaseTitleFragment;
import app.temp.history.TempEnterHistoryFragment;

public class ChooseFragment extends BaseTitleFragment {
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temp_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.temp;
    }

    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
        setRightTextWithListener("历史记录",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new TempEnterHistoryFragment());
            }
        });
    }

    /**
     * Called through ChooseFragment_ViewBinding. Each tap adds a new PostFragment instance.
     */
    @OnClick(R.id.btnRequest)
    public void onViewClicked(View view) {
        addFragment(new PostFragment());
    }
}
