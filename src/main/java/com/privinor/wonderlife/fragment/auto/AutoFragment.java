/*
 * Shows the wallet balance for the house code saved in AppSettings and leads to the recharge
 * screen and the recharge history. initViews colors the status bar and title bar, writes the tip
 * and calls loadData, which fetches the wallet and puts the balance into tvMoney. A PAY_Wallet
 * event runs loadData again. onDestroy sets the status bar back to white because the window
 * belongs to the activity and would otherwise keep this screen's color.
 */
package com.privinor.wonderlife.fragment.auto;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.WalletEntity;
import com.privinor.wonderlife.view.EmptyLayout;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base2.RefreshFragment;
import app.wallet.WalletHistoryFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class AutoFragment extends RefreshFragment {

    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.lRecharge)
    public LinearLayout lRecharge;


    @Override
    public void initViews(View view) {
        // Assigned before super.initViews(view), so it is already true while the base setup runs.
        autoRefresh = true;
        Window window = activity.getWindow();
        // The status bar and the title bar share this one color. RechargeFragment sets the status
        // bar back to this value when it closes.
        int blue = Color.parseColor("#FF781B");
        window.setStatusBarColor(blue);
        super.initViews(view);
        setTitleText("自动缴费");
        setTitleBarBackground(blue);

        tvTip.setText(Html.fromHtml("<font color=" + AppUtils.colorRed + ">提示：</font>" +
                "<font color=" + AppUtils.colorInfoText + "" +
                ">充值后可自动缴费，账户余额为本户人家通用！</font"));

        setRightTextWithListener("充值历史", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new WalletHistoryFragment());
            }
        });

        this.loadData();
    }

    @Override
    public void loadData() {
        // Called from initViews and again from handleEvent. Each call sends a new request for the
        // house code currently saved in AppSettings.
        ApiRequests2.getWalletInfo(AppSettings.getHouseCode()).enqueue(new ResponseCallback() {
            @Override
            public void onEmptyResponse() {
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onSuccess(String response) {
                // Only a response that AppUtils.isResponseOk accepts is parsed. Any other response
                // puts the empty layout into its no-data state.
                if (AppUtils.isResponseOk(response)) {
                    WalletEntity result = AppContext.getGson().fromJson(response, WalletEntity.class);
                    tvMoney.setText(result.getData().getBalanceAmount());
                    // Once the balance is written, the refresh indicator is stopped and the
                    // content replaces the empty layout.
                    refreshLayout.finishRefresh();
                    showContent();
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }

            }

        });
    }

    @Override
    public void onDestroy() {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        super.onDestroy();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        switch (event.getEventCode()) {
            // 充值成功后刷新余额
            case CODE.PAY_Wallet:
                this.loadData();
                break;
           default:
               break;
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_auto;
    }

    @OnClick(R.id.lRecharge)
    public void onViewClicked() {
        addFragment(new RechargeFragment());
    }
}
