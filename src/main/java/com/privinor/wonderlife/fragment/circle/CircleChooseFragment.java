/*
 * Full-screen chooser without a title bar, drawn over a blurred copy of
 * CommunityFragment.screenshot. Each of four options opens PublishPostFragment with an integer
 * "type" argument from 1 to 4. The back area finishes the whole activity instead of returning to
 * an earlier fragment.
 */
package com.privinor.wonderlife.fragment.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.main.CommunityFragment;

import app.base2.BaseTitleFragment;
import app.util.ImageLoader;

public class CircleChooseFragment extends BaseTitleFragment {

    @BindView(R.id.ivBg)
    public ImageView ivBg;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        hideTitleBar();
        // The background is the static screenshot field of CommunityFragment, blurred by
        // ImageLoader into ivBg.
        ImageLoader.loadBlurredBitmap(activity, ivBg, CommunityFragment.screenshot);
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_publish_choose;
    }


    @OnClick({R.id.l1, R.id.l2, R.id.l3, R.id.l4, R.id.lBack})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // Only the five ids listed in @OnClick reach this method. l1 to l4 map to type 1 to 4, so
        // a new option needs both a new id in the annotation and a new case here.
        switch (view.getId()) {
            case R.id.lBack:
                activity.finish();
                break;
            case R.id.l1:
                bundle.putInt("type", 1);
                showFragmentWithArgs(new PublishPostFragment(), bundle);
                break;
            case R.id.l2:
                bundle.putInt("type", 2);
                showFragmentWithArgs(new PublishPostFragment(), bundle);
                break;
            case R.id.l3:
                bundle.putInt("type", 3);
                showFragmentWithArgs(new PublishPostFragment(), bundle);
                break;
            case R.id.l4:
                bundle.putInt("type", 4);
                showFragmentWithArgs(new PublishPostFragment(), bundle);
                break;
            default:
                break;
        }
    }
}
