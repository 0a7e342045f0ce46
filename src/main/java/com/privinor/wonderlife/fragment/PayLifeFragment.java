/*
 * Lists the fee categories available for the user's zone, shows each category's unpaid-bill count
 * as a badge, and opens PayFeeFragment for the chosen category. requestData fetches zone and
 * category data; parseResponse either hands off to a web payment page or a bill history list, or
 * returns the category list and turns on badge refreshing. With autoRefresh on, unpaid counts are
 * fetched after the first load and on each resume, and they are also fetched whenever the fragment
 * is shown again. billCountCallback and event code 2562 write the counts into the adapter's items.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.BillCountEntity;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.Fee;
import com.privinor.wonderlife.bean.Nsc;
import com.privinor.wonderlife.bean.PayTypeEntity;
import com.privinor.wonderlife.fragment.auto.AutoFragment;

import app.core.AppSettings;
import app.adapter.PayTypeAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.feature.BillListFragment;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ResponseCallback;

import java.util.List;

public class PayLifeFragment extends BaseRecyclerFragment {

    /**
     * Set only by parseResponse: true when the category list is shown, false when the web page
     * takes over; it gates the count requests in onResume and markFirstLoadDone.
     */
    private boolean autoRefresh;
    /**
     * Read from the "history" argument before the base setup runs; makes parseResponse show
     * payment records instead of categories.
     */
    private boolean history;

    @BindView(R.id.tv_location)
    public TextView tvLocation;

    @BindView(R.id.tv_address)
    public TextView tvAddress;

    @BindView(R.id.tvAuto)
    public TextView tvAuto;

    /**
     * Zone-level flag from the last response, passed to each PayFeeFragment as canPay.
     */
    private boolean canPay;

    /**
     * Parses the unpaid-count reply and applies it to the category badges; errors are printed and
     * swallowed.
     */
    public ResponseCallback billCountCallback = new ResponseCallback() {
        @Override
        public void onEmptyResponse() {

        }

        @Override
        public void onSuccess(String content) {
            try {
                BillCountEntity.Data billCount = AppContext.getGson()
                        .fromJson(content, BillCountEntity.class).getData();
                applyBillCounts(billCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sets the badge on the first item of the given bill type and stops; does nothing if no item
     * matches.
     */
    private void setBadgeForType(int billType, int badge) {
        List<PayTypeEntity.PayType> data = adapter.getData();
        for (PayTypeEntity.PayType item : data) {
            if (item.getBillType() == billType) {
                item.setBadge(badge);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Maps each item's bill type to its count field; types without a case keep their badge. The
     * list is redrawn once after the loop.
     */
    private void applyBillCounts(BillCountEntity.Data billCount) {
        List<PayTypeEntity.PayType> data = adapter.getData();
        for (PayTypeEntity.PayType item : data) {
            switch (item.getBillType()) {
                case PayFeeFragment.TYPE_PROPERTY:
                    item.setBadge(billCount.getProperty());
                    break;
                case PayFeeFragment.TYPE_ELEVATOR:
                    item.setBadge(billCount.getElevator());
                    break;
                case PayFeeFragment.TYPE_ENERGY:
                    item.setBadge(billCount.getEnergy());
                    break;
                case PayFeeFragment.TYPE_WATER:
                    item.setBadge(billCount.getWater());
                    break;
                case PayFeeFragment.TYPE_PARKING:
                    item.setBadge(billCount.getCar());
                    break;
                case PayFeeFragment.TYPE_TEMP:
                    item.setBadge(billCount.getTemp());
                    break;
                case PayFeeFragment.TYPE_DEPOSIT:
                    item.setBadge(billCount.getDeposit());
                    break;
                case PayFeeFragment.TYPE_HEAT:
                    item.setBadge(billCount.getHeat());
                    break;
                case PayFeeFragment.TYPE_GARBAGE:
                    item.setBadge(billCount.getGarbageQy());
                    break;
                case PayFeeFragment.TYPE_ELECTRIC:
                    item.setBadge(billCount.getElectric());
                    break;
                case PayFeeFragment.TYPE_SHOP_RENT:
                    item.setBadge(billCount.getShopRent());
                    break;
                default:
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void initViews(View rootView) {
        history = arguments.getBoolean("history", false);
        super.initViews(rootView);
        tvLocation.setText(AppSettings.getPrefString("city"));
        tvAddress.setText(AppSettings.getPrefString("address"));
        //提示已小区实收为准
        TextView tvTip = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_pay_tip, null);
        // Footer tip built from HTML: a red label followed by the notice in the info text colour.
        tvTip.setText(Html.fromHtml("<font color=" + AppUtils.colorRed + ">提示：</font>" +
                "<font color=" + AppUtils.colorInfoText + ">您需要缴纳的费用以小区物业实际收费为准！</font" +
                ""));

        adapter.addFooterView(tvTip);

        // The isOpenDk preference defaults to false, so the auto-payment entry stays hidden unless
        // it was stored as true.
        if (BaseApplication.getPrefBoolean("isOpenDk", false)) {
            tvAuto.setVisibility(View.VISIBLE);
            tvAuto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFragment(new AutoFragment());
                }
            });
        }

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new PayTypeAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // The zone data request; its reply goes to the base class's dataCallback.
        ApiRequests2.getZonesZd().enqueue(dataCallback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.error("hidden= " + hidden);
        // Counts are refreshed each time the fragment becomes visible, whatever autoRefresh holds.
        if (!hidden) {
            ApiRequests2.getUnpaidItemCount().enqueue(billCountCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoRefresh) {
            ApiRequests2.getUnpaidItemCount().enqueue(billCountCallback);
        }
    }

    @Override
    public List parseResponse(String result) {
        PayTypeEntity entity = AppContext.getGson().fromJson(result, PayTypeEntity.class);

        PayTypeEntity.ZoneInfo zoneInfo = entity.getData().getZonesInfo();
        // When hasOpenNsc is 1, payment happens in WebPayFeeFragment at the URL from the reply,
        // titled for history or live payment, and this list shows neither error nor empty views
        // and refreshes no badges.
        if (zoneInfo.getHasOpenNsc() == 1) {
            this.autoRefresh = false;
            this.showErrorOnEmpty = false;
            this.showEmptyOnMiss = false;

            String cscHouseId = entity.getData().getHouseInfo().getNscHouseId();
            Nsc nsc = new Nsc();
            nsc.Data.setPrecinctID(zoneInfo.getNscZoneId());
            nsc.Data.setHouseID(cscHouseId);
            Bundle mBundle = new Bundle();
            if (history) {
                setTitleText("缴费记录");
                mBundle.putString("title", "缴费记录");
                BaseApplication.showToastSimple("请点击右上角查看缴费记录");
            } else {
                mBundle.putString("title", "生活缴费");
            }
            mBundle.putString("url", entity.getData().getCscLinkBaseUrl());
            showFragmentWithArgs(new WebPayFeeFragment(), mBundle);
            // Returns null because no category list is shown in this branch.
            return null;
        } else {
            // History mode without the web page shows the bill list instead of categories.
            if (history) {
                showFragment(new BillListFragment());
                return null;
            }
            // Only this branch turns badge refreshing on and fills the list, adding a records
            // shortcut to the title bar.
            this.autoRefresh = true;
            this.canPay = entity.getData().getZonesInfo().isCanPay();
            setRightTextWithListener("缴费记录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addFragment(new BillListFragment());
                }
            });
            return entity.getData().getZonesInfo().getBillTypeList();
        }

    }

    @Override
    public void markFirstLoadDone() {
        // The first count request after loading, made only once parseResponse has chosen the
        // category list.
        super.markFirstLoadDone();
        if (autoRefresh) {
            ApiRequests2.getUnpaidItemCount().enqueue(billCountCallback);
        }
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        // Event 2562 carries a Fee whose type picks the category and whose id becomes the badge
        // value.
        if (event.getEventCode() == 2562) {
            Fee fee = (Fee) event.getData();
            setBadgeForType(fee.getType(), fee.getId());
        }
    }

    @Override
    public void onItemSelected(int position, Object object) {
        // Passes the chosen category code and the zone's canPay flag, which PayFeeFragment reads
        // from its arguments.
        PayTypeEntity.PayType payType = (PayTypeEntity.PayType) object;

        Bundle mBundle = new Bundle();
        mBundle.putInt("type", payType.getBillType());
        mBundle.putBoolean("canPay", canPay);
        replaceFragmentWithArgs(asFragment(), new PayFeeFragment(), mBundle);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_pay_life;
    }

    @Override
    public int getTitleResId() {
        return R.string.fees;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
