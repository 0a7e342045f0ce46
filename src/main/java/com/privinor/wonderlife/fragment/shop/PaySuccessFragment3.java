/*
 * Shows the paid total from the "total" argument, with behaviour chosen by an int "type" argument
 * that defaults to 0. With type 0, back and the system back press finish the activity, btnSeeOrder
 * opens OrderTabFragment and btnIndex finishes. With type 1, btnSeeOrder is relabelled and simply
 * goes back, back uses onBackPressed, and btnIndex selects the shop tab of MainActivity before
 * finishing. Any other type goes back on the back button, installs no intercept, opens orders and
 * only finishes on btnIndex.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.base.FragmentContainerActivity;
import app.base2.BaseTitleFragment;
import app.orders.OrderTabFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.main.MainActivity;
import com.privinor.wonderlife.main.nav.NavFragment;

public class PaySuccessFragment3 extends BaseTitleFragment {

    @BindView(R.id.btnSeeOrder)
    public Button btnSeeOrder;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;

    /**
     * Read from the arguments at the start of initViews and checked by the back listener and both
     * buttons.
     */
    private int type;

    @Override
    public View.OnClickListener getBackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 closes the whole activity, while every other type, such as 1 or 2, pops
                // back one step.
                if (type == 0) {
                    activity.finish();
                } else {
                    activity.onBackPressed();
                }
            }
        };
    }

    @Override
    public void initViews(View view) {
        // Read before the base setup runs, so type already holds its value from this point on.
        type = arguments.getInt("type", 0);
        super.initViews(view);
        if (type == 1) {
            btnSeeOrder.setText("查看积分");
        }
        // The total is printed without a currency sign, so 12.5 shows as 12.5, and a missing key
        // shows 0.0.
        tvPrice.setText("" + arguments.getDouble("total"));
        // Only type 0 catches the system back press, and it does so by finishing the activity.
        // Other types leave back handling to the default.
        if (type == 0) {
            getNavigator().setBackInterceptListener(new FragmentContainerActivity.OnBackInterceptListener() {
                @Override
                public boolean interceptBack() {
                    activity.finish();
                    return true;
                }
            });
        }
    }

    @OnClick({R.id.btnSeeOrder, R.id.btnIndex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSeeOrder:
                // For type 1 this button was relabelled in initViews and returns to the previous
                // page instead of opening the order list.
                if (type == 1) {
                    activity.onBackPressed();
                } else {
                    showFragment(new OrderTabFragment());

                }
                break;
            case R.id.btnIndex:
                if (type == 1) {
                    // Relies on MainActivity.instance being set, and switches the main screen to
                    // the shop tab before this activity closes.
                    MainActivity.instance.selectTab(NavFragment.TAB_SHOP);
                }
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
