/*
 * Collects a refund reason for one order and submits it. The submit button rejects an empty reason
 * or one shorter than 5 characters, asks for confirmation, then posts the reason and the order
 * number from the arguments to refund/apply. On success it broadcasts ORDER_REFRESH, which makes
 * the product detail screen reload, and goes back.
 */
package com.privinor.wonderlife.fragment.shop;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.api.ApiService;
import com.privinor.wonderlife.base.fragments.BaseFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.util.EventBusUtil;
import com.privinor.wonderlife.util.ParamUtil;
import com.privinor.wonderlife.util.ResponseCallback;
import com.privinor.wonderlife.util.ResponseUtil;
import com.privinor.wonderlife.util.StringUtil;
import com.privinor.wonderlife.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class RefundFragment extends BaseFragment {

    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected int getTitleResId() {
        return R.string.refund_reason;
    }

    @Override
    protected int getLayoutId() {
        // Reuses the advice layout, and initView sets a refund-specific hint.
        return R.layout.fragment_advice;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        etContent.setHint("请填写退款理由！");

        setRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etContent.getText().toString();
                // An empty reason shows a tip and moves focus back to the input.
                if (StringUtil.isEmpty(content)) {
                    ConfirmDialog.tip(getContext(), getString(R.string.tip_content_empty)).show();
                    etContent.setFocusable(true);
                    etContent.requestFocus();
                    return;
                }
                // Length counts chars, so "abcd" (4) is rejected and "abcde" (5) passes.
                if (content.length() < 5) {
                    ConfirmDialog.tip(getContext(), getString(R.string.tip_content_short)).show();
                    etContent.setFocusable(true);
                    etContent.requestFocus();
                    return;
                }

                // The map is built before the dialog and is final so the confirm callback can
                // capture it.
                final Map params = new HashMap<>();
                ParamUtil.put(params, "reason", content);
                ParamUtil.put(params, "orderNo", args.getString("orderNo"));

                // The request is sent only after the user confirms; the null argument passes no
                // listener for the other button.
                ConfirmDialog.confirm(activity, "确认提交您的退款申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiService.post("refund/apply", params).enqueue(new ResponseCallback() {
                            @Override
                            public void onSuccess(String rsp) {
                                // The screen stays open unless the response reports success, so
                                // the user can retry.
                                if (ResponseUtil.isSuccess(rsp)) {
                                    EventBusUtil.post(CODE.ORDER_REFRESH);
                                    activity.onBackPressed();
                                }
                            }

                            @Override
                            public void onEmptyResponse() {

                            }
                        });
                    }
                }, null).show();
            }
        });
    }
}
