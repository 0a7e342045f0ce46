/*
 * Two-tab pager under the access title in which both tabs host AccessListFragment. The first tab
 * passes type 0 and the second passes type 1, and AccessListFragment reads that type to pick its
 * list and its cache.
 */
package app.feature;

import android.os.Bundle;
import android.view.View;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseViewPagerFragment2;

import java.util.ArrayList;

public class AccessTabFragment extends BaseViewPagerFragment2 {
    @Override
    public void initFragments() {
        // These titles match the fragments added below by position, so both lists must keep the
        // same order.
        titles = new String[]{"访客通行", "物品放行"};

        fragments = new ArrayList<>();

        Bundle enterArgs = new Bundle();
        enterArgs.putInt("type", 0);
        fragments.add(new FragmentInfo(AccessListFragment.class, enterArgs));

        Bundle thingArgs = new Bundle();
        thingArgs.putInt("type", 1);
        fragments.add(new FragmentInfo(AccessListFragment.class, thingArgs));
    }

    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
    }

    @Override
    public int getTitleResId() {
        return R.string.access;
    }
}
