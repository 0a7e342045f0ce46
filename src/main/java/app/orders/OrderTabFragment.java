/*
 * Builds four order tabs, each an OrderListFragment with its own status arguments. If arguments
 * are present, it selects the tab given by "which".
 */
package app.orders;

import android.os.Bundle;
import android.view.View;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseViewPagerFragment2;

import java.util.ArrayList;

public class OrderTabFragment extends BaseViewPagerFragment2{

    @Override
    public int getTitleResId() {
        return R.string.order_index;
    }

    @Override
    public void initFragments() {
        // titles and fragments are filled in the same order, so title i labels fragment i; each
        // tab gets a new Bundle so that no two tabs share arguments.
        titles=new String[]{"全部","备货中","待自提","已完成"};
        fragments=new ArrayList<>();

        Bundle args=new Bundle();
        args.putInt("status",-1);
        fragments.add(new FragmentInfo(OrderListFragment.class, args));
        args=new Bundle();
        args.putInt("status",1);
        fragments.add(new FragmentInfo(OrderListFragment.class, args));

        args=new Bundle();
        args.putInt("status",2);
        args.putInt("isZt",0);
        fragments.add(new FragmentInfo(OrderListFragment.class, args));
        args=new Bundle();
        args.putInt("status",3);
        args.putInt("isZt",1);
        fragments.add(new FragmentInfo(OrderListFragment.class, args));
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        if (arguments!=null) {
            // When "which" is absent, -1 is passed as the tab index.
            mTab.setCurrentTab(arguments.getInt("which", -1));
        }
    }
}
