/*
 * Lists the wallet records of the account from AppSettings.getHouseCode, page by page, and opens
 * the bill detail for a tapped record unless its type is 1. The status bar is turned white when
 * the views are set up and set back to a fixed color in onDestroy.
 */
package app.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.WalletListEntity;
import com.privinor.wonderlife.fragment.BillDetailFragment2;

import app.core.AppSettings;
import app.adapter.WalletAdapter;
import app.api.ApiRequests2;
import app.util.DensityUtils;
import app.dialog.decoration.SpaceItemDecoration;

import java.util.List;

/**
 * 钱包历史记录
 */

public class WalletHistoryFragment extends BaseRecyclerFragment {

    private int accountId;

    @Override
    public void initViews(View view) {
        loadMoreEnabled = true;
        accountId = AppSettings.getHouseCode();
        // Set before super.initViews; onDestroy changes it back, so the two must stay paired.
        activity.getWindow().setStatusBarColor(Color.WHITE);
        super.initViews(view);
        setTitleText("历史记录");
        // Adds 0.5dp spacing between rows.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(0.5f)));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WalletAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiRequests2.getWalletRecords(page, accountId).enqueue(dataCallback);
    }

    @Override
    public void onDestroy() {
        activity.getWindow().setStatusBarColor(Color.parseColor("#FF781B"));

        super.onDestroy();
    }

    @Override
    public List parseResponse(String response) {
        return AppContext.getGson().fromJson(response, WalletListEntity.class)
                .getData().getList();
    }

    @Override
    public void onItemSelected(int position, Object object) {
        WalletListEntity.Wallet wallet = (WalletListEntity.Wallet) object;
        // Records of type 1 open nothing; others pass their bill type and bill id, with auto set
        // to true.
        if (wallet.getType() == 1) return;

        Bundle data = new Bundle();

        data.putInt("type", wallet.getBillType());
        data.putInt("id", wallet.getBid());
        data.putBoolean("auto", true);
        addFragment(new BillDetailFragment2(), data);
    }

    @Override
    public int getTitleResId() {
        // The title comes from setTitleText in initViews.
        return 0;
    }
}
