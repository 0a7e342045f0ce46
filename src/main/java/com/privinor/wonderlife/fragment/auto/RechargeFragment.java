/*
 * Lets the user enter an amount and pay it through Alipay. A tap on btnPay runs onViewClicked,
 * which checks the amount and posts it, along with the zone, user and house code, to the
 * pay/recharge endpoint. When the server answers with code 1, onViewClicked passes the returned
 * payment data to AlipayHelper together with the HandlerDelegate built in initViews. Message 100
 * on that handler shows a success toast, posts an event and leaves the screen. The status bar is
 * white while this screen is shown, and onDestroy sets it back to AutoFragment's header color.
 */
package com.privinor.wonderlife.fragment.auto;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BaseEntity;
import com.privinor.wonderlife.bean.FeeEntity;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.dialog.DialogHelper;
import app.pay.AlipayHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.EventPoster;
import app.util.HandlerDelegate;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import java.util.HashMap;

public class RechargeFragment extends BaseTitleFragment {


    @BindView(R.id.tvInfo)
    public TextView tvInfo;
    @BindView(R.id.etMoney)
    public EditText etMoney;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.btnPay)
    public Button btnPay;

    private String amount;
    private HandlerDelegate handler;

    private boolean submitting = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recharge;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initViews(View view) {
        // White is set before super.initViews, replacing the color that AutoFragment gave the
        // shared window.
        activity.getWindow().setStatusBarColor(Color.WHITE);
        super.initViews(view);
        setTitleText("充值");
        tvTip.setText(Html.fromHtml("<font color=" + AppUtils.colorRed + ">提示：</font>" +
                "<font color=" + AppUtils.colorInfoText + ">目前仅支持支付宝</font"));
        // Built here, as the screen is set up, because onViewClicked hands this same handler to
        // AlipayHelper on every payment.
        handler = new HandlerDelegate(new HandlerDelegate.MessageListener() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        try {
                            BaseApplication.showToast("充值成功");
                            EventPoster.post(2585);
                            activity.onBackPressed();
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
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Uses the same color that AutoFragment sets in its initViews, since that screen opens
        // this one through onViewClicked.
        activity.getWindow().setStatusBarColor(Color.parseColor("#FF781B"));
        super.onDestroy();
    }

    @OnClick(R.id.btnPay)
    public void onViewClicked() {
        amount = etMoney.getText().toString();
        // Blank input stops here with a prompt dialog. Any other text goes into the request
        // unchanged as amount.
        if (DateUtil.isBlank(amount)) {
            DialogHelper.createMessageDialog(activity, "请输入充值的金额").show();
            return;
        }


        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putString(params, "amount", amount);
        ParamUtil.putString(params, "payType", "0");
        ParamUtil.putValue(params, "zoneId", AppContext.zoneIdSelected);
        ParamUtil.putValue(params, "uid", AppContext.userId);
        ParamUtil.putValue(params, "houseCode", AppSettings.getHouseCode());
        // The loading dialog is dismissed on a network failure and once Alipay is started. When
        // the server refuses or the response cannot be parsed, the dialog stays open and shows a
        // message instead.
        ProgressDialog dialog = DialogHelper.createLoadingDialog(getContext());
        dialog.show();
        //向服务器下单，成功后调起支付宝支付
        ApiRequests2.getUrlWithParams("pay/recharge", params).enqueue(new ResponseCallback(){

            @Override
            public void onEmptyResponse() {
                BaseApplication.showToast("请检查网络后再试");
                submitting = false;
                dialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // The same JSON is read twice. It is first read as BaseEntity only to check
                    // the code. It is read again as FeeEntity to get the payment data, and only
                    // when the code is 1.
                    BaseEntity baseResult = AppContext.getGson().fromJson(response, BaseEntity.class);
                    if (baseResult.getCode() == 1) {
                        FeeEntity feeResult = AppContext.getGson().fromJson(response, FeeEntity.class);
                        new AlipayHelper(activity, handler).pay(feeResult.getData());
                        dialog.dismiss();
                    } else {
                        submitting = false;
                        dialog.setMessage(baseResult.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    submitting = false;
                    dialog.setMessage("支付出错，请联系客服");
                }
            }

        });
    }

}
