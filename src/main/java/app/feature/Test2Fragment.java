/*
 * Screen with the fragment_test2 layout and no title resource.
 */
package app.feature;

import android.view.View;

import com.privinor.wonderlife.R;

import app.base2.BaseTitleFragment;

public class Test2Fragment extends BaseTitleFragment {

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_test2;
    }

    @Override
    public int getTitleResId() {
        // Zero means no title resource is set for this screen.
        return 0;
    }
}
