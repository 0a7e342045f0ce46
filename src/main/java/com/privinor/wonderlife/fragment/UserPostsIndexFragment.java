/*
 * Hosts two tabs, "我发布的" and "我参与的". Both show CommunityListFragment2, told apart by a "which"
 * argument of 0 or 1. initViews styles the tab strip, links it to the pager and wires the back
 * icon. onAction passes the action on to the visible tab when that tab is a BaseListFragment.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.widget.ZPagerSlidingTabStrip;

import app.base2.BaseListFragment;
import app.base2.TabPagerFragment;
import app.callback.ActionCallback;
import app.feature.CommunityListFragment2;

/**
 * 用户的帖子
 */
public class UserPostsIndexFragment extends TabPagerFragment implements ActionCallback {

    @BindView(R.id.iv_left)
    public ImageView ivBack;

    @BindView(R.id.tab_nav)
    public ZPagerSlidingTabStrip mTabNav;
    @BindView(R.id.base_viewPager)
    public ViewPager mBaseViewPager;


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_posts;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onAction() {
        if (mBaseViewPager != null) {
            // The cast relies on the pager's adapter being the TabPagerAdapter set in initViews.
            Fragment fragment = ((TabPagerAdapter) mBaseViewPager.getAdapter()).getCurrentFragment();
            if (fragment != null && fragment instanceof BaseListFragment) {
                ((BaseListFragment) fragment).onAction();
            }
        }
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        mTabNav.setIndicatorHeight(4);
        mTabNav.setTextSize(15);
        mTabNav.setTablinePadding(45);
        // The child fragment manager owns the tab fragments, so they are tied to this fragment's
        // lifecycle.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), getTabInfos());
        mBaseViewPager.setAdapter(adapter);
        // Linked after the adapter is set, so the pager already has its pages when the strip
        // attaches.
        mTabNav.setViewPager(mBaseViewPager);
        mBaseViewPager.setCurrentItem(0, true);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon behaves like the system back key for the hosting activity.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public TabInfo[] getTabInfos() {
        String[] titles = new String[]{"我发布的", "我参与的"};

        Bundle publishedBundle = new Bundle();
        // "which" is the only difference between the tabs: 0 for published posts, 1 for joined
        // ones.
        publishedBundle.putInt("which", 0);
        Bundle joinedBundle = new Bundle();
        joinedBundle.putInt("which", 1);

        return new TabInfo[]{
                new TabInfo(titles[0], CommunityListFragment2.class, publishedBundle),
                new TabInfo(titles[1], CommunityListFragment2.class, joinedBundle)

        };
    }
}
