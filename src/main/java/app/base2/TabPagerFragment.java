/*
 * Base for pager screens whose subclasses supply an array of TabInfo entries, each holding a tab
 * title, a fragment class and that fragment's argument Bundle. The screen uses the
 * fragment_base_viewpager layout and hides its title bar once the base setup has run.
 * TabPagerAdapter turns each TabInfo into one page: its title labels the tab, and its class and
 * arguments build the page fragment. The adapter also records the fragment the pager last made
 * primary, so callers can reach the visible page.
 */
package app.base2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.privinor.wonderlife.R;

public abstract class TabPagerFragment extends BaseTitleFragment {
    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);

        hideTitleBar();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_viewpager;
    }

    public abstract TabInfo[] getTabInfos();

    /**
     * Kept as an inner class so getItem can call the enclosing fragment's getContext().
     */
    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private TabInfo[] tabInfos;
        private Fragment currentFragment;

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm, TabInfo[] tabInfos) {
            super(fm);
            // The array is kept as given and read on every call, so its length sets the page count
            // and its order sets the tab order.
            this.tabInfos = tabInfos;
        }

        // page count
        @Override
        public int getCount() {
            return tabInfos.length;
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position) {
            return TabInfo.getTitle(tabInfos[position]);
        }

        // remembers the page currently shown
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

            // Holds the last primary page, and stays null until the pager first calls this; a
            // non-Fragment object leaves the previous value in place.
            if (object instanceof Fragment)
                currentFragment = (Fragment) object;
        }

        // creates the fragment for a page
        @Override
        public Fragment getItem(int position) {
            TabInfo tabInfo = tabInfos[position];
            // Fragment.instantiate builds the page by class name through reflection, so each tab
            // class needs a public no-argument constructor; the TabInfo Bundle becomes that
            // fragment's arguments.
            return Fragment.instantiate(getContext(), TabInfo.getClazz(tabInfo).getName(), TabInfo.getArgs(tabInfo));
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        // POSITION_NONE: pages are recreated on every data change
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }

    public static class TabInfo {
        private String title;
        private Class<?> clazz;
        private Bundle args;

        public TabInfo(String title, Class<?> clx, Bundle args) {
            this.title = title;
            this.clazz = clx;
            this.args = args;
        }

        /**
         * The static getters take the entry as a parameter and read its field directly, so a null
         * entry throws.
         */
        public static Class getClazz(TabInfo tabInfo) {
            return tabInfo.clazz;
        }

        public static Bundle getArgs(TabInfo tabInfo) {
            return tabInfo.args;
        }

        public static String getTitle(TabInfo tabInfo) {
            return tabInfo.title;
        }
    }
}
