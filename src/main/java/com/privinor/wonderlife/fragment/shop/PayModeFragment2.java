/*
 * Shows the amount due for a PayOrder from the "order" argument and, on a btnPay click, requests
 * fee data from the server and passes it to AlipayHelper with the navigator and a HandlerDelegate.
 * A new order (type 1) is created through createOrderWithPickup, which also sends the order's isZt
 * flag and ztAddress. Any other type pays an existing order through applyPay. The submitting flag,
 * shared by the click handler, both callbacks and the handler listener, keeps to one request at a
 * time. Message 100 clears the cart and switches to PaySuccessFragment2 with the total. initViews
 * must run first, since it sets order and handler.
 */
package com.privinor.wonderlife.fragment.shop;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.pay.AlipayHelper;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;
import app.util.HandlerDelegate;
import app.util.ShoppingCart;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.FeeEntity;
import com.privinor.wonderlife.bean.PayOrder;

public class PayModeFragment2 extends BaseTitleFragment {
    @BindView(R.id.tvTotal)
    public TextView tvTotal;
    /**
     * Read from the arguments in initViews and used afterwards by the click handler and by message
     * 100.
     */
    private PayOrder order;
    /**
     * True from a click until a rejected or empty response or message 101. For example, a second
     * tap while it is true returns at once and sends nothing.
     */
    private boolean submitting = false;
    /**
     * Created in initViews and handed to each AlipayHelper that onViewClicked builds.
     */
    private HandlerDelegate handler;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        order = (PayOrder) arguments.getSerializable("order");
        // A missing order ends setup early: a toast is shown, the page goes back, and handler and
        // the total label are never set.
        if (order == null) {
            BaseApplication.showToastSimple("订单出错！~");
            activity.onBackPressed();
            return;
        }
        handler = new HandlerDelegate(new HandlerDelegate.MessageListener() {
            @Override
            public void handleMessage(Message msg) {
                // 100 opens the success page, 101 allows paying again
                switch (msg.what) {
                    case 100:
                        // Exceptions thrown while switching pages are only printed, which leaves
                        // this page in place.
                        try {
                            ShoppingCart.getInstance().reset();
                            Bundle bundle = new Bundle();
                            // Stored under "total", the key the success page reads with getDouble.
                            bundle.putDouble("total", order.getRequiredMoney());
                            switchFragment(new PaySuccessFragment2(), bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101:
                        submitting = false;
                        break;
                }
            }
        });
        // The double is appended as it is, so 8.5 shows as ¥8.5 and 20 shows as ¥20.0.
        tvTotal.setText("¥" + order.getRequiredMoney());
    }

    @OnClick(R.id.btnPay)
    public void onViewClicked() {
        if (submitting) {
            return;
        }
        // Set before the request is sent, so a fast second tap is ignored even before any response
        // arrives.
        submitting = true;
        // type 1 creates a new order, otherwise an existing order is paid
        if (order.getType() == 1) {
            ApiRequests2.createOrderWithPickup(
                    order.getUserRemark(),
                    order.getOrders(),
                    order.getUserName(),
                    order.getUserAddress(),
                    order.getUserLinkPhone(),
                    order.getRequiredMoney(),
                    order.getIsZt(),
                    order.getZtAddress()
            ).enqueue(new ErrorLayoutCallback() {
                @Override
                public void onSuccess(String response) {
                    // An ok body is parsed as FeeEntity and its data goes to AlipayHelper. The
                    // flag stays set until message 101 arrives or the page changes.
                    if (AppUtils.isResponseOk(response)) {
                        FeeEntity fee = AppContext.getGson().fromJson(response, FeeEntity.class);
                        new AlipayHelper(getNavigator(), handler).pay(fee.getData());

                    } else {
                        // A rejected create clears the flag so the user can try again.
                        submitting = false;
                        EventPoster.post(2568);

                    }
                }

                @Override
                public void onEmptyResponse() {
                    submitting = false;
                }
            });
        } else {
            // An existing order is paid by its sn and orderNo. A rejected response clears the flag
            // but posts no event.
            ApiRequests2.applyPay(order.getSn(), order.getOrderNo(), order.getRequiredMoney()).enqueue(new ErrorLayoutCallback() {
                @Override
                public void onSuccess(String response) {
                    if (AppUtils.isResponseOk(response)) {
                        FeeEntity fee = AppContext.getGson().fromJson(response, FeeEntity.class);
                        new AlipayHelper(getNavigator(), handler).pay(fee.getData());

                    } else {
                        submitting = false;
                    }
                }

                @Override
                public void onEmptyResponse() {
                    submitting = false;
                }
            });
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.pay_mode_shop;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_pay_mode_shop;
    }
}
