/*
 * Shows the details of one after-sales request for an order. On start it reads the order number
 * from the fragment arguments, requests the refund detail from the server and fills in the amount,
 * points, reason, service type and status, plus the product list for non-refund types. The content
 * is shown only after a response passes the check and is parsed. A REFRESH event repeats the same
 * request and fills the views again.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.RefundDetailEntity;

import app.adapter.OrderProductAdapter2;
import app.api.ApiRequests2;
import app.base2.RefreshFragment;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;

public class RefundDetailFragment2 extends RefreshFragment {

    @BindView(R.id.lMoney)
    public LinearLayout lMoney;

    @BindView(R.id.lScore)
    public LinearLayout lScore;

    @BindView(R.id.tvNum)
    public TextView tvNum;

    @BindView(R.id.tvTotal)
    public TextView tvTotal;

    @BindView(R.id.tvOrderNo)
    public TextView tvOrderNo;

    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    @BindView(R.id.tvScore)
    public TextView tvScore;

    @BindView(R.id.tvReason)
    public TextView tvReason;

    @BindView(R.id.tvService)
    public TextView tvService;

    @BindView(R.id.tvStatus)
    public TextView tvStatus;

    @BindView(R.id.tvStoreName)
    public TextView tvStoreName;

    @BindView(R.id.lClick)
    public RelativeLayout lClick;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.lProduct)
    public View lProduct;

    @BindView(R.id.btnLeft)
    public Button btnLeft;

    @BindView(R.id.btnRight)
    public Button btnRight;

    /**
     * Order number taken from the arguments; set once in initViews and reused by every loadData
     * call, including reloads triggered by events.
     */
    private String orderNo;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_refund_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.refund_detail;
    }

    @Override
    public void initViews(View rootView) {
        // Read before the base setup and before the first loadData, which both run after it; if
        // the argument is absent, getString gives null and the request is made with null.
        orderNo = arguments.getString("orderNo");

        super.initViews(rootView);

        loadData();
    }

    @Override
    public void loadData() {
        // Passing emptyLayout lets the callback drive the error and empty states; onSuccess
        // updates views only when isResponseOk accepts the body, otherwise showContent is never
        // reached.
        ApiRequests2.getRefundDetail(orderNo).enqueue(new ErrorLayoutCallback(emptyLayout) {
            @Override
            public void onSuccess(String string) {
                if (AppUtils.isResponseOk(string)) {
                    RefundDetailEntity fullBean = AppContext.getGson().fromJson(string, RefundDetailEntity.class);
                    final RefundDetailEntity.Data data = fullBean.getData();
                    tvOrderNo.setText(data.getOutBizNo());
                    // Concatenating with an empty string turns the returned value into its default
                    // text form, which is what the view displays.
                    tvMoney.setText(data.getRefundFee() + "");
                    // Zero returned points hides the whole points row; any other value, negative
                    // included, is shown as it is.
                    if (data.getBackJf() == 0) {
                        lScore.setVisibility(View.GONE);
                    } else {
                        tvScore.setText(data.getBackJf() + "");
                    }
                    tvReason.setText(data.getReason());
                    tvStoreName.setText("商品列表");
                    // 0 means exchange, 1 refund only and 2 refund with return; any other value
                    // leaves tvService unchanged.
                    switch (data.getType()) {
                        case 0:
                            tvService.setText("换货");
                            break;

                        case 1:
                            tvService.setText("退款");
                            break;

                        case 2:
                            tvService.setText("退款退货");
                            break;
                    }

                    // 1 is in progress, 2 succeeded and -1 failed; any other code leaves tvStatus
                    // unchanged.
                    switch (data.getShStatus()) {
                        case 1:
                            tvStatus.setText("售后申请中");
                            break;

                        case 2:
                            tvStatus.setText("售后成功");
                            break;

                        case -1:
                            tvStatus.setText("售后失败");
                            break;
                    }

                    // A refund-only request (type 1) has no goods to list, so the product block is
                    // hidden; for other types the detail items appear in a vertical list, with a
                    // new adapter on each load.
                    if (data.getType() == 1) {
                        lProduct.setVisibility(View.GONE);
                    } else {
                        OrderProductAdapter2 adapter = new OrderProductAdapter2(data.getDetail());
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        mRecyclerView.setAdapter(adapter);
                    }

                    showContent();
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        // Base handling runs first; only REFRESH reloads, and it reuses the stored orderNo.
        if (event.getEventCode() == CODE.REFRESH) {
            loadData();
        }
    }
}
