/*
 * Entry screen for valuations. The praise and complaint buttons open ValuationPostFragment with
 * "type" set to 1 or 2, and the right title button opens ValuationPagerFragment for history. The
 * generated binding class connects the buttons to onClick.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.privinor.wonderlife.R;

import app.base2.BaseTitleFragment;
import app.feature.ValuationPagerFragment;

public class ValuationChooseFragment extends BaseTitleFragment {
    @Override
    public int getTitleResId() {
        return R.string.valuation;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_valuation_choose;
    }

    @Override
    public void initViews(View mainView) {
        super.initViews(mainView);
        setRightTextWithListener("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new ValuationPagerFragment());
            }
        });
    }

    @OnClick({R.id.btn_praise, R.id.btn_complain})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_praise:
                bundle.putInt("type", 1);
                break;
            case R.id.btn_complain:
                bundle.putInt("type", 2);
                break;
        }
        addFragment(new ValuationPostFragment(), bundle);
    }
}
