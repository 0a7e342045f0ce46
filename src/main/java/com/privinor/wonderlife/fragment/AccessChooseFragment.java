/*
 * Menu screen whose two buttons push the AccessEnterFragment or AccessThingFragment screen, plus a
 * right title action that opens AccessTabFragment.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;

import butterknife.OnClick;

import com.privinor.wonderlife.R;

import app.base2.BaseTitleFragment;
import app.feature.AccessTabFragment;

public class AccessChooseFragment extends BaseTitleFragment {

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_access_choose;
    }

    @Override
    public int getTitleResId() {
        return R.string.access;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        // The right-hand title text opens AccessTabFragment.
        setRightTextWithListener("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap passes a new fragment instance to addFragment; no state is reused.
                addFragment(new AccessTabFragment());
            }
        });
    }

    @OnClick({R.id.btn_enter, R.id.btn_thing})
    public void onClick(View view) {
        // Each button id maps to a fresh fragment, and any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_enter:
                addFragment(new AccessEnterFragment());
                break;
            case R.id.btn_thing:
                addFragment(new AccessThingFragment());
                break;
        }
    }
}
