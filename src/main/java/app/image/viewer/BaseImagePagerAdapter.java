/*
 * Connects a fragment pager to two abstract hooks. getCount hands off to getPageCount, and getItem
 * hands off to createFragment, so a subclass supplies only the page count and a fragment for each
 * position.
 */
package app.image.viewer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BaseImagePagerAdapter<T> extends FragmentPagerAdapter {
    public BaseImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public abstract int getPageCount();

    public abstract Fragment createFragment(int position);
}
