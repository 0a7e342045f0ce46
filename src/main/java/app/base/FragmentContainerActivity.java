/*
 * Activity that hosts fragments in the R.id.lay_container view and mirrors them in its own stack,
 * so back presses can unwind them. Each add, switch or replace builds one fragment transaction and
 * pushes the new fragment onto the stack. onBackPressed pops the top fragment, removes it and
 * shows the one below; it finishes the activity when only one fragment is left. A back-intercept
 * listener, when set, can consume the press first. Subclasses name their start fragment through
 * getFragmentClass, and addDefaultFragment instantiates it.
 */
package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.privinor.wonderlife.R;

import app.base2.BaseFragment;

import java.util.Stack;

public abstract class FragmentContainerActivity extends BaseActivity {

    public Bundle arguments;
    public OnBackInterceptListener backInterceptListener;
    /**
     * Kept in step with the transactions below, with the top entry being the fragment most
     * recently added. It is cleared and set to null in onDestroy.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();

    public void addFragment(Fragment fragment) {
        addFragmentWithArgs(fragment, null);
    }

    public void addFragmentWithArgs(Fragment fragment, Bundle arguments) {
        try {
            // Arguments are only attached when non-null, so arguments already set on the fragment
            // stay intact.
            if (arguments != null)
                fragment.setArguments(arguments);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.lay_container, fragment);
            fragmentStack.push(fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void switchFragmentForResult(Fragment currentFrag, Fragment fragment, int requestCode) {
        switchFragmentWithTarget(currentFrag, fragment, null, requestCode);
    }

    public void switchFragment(Fragment currentFrag, Fragment fragment, Bundle arguments) {
        try {
            if (arguments != null)
                fragment.setArguments(arguments);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The current fragment is hidden, not removed, so onBackPressed can show it again
            // after it pops the new one.
            transaction.hide(currentFrag);
            transaction.add(R.id.lay_container, fragment);
            fragmentStack.push(fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void switchFragmentWithTarget(Fragment lastFragment, Fragment fragment, Bundle arguments, int requestCode) {
        try {
            if (arguments != null)
                fragment.setArguments(arguments);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The new fragment gets lastFragment as its target together with requestCode, so it
            // can send back a result. Unlike switchFragment, lastFragment is not hidden here.
            fragment.setTargetFragment(lastFragment, requestCode);
            transaction.add(R.id.lay_container, fragment);
            fragmentStack.push(fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void replaceTopFragment(Fragment fragment, Bundle args) {
        try {
            if (args != null)
                fragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Needs a non-empty stack. The old top is removed and its stack slot taken by the new
            // fragment, so the stack depth stays the same.
            transaction.remove(fragmentStack.pop());
            transaction.add(R.id.lay_container, fragment);
            fragmentStack.push(fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceLastTwoFragments(Fragment fragment, Bundle args) {
        try {
            // Unlike the other methods, setArguments runs even when args is null. Needs at least
            // two fragments on the stack. Both top entries are removed and replaced by one, so the
            // depth drops by one, for example from 3 to 2.
            fragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragmentStack.pop());
            transaction.remove(fragmentStack.pop());
            transaction.add(R.id.lay_container, fragment);
            fragmentStack.push(fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAndAddFragment(Fragment fragment) {
        clearAndAddFragmentWithArgs(fragment, null);
    }

    public void clearAndAddFragmentWithArgs(Fragment fragment, Bundle arguments) {
        try {
            if (arguments != null)
                fragment.setArguments(arguments);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace removes every fragment currently in the container, which matches the stack
            // being cleared down to just this fragment.
            transaction.replace(R.id.lay_container, fragment);
            fragmentStack.clear();
            fragmentStack.push(fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setBackInterceptListener(OnBackInterceptListener listener) {
        this.backInterceptListener = listener;
    }

    public abstract Class<? extends BaseFragment> getFragmentClass();

    public void addDefaultFragment(Bundle arguments) {
        try {
            // newInstance needs a public no-argument constructor. Any failure is printed and
            // nothing is added.
            Fragment fragment = getFragmentClass().newInstance();
            fragment.setArguments(arguments);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.lay_container, fragment);
            fragmentStack.push(fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // A listener that returns true consumes the press, and the stack is left as it is.
            if (backInterceptListener != null && backInterceptListener.interceptBack()) {
                return;
            }

            // With one fragment left, the activity finishes instead of leaving the container
            // empty.
            if (fragmentStack.size() == 1) {
                finish();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragmentStack.pop());
                transaction.show(fragmentStack.peek());
                // commitAllowingStateLoss lets the pop go through even after state has been saved,
                // where commit would throw.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        fragmentStack.clear();
        fragmentStack = null;
        super.onDestroy();
    }

    /**
     * A screen implements this to see back presses first; returning true means it handled the
     * press.
     */
    public interface OnBackInterceptListener {

        public boolean interceptBack();
    }
}
