/*
 * Shows the paid total from the "total" argument, without a currency sign, using the
 * fragment_pay_success2 layout. btnSeeOrder opens OrderTabFragment and btnIndex finishes the
 * hosting activity. Both the title-bar back button and the system back press, through a back
 * intercept listener on the navigator, close the activity rather than going back to the pay page.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.TextView;

import app.base.FragmentContainerActivity;
import app.base2.BaseTitleFragment;
import app.orders.OrderTabFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.R;

public class PaySuccessFragment2 extends BaseTitleFragment {

    @BindView(R.id.tvPrice)
    public TextView tvPrice;

    @Override
    public View.OnClickListener getBackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing closes the whole activity, so the pay page behind this one is not
                // shown again.
                activity.finish();
            }
        };
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The empty string forces string concatenation, so 12.5 shows as 12.5. A missing key gives
        // 0.0, the getDouble default.
        tvPrice.setText("" + arguments.getDouble("total"));
        getNavigator().setBackInterceptListener(new FragmentContainerActivity.OnBackInterceptListener() {
            @Override
            public boolean interceptBack() {
                activity.finish();
                // True reports the back press as consumed once the activity is finishing.
                return true;
            }
        });
    }

    @OnClick({R.id.btnSeeOrder, R.id.btnIndex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSeeOrder:
                showFragment(new OrderTabFragment());
                break;
            case R.id.btnIndex:
                activity.finish();
                break;
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.pay_success;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_pay_success2;
    }
}
