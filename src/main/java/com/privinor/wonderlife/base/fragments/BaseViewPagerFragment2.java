/*
 * Base for tabbed screens. initViews first calls the subclass's initFragments to fill titles and
 * fragments, then builds a FragmentPagerAdapter on the child fragment manager and attaches the
 * sliding tab bar to the pager. Each position indexes both arrays: the count and tab labels come
 * from titles, and each page is created from the matching FragmentInfo's class and arguments.
 */
package com.privinor.wonderlife.base.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.privinor.wonderlife.R;

import app.base2.BaseTitleFragment;

import java.util.ArrayList;

public abstract class BaseViewPagerFragment2 extends BaseTitleFragment {

    @BindView(R.id.mTab)
    public SlidingTabLayout mTab;
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;

    public String[] titles;
    public ArrayList<FragmentInfo> fragments;
    public TabPagerAdapter adapter;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        initFragments();
        adapter = new TabPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mTab.setViewPager(mViewPager);
    }

    /**
     * Only hides the message badge on that tab; the pager's current page is not changed here.
     */
    public void setCurrentTab(int index) {
        mTab.hideMsg(index);
    }

    public void setTabMessage(int index, int messageNum) {
        mTab.showMsg(index, messageNum);
    }


    /**
     * Must fill titles and fragments, since the adapter reads them as soon as it is set on the
     * pager.
     */
    public abstract void initFragments();

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from titles alone, so a fragments list shorter than titles throws
            // when a missing position is requested.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {

            FragmentInfo fragmentInfo = fragments.get(position);
            // The fragment is built by class name through Fragment.instantiate, which needs a
            // public no-argument constructor, and it receives the stored Bundle as its arguments.
            return Fragment.instantiate(getContext(), FragmentInfo.getClazz(fragmentInfo).getName(), FragmentInfo.getArgs(fragmentInfo));

        }
    }

    /**
     * 封装的参数
     */
    public static class FragmentInfo {

        private Class<?> clazz;
        private Bundle args;

        /**
         * Gives an empty Bundle rather than null when no arguments are supplied.
         */
        public FragmentInfo(Class<?> clazz) {
            this.clazz = clazz;
            this.args = new Bundle();
        }

        public FragmentInfo(Class<?> clazz, Bundle args) {
            this.clazz = clazz;
            this.args = args;
        }

        public static Class getClazz(FragmentInfo mFragmentInfo) {
            return mFragmentInfo.clazz;
        }

        public static Bundle getArgs(FragmentInfo mFragmentInfo) {
            return mFragmentInfo.args;
        }

    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_viewpager2;
    }
}
