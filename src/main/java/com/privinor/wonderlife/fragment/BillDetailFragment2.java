/*
 * Shows the details of one bill, chosen by the integer "id" argument. initViews fills the address
 * from the stored "address" preference and then calls loadData. loadData requests bills/detail
 * and, on success, parses the reply with Gson into BillDetailEntity and fills the title, payment
 * way, line items, total, bill number and times. The emptyLayout ends in NETWORK_ERROR for an
 * empty response or NODATA for an empty array. It ends in HIDE_LAYOUT once every field is set, or
 * NODATA_ENABLE_CLICK when parsing or filling throws.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BillDetailEntity;
import com.privinor.wonderlife.view.EmptyLayout;

import app.core.AppSettings;
import app.adapter.ItemsAdapter;
import app.api.ApiRequests2;
import app.base2.RefreshFragment;
import app.util.DateUtil;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import java.util.HashMap;

public class BillDetailFragment2 extends RefreshFragment {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_payall)
    public TextView tvPayall;
    @BindView(R.id.tvWay)
    public TextView tvWay;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.tv_ispay)
    public TextView tvIspay;

    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.l_pay_time)
    public LinearLayout lPayTime;
    @BindView(R.id.tv_pay_time)
    public TextView tvPayTime;
    @BindView(R.id.tv_payNo)
    public TextView tvPayNo;
    @BindView(R.id.tv_address)
    public TextView tvAddress;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_bill_detail2;
    }

    @Override
    public int getTitleResId() {
        return R.string.bill_detail;
    }


    /**
     * The create time is written only when present. The pay time is always passed to
     * DateUtil.formatTimestamp, so whatever it returns for a blank value appears in tvPayTime.
     */
    private void showTimes(String ct, String pt) {
        if (!DateUtil.isBlank(ct)) {
            tvCreateTime.setText(DateUtil.formatTimestamp(ct, "yyyy-MM-dd HH:mm"));
        }
        tvPayTime.setText(DateUtil.formatTimestamp(pt, "yyyy-MM-dd HH:mm"));
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        tvAddress.setText(AppSettings.getPrefString("address"));
        loadData();
    }

    @Override public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // A missing "id" argument sends 0. The arguments bundle itself must be set, or this line
        // throws.
        ParamUtil.put(params, "id", arguments.getInt("id", 0));
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onEmptyResponse() {
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    // An empty array ends here with NODATA, before any parsing.
                    if (DateUtil.isEmptyArray(responseString)) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                        return;
                    }
                    BillDetailEntity entity
                            = AppContext.getGson().fromJson(responseString, BillDetailEntity.class);
                    BillDetailEntity.Data detail = entity.getData();
                    tvName.setText(detail.getTitle());

                    // Only the codes -2, -1, 0 and 1 have labels; any other payType leaves tvWay
                    // as the layout set it.
                    switch (detail.getPayType()) {
                        case -2:
                            tvWay.setText("自动缴费");
                            break;
                        case -1:
                            tvWay.setText("线下支付");
                            break;
                        case 0:
                            tvWay.setText("支付宝");
                            break;
                        case 1:
                            tvWay.setText("中信支付");
                            break;
                    }

                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    mRecyclerView.setLayoutManager(layoutManager);

                    mRecyclerView.setAdapter(new ItemsAdapter(activity, detail.getItems()));

                    Double money = detail.getMoney();
                    // The Double is appended as is, so 12.5 shows "¥12.5" and 100 shows "¥100.0".
                    tvPayall.setText("¥" + money);

                    tvPayNo.setText(detail.getNumber());
                    showTimes(detail.getCreateTime(), detail.getFinishTime());

                    // Reached only when no earlier step threw. An exception partway leaves the
                    // fields set so far in place and switches to NODATA_ENABLE_CLICK instead.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
                    }
                }
            }
        };
        ApiRequests2.getUrlWithParams("bills/detail", params).enqueue(responseCallback);
    }

}
