/*
 * Shows two buttons that each open PointListFragment, passing type 1 for the scan button and type
 * 2 for the survey button.
 */
package com.privinor.wonderlife.fragment.point;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.privinor.wonderlife.R;

import app.base2.BaseTitleFragment;

public class MyJoinFragment extends BaseTitleFragment {

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mine_join;
    }

    @Override
    public int getTitleResId() {
        return R.string.mine_join;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
    }

    @OnClick({R.id.btnScan, R.id.btnSurvey})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // Only these two ids are bound to this handler; any other id would open the list with an
        // empty bundle.
        switch (view.getId()) {
            case R.id.btnScan:
                bundle.putInt("type", 1);
                break;
            case R.id.btnSurvey:
                bundle.putInt("type", 2);
                break;
        }
        addFragment(new PointListFragment(), bundle);
    }
}
