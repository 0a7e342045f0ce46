/*
 * Collects the reason for a refund request and submits it. The refund amount and any points arrive
 * through the fragment arguments and are only displayed. The title bar's submit action checks the
 * typed reason, asks for confirmation and then sends a type 1 refund for the order number from the
 * arguments. When the response is accepted it hides the keyboard, posts ORDER_REFRESH so order
 * data reloads, and returns to the previous screen.
 */
package com.privinor.wonderlife.fragment.shop;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.RefundPost;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.dialog.DialogHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;
import app.util.NavHelper;

public class RefundFragment3 extends BaseTitleFragment {

    @BindView(R.id.lMoney)
    public LinearLayout lMoney;

    @BindView(R.id.lScore)
    public LinearLayout lScore;

    @BindView(R.id.et_content)
    public EditText etContent;

    @BindView(R.id.tvScore)
    public TextView tvScore;

    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    private int score;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_refund3;
    }

    @Override
    public int getTitleResId() {
        return R.string.refund_reason;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        // A missing score defaults to 0; the points row is made visible only for a positive score
        // and otherwise keeps its layout visibility.
        score = arguments.getInt("score", 0);

        // getDouble returns 0.0 when price is absent, so the amount then shows as 0.0.
        tvMoney.setText(arguments.getDouble("price") + "");
        if (score > 0) {
            lScore.setVisibility(View.VISIBLE);
            tvScore.setText(score + "");
        }

        setRightTextWithListener("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String reason = etContent.getText().toString();
                    // A blank reason and a one-character reason are rejected with different
                    // messages, and focus moves back to the input each time; a reason of two
                    // characters, such as ab, passes.
                    if (DateUtil.isBlank(reason)) {
                        DialogHelper.createMessageDialog(getContext(), "亲，请输入退款的原因，谢谢！").show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }

                    if (reason.length() < 2) {
                        DialogHelper.createMessageDialog(getContext(), getString(R.string.tip_content_short)).show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }

                    // Final so the confirm listener can capture it; the type is fixed at 1 and
                    // orderNo is read from the arguments at click time.
                    final RefundPost post = new RefundPost();
                    post.setType(1);
                    post.setOrderNo(arguments.getString("orderNo"));
                    post.setReason(reason);

                    // Nothing is sent until the user confirms; no listener is passed for the
                    // cancel choice.
                    DialogHelper.createConfirmCancelDialog(activity, "确认提交您的申请", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            ApiRequests2.applyRefund(post).enqueue(new ErrorLayoutCallback() {
                                @Override
                                public void onSuccess(String string) {
                                    // On acceptance the keyboard is hidden before leaving, and
                                    // ORDER_REFRESH is posted before onBackPressed so order data
                                    // reloads.
                                    if (AppUtils.checkResponse(string, false)) {
                                        NavHelper.hideKeyboard(activity, etContent);
                                        EventPoster.post(CODE.ORDER_REFRESH);
                                        BaseApplication.showToast("申请成功");
                                        activity.onBackPressed();
                                    } else {
                                        // Every rejected response shows the same generic retry
                                        // message, whatever the server returned.
                                        BaseApplication.showToast("服务异常，请稍后再试");
                                    }
                                }

                                @Override
                                public void onEmptyResponse() {

                                }
                            });
                        }
                    }, null).show();

                } catch (Exception e) {
                    // This catch covers only the synchronous work in the click handler; the
                    // request callback runs later and is outside it.
                    e.printStackTrace();
                }
            }
        });
    }
}
