/*
 * Lets the user pick a payment method for the amount chosen on PayFeeFragment and, for the
 * payByAli option, requests an order from pay/apply_v3 and hands the returned data to
 * AlipayHelper. The amount, selected ids and type are read from static fields on PayFeeFragment,
 * so that screen must fill them before this one is used. A submitting flag blocks repeat taps; the
 * callback's failure paths, handler message 101 or event 2582 clear it. Handler message 100 or
 * event 2581 moves on to PaySuccessFragment.
 */
package com.privinor.wonderlife.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BaseEntity;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.FeeEntity;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.dialog.DialogHelper;
import app.feature.PaySuccessFragment;
import app.pay.AlipayHelper;
import app.util.DateUtil;
import app.util.EventPoster;
import app.util.HandlerDelegate;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import java.util.HashMap;

public class PayModeFragment extends BaseTitleFragment {
    /**
     * Defaults to the first option; onViewClicked(View) keeps the ivCheck1 and ivCheck2 images in
     * step with it.
     */
    private boolean payByAli = true;
    /**
     * Set from the apply response just before AlipayHelper.pay runs, so the handler's message 100
     * can pass it to the result page.
     */
    private String tradeNo;
    @BindView(R.id.ivCheck1)
    public ImageView ivCheck1;
    @BindView(R.id.ivCheck2)
    public ImageView ivCheck2;
    @BindView(R.id.tvTotal)
    public TextView tvTotal;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.lZX)
    public LinearLayout lZX;
    private int productId;

    private HandlerDelegate handler;
    /**
     * Set before the request is sent and reset only by the failure paths and by the reset message
     * or event, so a second tap while a request is pending is ignored.
     */
    private boolean submitting = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_pay_mode;
    }

    @Override
    public int getTitleResId() {
        return R.string.pay_mode;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        Bundle extras = arguments;
        String title = extras.getString("title");
        // getInt yields 0 when the key is missing, which later sends the result page through
        // openFragment instead of switchFragment.
        productId = extras.getInt("productId");
        // The lZX row is made visible only when the isOpenZx preference is true; otherwise it
        // keeps whatever visibility the layout gives it.
        boolean isSmartPay = BaseApplication.getPrefBoolean("isOpenZx", false);
        if (isSmartPay) {
            lZX.setVisibility(View.VISIBLE);
        }
        // This handler is passed to AlipayHelper in the response callback, which is how the
        // payment outcome comes back here as a Message.
        handler = new HandlerDelegate(new HandlerDelegate.MessageListener() {
            @Override
            public void handleMessage(Message msg) {
                // 100 opens the result page, 101 allows another attempt
                switch (msg.what) {
                    case 100:
                        try {
                            Bundle bundlePay = new Bundle();
                            bundlePay.putString("tradeNo", tradeNo);
                            // With a positive product id the current page is replaced and event
                            // 2599 is posted; with 0 or less, the result page is opened on top.
                            if (productId > 0) {
                                switchFragment(new PaySuccessFragment(), bundlePay);
                                EventPoster.post(2599);
                            } else {
                                openFragment(new PaySuccessFragment(), bundlePay);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101:
                        try {
                            submitting = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

        // Both labels show the same static total with a yen sign in front.
        tvTotal.setText("¥" + PayFeeFragment.total);
        tvMoney.setText("¥" + PayFeeFragment.total);
        tvTitle.setText(title);
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Event 2581 opens the result page without the tradeNo bundle that the handler path
        // passes; 2582 only re-enables paying.
        if (eventCenter.getEventCode() == 2581) {
            try {
                openFragment(new PaySuccessFragment());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (eventCenter.getEventCode() == 2582) {
            try {
                submitting = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.lAli, R.id.lZX})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lAli:
                payByAli = true;
                ivCheck1.setImageResource(R.mipmap.ic_gb);
                ivCheck2.setImageResource(R.mipmap.ic_gb_un);
                break;
            case R.id.lZX:
                payByAli = false;
                ivCheck1.setImageResource(R.mipmap.ic_gb_un);
                ivCheck2.setImageResource(R.mipmap.ic_gb);
                break;
        }
    }

    @OnClick(R.id.btnPay)
    public void onViewClicked() {
        // A zero total sends nothing and leaves submitting untouched.
        if (PayFeeFragment.total == 0) {
            return;
        }
        // When the lZX option is chosen, the tap does nothing, so the request below only runs for
        // payByAli.
        if (submitting || !payByAli) return;
        submitting = true;
        if (payByAli) {
            HashMap<String, String> params = new HashMap<>();
            // Selected ids are joined with commas, e.g. ids 12 and 15 become "12,15".
            ParamUtil.putString(params, "bids", DateUtil.joinList(PayFeeFragment.selectedIds, ","));
            ParamUtil.putString(params, "payType", "0");
            ParamUtil.putValue(params, "type", PayFeeFragment.type);
            ParamUtil.putValue(params, "zoneId", AppContext.zoneIdSelected);
            ParamUtil.putValue(params, "houseCode", AppSettings.getHouseCode());
            ParamUtil.putString(params, "requiredMoney", String.valueOf(PayFeeFragment.total));
            ProgressDialog progressDialog = DialogHelper.createLoadingDialog(getContext());
            progressDialog.show();
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onEmptyResponse() {
                    BaseApplication.showToast("请检查网络后再试");
                    submitting = false;
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(String responseString) {
                    try {
                        BaseEntity baseResponse = AppContext.getGson().fromJson(
                                responseString, BaseEntity.class);
                        // Any code other than 1 keeps the loading dialog open and shows the server
                        // message in it; submitting is cleared so the user can tap again.
                        if (baseResponse.getCode() != 1) {
                            submitting = false;
                            progressDialog.setMessage(baseResponse.getMessage());
                            return;
                        }
                        // The same JSON is parsed a second time as FeeEntity to reach the payment
                        // data, but only after the code check has passed.
                        FeeEntity feeEntity = AppContext.getGson().fromJson(
                                responseString, FeeEntity.class);
                        AlipayHelper aliPayHelper = new AlipayHelper(activity, handler);
                        tradeNo = feeEntity.getData().getTradeNo();
                        aliPayHelper.pay(feeEntity.getData());
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        submitting = false;
                        progressDialog.setMessage("支付出错，请联系客服");
                    }
                }
            };
            // The request is queued asynchronously; every state change above happens later, in the
            // callback.
            ApiRequests2.getUrlWithParams("pay/apply_v3", params).enqueue(callback);
        }
    }
}
