/*
 * Door screen that shows no content. It reuses the recycler layout only for its empty layout,
 * which it puts in the no-data state with a fixed notice, and it requests no data.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;

import butterknife.BindView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

import app.base2.BaseTitleFragment;

public class DoorFragment2 extends BaseTitleFragment {

    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    public int getTitleResId() {
        return R.string.door;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The empty layout is switched to the no-data state and given its notice only after the
        // base views are set up.
        mErrorLayout.setErrorType(EmptyLayout.NODATA);
        mErrorLayout.setErrorMessage("因为一些不可描述原因，我们暂时下架智慧门禁，会在不久的将来再次上线该功能，谢谢您的理解！");
    }
}
