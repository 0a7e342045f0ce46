/*
 * Fragment with a shared title bar. Its layout is always fragment_base_title, and inflateContent
 * fills the lay_content ViewStub with the subclass's content layout and sets activity. initViews
 * then finds the title bar and divider line, sets the title from getTitleResId and makes back
 * clicks call onBackPressed. The navigation helpers pass work to the host activity cast to
 * FragmentContainerActivity. titleBar, lineView and activity stay null until onCreateView has
 * reached these hooks, so the title and navigation helpers must not be called earlier.
 */
package app.base2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.FragmentContainerActivity;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;
import com.privinor.wonderlife.widget.TitleBar;

public abstract class BaseTitleFragment extends BaseFragment {

    /**
     * Set in initViews, along with lineView.
     */
    public TitleBar titleBar;
    public View lineView;
    /**
     * Set at the end of inflateContent, before initViews runs.
     */
    public FragmentActivity activity;

    public void replaceFragment(Fragment oldFragment, Fragment newFragment) {
        getNavigator().switchFragment(oldFragment, newFragment, null);
    }

    public void replaceFragmentForResult(Fragment oldFragment, Fragment newFragment, int requestCode) {
        getNavigator().switchFragmentForResult(oldFragment, newFragment, requestCode);
    }

    public void replaceFragmentWithArgs(Fragment oldFragment, Fragment newFragment, Bundle arguments) {
        getNavigator().switchFragment(oldFragment, newFragment, arguments);
    }

    public void replaceFragmentWithArgsForResult(Fragment oldFragment, Fragment newFragment, Bundle arguments, int requestCode) {
        getNavigator().switchFragmentWithTarget(oldFragment, newFragment, arguments, requestCode);
    }

    public void addFragment(Fragment fragment, Bundle arguments) {
        getNavigator().addFragmentWithArgs(fragment, arguments);
    }

    public void addFragment(Fragment fragment) {
        getNavigator().addFragment(fragment);
    }


    /**
     * Throws ClassCastException if the host activity is not a FragmentContainerActivity.
     */
    public FragmentContainerActivity getNavigator() {
        return (FragmentContainerActivity) activity;
    }

    public View.OnClickListener getBackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        };
    }

    /**
     * A new Bundle is kept only in the arguments field; setArguments is not called, so it is not
     * the fragment's framework arguments.
     */
    public Bundle getArgumentsOrCreate() {
        if (arguments == null) {
            arguments = new Bundle();
        }
        return arguments;
    }

    /**
     * Unlike showEmptyLayoutError, this does not check for a null layout.
     */
    public void hideEmptyLayout(EmptyLayout layout) {
        layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * Returning 0 leaves the ViewStub uninflated, so the page shows only the title bar.
     */
    @LayoutRes
    abstract public int getContentLayoutId();

    public void showFragment(Fragment fragment) {
        getNavigator().replaceTopFragment(fragment, null);
    }

    public void showFragmentWithArgs(Fragment fragment, Bundle arguments) {
        getNavigator().replaceTopFragment(fragment, arguments);
    }

    public void switchFragment(Fragment fragment, Bundle arguments) {
        getNavigator().replaceLastTwoFragments(fragment, arguments);
    }

    public void openFragment(Fragment fragment) {
        getNavigator().clearAndAddFragment(fragment);
    }

    public void openFragment(Fragment fragment, Bundle arguments) {
        getNavigator().clearAndAddFragmentWithArgs(fragment, arguments);
    }

    public Fragment asFragment() {
        return this;
    }

    public void showEmptyLayoutError(EmptyLayout layout) {
        if (layout != null) {
            layout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    public void setAvatar(String avatar) {
        titleBar.setHead(avatar);
    }

    public void setAvatarWithListener(String avatar, View.OnClickListener listener) {
        titleBar.setHeadOnClickListener(avatar, listener);
    }

    public void setRightImage(@DrawableRes int resId, View.OnClickListener onClickListener) {
        titleBar.setIcon(resId, onClickListener);
    }

    public void hideBack() {
        titleBar.hideBack();
    }

    public void hideLine() {
        lineView.setVisibility(View.GONE);
    }

    public void setRightText(String text) {
        titleBar.setRight(text);
    }

    public void setRightTextWithListener(String text, View.OnClickListener onClickListener) {
        titleBar.setRightWithListener(text, onClickListener);
    }

    @StringRes
    abstract public int getTitleResId();

    public void setTitleText(String title) {
        titleBar.setTitle(title);
    }

    /**
     * A custom title bar background also hides the divider line.
     */
    public void setTitleBarBackground(int resId) {
        lineView.setVisibility(View.GONE);
        titleBar.setBackground(resId);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        titleBar = rootView.findViewById(R.id.nav_title_bar);
        // This id comes from the com.king.zxing R class; if the inflated layout has no view with
        // it, lineView is null and the line helpers fail.
        lineView = rootView.findViewById(com.king.zxing.R.id.line);

        titleBar.setTitle(getTitleResId());
        titleBar.setBackOnClickListener(getBackListener());
        setRightTextWithListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void inflateContent(View rootView) {
        super.inflateContent(rootView);
        ViewStub viewStub = rootView.findViewById(R.id.lay_content);
        // getContentLayoutId is called twice here, so it should return the same id each time.
        if (getContentLayoutId() != 0) {
            viewStub.setLayoutResource(getContentLayoutId());
            viewStub.inflate();
        }
        // Assigned here because inflateContent is the first hook onCreateView runs, which makes
        // activity available to initViews and to getNavigator.
        activity = getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_title;
    }


}
