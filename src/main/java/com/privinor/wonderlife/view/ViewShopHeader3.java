/*
 * Shop header bar that inflates its own layout into itself and lets ButterKnife fill the zone
 * label, zone button and message button fields. Both constructors go through initView, so the
 * bound fields are ready before any caller uses setZoneName. Clicks on the two buttons reach
 * onClick through the generated binding, which dispatches on the clicked view's id.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.wonderlife.R;

public class ViewShopHeader3 extends LinearLayout {
    @BindView(R.id.tvZone)
    public TextView tvZone;
    @BindView(R.id.btnZone)
    public LinearLayout btnZone;
    @BindView(R.id.btnMessage)
    public RelativeLayout btnMessage;
    private Context context;

    public ViewShopHeader3(Context context) {
        super(context);
        initView(context);
    }

    public ViewShopHeader3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        // Passing this with attach set to true makes the inflated children part of this view. The
        // order matters: ButterKnife.bind searches those children, so binding before inflating
        // would find none of the ids.
        LayoutInflater.from(context).inflate(R.layout.view_shop_header3, this, true);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnMessage, R.id.btnZone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnZone:

                break;
            case R.id.btnMessage:

                break;
            default:
                break;
        }
    }

    public void setZoneName(String zoneName){
        tvZone.setText(zoneName);
    }
}
