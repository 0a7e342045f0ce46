/*
 * Shows an order number and a refund number in a header view. ButterKnife binds the two TextViews
 * after the layout is inflated. setOrderInfo then fills them in.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.RefundEntity;

public class ViewRefundHeader extends RelativeLayout {

    @BindView(R.id.tvOrderNo)
    public TextView tvOrderNo;
    @BindView(R.id.tvRefundNo)
    public TextView tvRefundNo;

    private Context context;

    public ViewRefundHeader(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ViewRefundHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_refund_header, this, true);
        // Binding must follow inflation, because it looks up tvOrderNo and tvRefundNo inside the
        // tree just attached to this view.
        ButterKnife.bind(this);
    }

    /**
     * barea must not be null, because its getOutBizNo value is read unconditionally. tvOrderNo
     * shows orderno as given.
     */
    public void setOrderInfo(String orderno, RefundEntity.Data barea) {

        tvOrderNo.setText(orderno);
        tvRefundNo.setText(barea.getOutBizNo());

    }

}
