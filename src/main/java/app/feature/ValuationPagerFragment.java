/*
 * Builds a two-tab pager of ValuationListFragment instances; titles and fragments line up by
 * index, so "表扬" (praise) gets type 1 and "投诉" (complaint) gets type 2, the values
 * ValuationListFragment reads from "type".
 */
package app.feature;

import android.os.Bundle;
import android.view.View;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseViewPagerFragment2;

import java.util.ArrayList;

public class ValuationPagerFragment extends BaseViewPagerFragment2 {

    @Override
    public void initFragments() {
        titles = new String[]{"表扬", "投诉"};
        fragments = new ArrayList<>();
        // Each tab gets its own Bundle so the two fragments keep separate type values.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragments.add(new FragmentInfo(ValuationListFragment.class ,bundle));
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        fragments.add(new FragmentInfo(ValuationListFragment.class, bundle2));
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public int getTitleResId() {
        return R.string.valuation;
    }

}
