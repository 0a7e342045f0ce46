/*
 * Shows one parcel's details and lets the user sign for it. initViews reads the parcel id before
 * the base setup, getCacheKey ties the cached data to zone and id, and loadData fetches
 * express_detail into the inherited callback. onCacheLoaded fills the views from the JSON and uses
 * "state" to choose the status text and whether the sign button appears. A sign tap calls
 * signForExpress; on errcode 0 it lowers the parcel counter, reloads this page and sends a
 * broadcast tagged with ExpressListFragment's name.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.CacheFragment;
import app.feature.ExpressListFragment;
import app.util.AppHelper;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;

import org.json.JSONObject;

public class ExpressDetailFragment extends CacheFragment {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.tv_employee)
    public TextView tvEmployee;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_settime)
    public TextView tvSettime;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.btn_sign)
    public Button btnSign;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.error_layout)
    public EmptyLayout mErrorLayout;

    private int expressId;
    /**
     * One shared listener for every state that shows the sign button; the id check ignores any
     * other view.
     */
    private View.OnClickListener signClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_sign) {
                ErrorLayoutCallback signCallback = new ErrorLayoutCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            BaseApplication.showToast(json.optString("message"));
                            // The server message is shown for every response, but only errcode 0
                            // changes anything; a missing errcode throws and is only printed.
                            if (json.getInt("errcode") == 0) {
                                AppContext.count.setExpressDownOne();
                                // Reloads so that the new state replaces the sign button and
                                // status text.
                                loadData();

                                AppHelper.sendBroadcast(getContext(), ExpressListFragment.class.getSimpleName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmptyResponse() {

                    }
                };
                ApiRequests2.signForExpress(expressId).enqueue(signCallback);
            }
        }
    };

    @Override
    public void initViews(View view) {
        // Read before super.initViews so that the cache key and any load use the real id; with no
        // arguments the id is 0.
        expressId = getArgumentsOrCreate().getInt("id");
        super.initViews(view);
    }

    @Override
    public String getCacheKey() {
        // Example: zoneId 12 and id 34 give "12ExpressDetailFragment34", so different zones and
        // parcels never share an entry.
        return AppContext.zoneId + this.getClass().getSimpleName() + expressId;
    }

    @Override
    public void onCacheLoaded(String cache) {
        try {
            JSONObject json = new JSONObject(cache);

            // getString throws on a missing key, which jumps to the catch and shows the clickable
            // no-data layout; the opt* reads below fall back to defaults instead.
            tvCompany.setText(json.getString("company_name"));
            tvEmployee.setText(json.getString("user_name"));

            final String mobile = json.getString("user_mobile");
            tvPhone.setText(mobile);
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppHelper.callPhone(getActivity(), "拨打快递员电话!", mobile);
                }
            });

            // A missing state reads as 0 and takes the first branch.
            int status = json.optInt("state");
            String statusString = "";
            switch (status) {
                case 0:
                    // State 0 uses a separate "status" field: 1 means signed, shown with its
                    // formatted time when signed_at is not blank; any other value means not
                    // signed.
                    int signStatus = json.optInt("status");
                    if (signStatus == 1) {
                        statusString = json.getString("signed_at");
                        if (!DateUtil.isBlank(statusString)) {
                            statusString = "已签收 " + DateUtil.formatTimestamp(statusString, "yyyy-MM-dd HH:mm");
                        } else {
                            statusString = "已签收";
                        }
                    } else {
                        statusString = "未签收";
                    }
                    tvStatus.setText(statusString);
                    break;
                case 2:
                    // State 2 is the only one with a custom button label and a delivery tip;
                    // states 3–7 and 9 show their own string plus the sign button.
                    statusString = getString(R.string.express_2);
                    tvStatus.setText(statusString);
                    btnSign.setText("确认签收");
                    btnSign.setVisibility(View.VISIBLE);
                    btnSign.setOnClickListener(signClickListener);
                    tvTip.setText("提示：快递员会在1小时内将您的快递送上门，请耐心等待");
                    tvTip.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    statusString = getString(R.string.express_3);
                    tvStatus.setText(statusString);
                    btnSign.setVisibility(View.VISIBLE);
                    btnSign.setOnClickListener(signClickListener);
                    break;
                case 4:
                    statusString = getString(R.string.express_4);
                    tvStatus.setText(statusString);
                    btnSign.setVisibility(View.VISIBLE);
                    btnSign.setOnClickListener(signClickListener);
                    break;
                case 5:
                    statusString = getString(R.string.express_5);
                    tvStatus.setText(statusString);
                    btnSign.setVisibility(View.VISIBLE);
                    btnSign.setOnClickListener(signClickListener);
                    break;
                case 6:
                    statusString = getString(R.string.express_6);
                    tvStatus.setText(statusString);
                    btnSign.setVisibility(View.VISIBLE);
                    btnSign.setOnClickListener(signClickListener);
                    break;
                case 7:
                    statusString = getString(R.string.express_7);
                    tvStatus.setText(statusString);
                    btnSign.setVisibility(View.VISIBLE);
                    btnSign.setOnClickListener(signClickListener);
                    break;
                case 9:
                    statusString = getString(R.string.express_9);
                    tvStatus.setText(statusString);
                    btnSign.setVisibility(View.VISIBLE);
                    btnSign.setOnClickListener(signClickListener);
                    break;
                default:
                    // Any other state, such as 8, hides the button; the status text is set only
                    // when signed_at is not blank, otherwise the previous text stays.
                    btnSign.setVisibility(View.GONE);
                    statusString = json.getString("signed_at");
                    if (!DateUtil.isBlank(statusString)) {
                        statusString = "已签收 " + DateUtil.formatTimestamp(statusString, "yyyy-MM-dd HH:mm");
                        tvStatus.setText(statusString);
                    }
                    break;
            }

            // create_at is required (getString), but it is formatted and shown only when it is not
            // blank.
            String createTime = json.getString("create_at");
            if (!DateUtil.isBlank(createTime)) {
                createTime = DateUtil.formatTimestamp(createTime, "yyyy-MM-dd HH:mm");
                tvSettime.setText(createTime);
            }

            tvCode.setText(json.optString("order_num"));
            // The address comes from local preferences, not from the response.
            tvAddress.setText(AppSettings.getPrefString("address"));
            tvMobile.setText(json.optString("contact_mobile"));
            tvName.setText(json.optString("contact_people"));
            // The error layout is hidden only after every field has been filled without an
            // exception.
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } catch (Exception e) {
            e.printStackTrace();
            mErrorLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        }
    }

    @Override
    public void loadData() {
        // The id goes into the query string; the shared callback passes the raw response on.
        ApiRequests2.getUrlRaw("express_detail?id=" + expressId).enqueue(callback);
    }

    @Override
    public int getLayoutId() {
        // The base request layout hosts the error view, while the detail layout is supplied
        // separately as the content.
        return R.layout.fragment_base_request;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_express_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.express_detail;
    }
}
