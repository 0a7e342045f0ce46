/*
 * Shows one shop order's details: loadData fetches the order named by the "orderNo" argument,
 * parses it into the order field, then fills the status text, action buttons, delivery mode,
 * product list, invoice row, points, totals, remark and an info list. onViewClicked later reads
 * that stored order to open the refund, payment, appraisal or refund-detail screens, to confirm
 * receipt, or to offer a phone call for invoices, so every click assumes a load has already
 * succeeded. Confirming receipt posts CODE.ORDER_REFRESH, and handleEvent reloads on that code, so
 * the screen redraws itself afterwards. onDestroy drops the order reference.
 */
package com.privinor.wonderlife.fragment.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.OrderDetailEntity2;
import com.privinor.wonderlife.bean.OrderEntity2;
import com.privinor.wonderlife.bean.PayOrder;
import com.privinor.wonderlife.bean.ShopEntity2;
import com.privinor.wonderlife.bean.Text;

import app.adapter.OrderInfoAdapter;
import app.adapter.OrderProductAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.RefreshFragment;
import app.dialog.DialogHelper;
import app.orders.AppraiseFragment;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends RefreshFragment, which supplies arguments, activity, emptyLayout, refreshLayout,
 * autoRefresh, addFragment and showContent, since none of these are declared here.
 */
public class OrderDetailFragment3 extends RefreshFragment {

    @BindView(R.id.tvOrderStatus)
    public TextView tvOrderStatus;

    @BindView(R.id.tvZoneName)
    public TextView tvZoneName;

    @BindView(R.id.tvDelivery)
    public TextView tvDelivery;

    @BindView(R.id.tvLocation)
    public TextView tvLocation;

    @BindView(R.id.lLocation)
    public LinearLayout lLocation;

    @BindView(R.id.tvStoreName)
    public TextView tvStoreName;

    @BindView(R.id.tvStatus)
    public TextView tvStatus;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView; //订单包含

    @BindView(R.id.tvTotal)
    public TextView tvTotal;

    @BindView(R.id.line)
    public View line;

    @BindView(R.id.tvUseJf)
    public TextView tvUseJf;

    @BindView(R.id.lUseJf)
    public LinearLayout lUseJf;

    @BindView(R.id.lInvoice)
    public LinearLayout lInvoice;

    @BindView(R.id.tvInvoice)
    public TextView tvInvoice;

    @BindView(R.id.ivRight)
    public ImageView ivRight;

    @BindView(R.id.tvReal)
    public TextView tvReal;

    @BindView(R.id.mRecyclerTime)
    public RecyclerView mRecyclerTime;

    @BindView(R.id.tvLeaveMsg)
    public TextView tvLeaveMsg; //留言信息

    @BindView(R.id.lContent)
    public LinearLayout lContent;

    @BindView(R.id.btnOrderLeft)
    public Button btnOrderLeft;

    @BindView(R.id.btnRefund)
    public Button btnRefund;

    @BindView(R.id.btnOrderRight)
    public Button btnOrderRight;

    @BindView(R.id.lButton)
    public FrameLayout lButton;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_order_detail3;
    }

    @Override
    public int getTitleResId() {
        return R.string.order_detail;
    }

    /**
     * Opts in to events so that handleEvent can receive the CODE.ORDER_REFRESH posts that trigger
     * a reload.
     */
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Order from the last successful load; it is null before the first OK response and after
     * onDestroy, and every branch of onViewClicked and buildInfoTexts reads it.
     */
    private OrderEntity2.Order order;

    @Override
    public void initViews(View view) {

        // The flag is set before super.initViews runs, so it is already true during that call;
        // loadData is then called directly for the first fetch.
        autoRefresh = true;

        super.initViews(view);


        loadData();
    }

    @Override
    public void loadData() {

        // The caller must put the order number under "orderNo"; it is sent unchanged to the detail
        // request.
        String orderNo = arguments.getString("orderNo");

        // Only onSuccess acts here, and a response that AppUtils.isResponseOk rejects leaves the
        // views and order as they were.
        ApiRequests2.getOrderDetail(orderNo).enqueue(new ErrorLayoutCallback(emptyLayout) {
            @Override
            public void onSuccess(String response) {
                if (AppUtils.isResponseOk(response)) {
                    // The whole response is parsed into OrderDetailEntity2, and its data replaces
                    // any earlier order.
                    OrderDetailEntity2 entity = AppContext.getGson().fromJson(response, OrderDetailEntity2.class);
                    order = entity.getData();

                    String status = "";
                    // Each status sets the label, its colour, and which of the left (after-sale),
                    // right and refund-detail buttons show, with shStatus refining the choice.
                    // Values with no case, such as 0 or -1, fall to default and get the closed
                    // label; for example, status 2 with shStatus 1 hides left and right and shows
                    // only btnRefund.
                    switch (order.getStatus()) {
                        default:
                            status = "交易关闭";
                            tvOrderStatus.setTextColor(AppUtils.colorInfoText);
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setVisibility(View.GONE);
                            // In this branch btnRefund is changed only when shStatus is 2; any
                            // other value keeps its current visibility.
                            if (order.getShStatus() == 2)
                                btnRefund.setVisibility(View.VISIBLE);
                            break;

                        case 1:
                            tvOrderStatus.setTextColor(AppUtils.colorPrimary);

                            // shStatus 0 or -1 allows starting an after-sale request; any other
                            // value swaps the left button for the refund-detail button.
                            if (order.getShStatus() == 0 || order.getShStatus() == -1) {
                                btnOrderLeft.setVisibility(View.VISIBLE);
                                btnRefund.setVisibility(View.GONE);
                            } else {
                                btnOrderLeft.setVisibility(View.GONE);
                                btnRefund.setVisibility(View.VISIBLE);
                            }
                            btnOrderRight.setVisibility(View.GONE);
                            // AppHelper.appendAfterSaleStatusV2 receives the base label together
                            // with the whole order to build the final text.
                            status = AppHelper.appendAfterSaleStatusV2("备货中", order);
                            break;
                        case 4: //交易完成 没有按钮
                            status = "已完成";
                            tvOrderStatus.setTextColor(AppUtils.colorInfoText);
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setVisibility(View.GONE);
                            break;

                        case 3:
                            status = "已完成";
                            tvOrderStatus.setTextColor(AppUtils.colorInfoText);
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setVisibility(View.GONE);
                            if (order.getShStatus() == 2)
                                btnRefund.setVisibility(View.VISIBLE);
                            break;

                        case 2: //待自提
                            tvOrderStatus.setTextColor(AppUtils.colorPrimary);

                            // There are three outcomes: shStatus 0 or -1 shows left and right, 1
                            // shows only refund, and any other value shows right and refund.
                            if (order.getShStatus() == 0 || order.getShStatus() == -1) {
                                btnOrderLeft.setVisibility(View.VISIBLE);btnOrderRight.setVisibility(View.VISIBLE);btnRefund.setVisibility(View.GONE);
                            } else if(order.getShStatus() == 1){
                                btnOrderLeft.setVisibility(View.GONE);btnOrderRight.setVisibility(View.GONE);btnRefund.setVisibility(View.VISIBLE);
                            }else{
                                btnOrderLeft.setVisibility(View.GONE);btnOrderRight.setVisibility(View.VISIBLE);btnRefund.setVisibility(View.VISIBLE);
                            }

                            status = AppHelper.appendAfterSaleStatusV2("待自提", order);
                            break;
                    }

                    tvOrderStatus.setText(status);

                    // The store name is written only when getShopSj is present; otherwise
                    // tvStoreName keeps its previous text.
                    if (order.getShopSj() != null)
                        tvStoreName.setText(order.getShopSj().getCompany());

                    tvZoneName.setText(order.getZoneName());

                    // isZt 1 means self-pickup, so the pickup-address row is shown with
                    // getZtAddress; any other value means home delivery and hides that row.
                    if (order.getIsZt() == 1) { //配送
                        tvDelivery.setText("自提");
                        lLocation.setVisibility(View.VISIBLE);
                        tvLocation.setText(order.getZtAddress());
                    } else {
                        tvDelivery.setText("送货上门");
                        lLocation.setVisibility(View.GONE);
                    }

                    // A new adapter and layout manager are set on every load, so a reload replaces
                    // the product list instead of updating it.
                    BaseQuickAdapter<ShopEntity2.Product, BaseViewHolder> adapter =
                            new OrderProductAdapter(order.getOrderItemList());

                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                    mRecyclerView.setLayoutManager(layoutManager);


                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // getItem may yield null, and such clicks are ignored.
                            ShopEntity2.Product product = (ShopEntity2.Product) adapter.getItem(position);
                            if (product == null)
                                return;

                            // Opens the product page with the product and store ids; "show" is
                            // always true from here.
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", product.getProductId());
                            bundle.putInt("storeId", product.getStoreId());
                            bundle.putBoolean("show", true);
                            addFragment(new ProductDetailFragment3(), bundle);
                        }
                    });

                    mRecyclerView.setAdapter(adapter);


                    //订单状态为 交易关闭 的不支持开具发票
                    if (order.getStatus() == -1) {
                        tvInvoice.setText("交易关闭的订单不支持开发票");
                        lInvoice.setClickable(false);
                        ivRight.setVisibility(View.GONE);
                    } else if (order.getRealPay() == 0) {
                        tvInvoice.setText("实付金额为0的订单不支持开发票");
                        lInvoice.setClickable(false);
                        ivRight.setVisibility(View.GONE);
                    } else {
                        // Only this branch makes lInvoice clickable, which leads to the phone
                        // prompt in onViewClicked.
                        ivRight.setVisibility(View.VISIBLE);
                        lInvoice.setClickable(true);
                        tvInvoice.setText("补开发票");
                    }

                    // The points row and the divider view line show only when DateUtil.isZero says
                    // useJf is not zero; for example, useJf 50 shows "50".
                    if (!DateUtil.isZero(order.getUseJf())) {
                        tvUseJf.setText("" + order.getUseJf());
                        lUseJf.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                    } else {
                        lUseJf.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }


                    // Both amounts are concatenated after the yuan sign with no formatting, so the
                    // text follows each value's default string form.
                    tvTotal.setText("¥" + order.getTotalCharge());
                    tvReal.setText("¥" + order.getRealPay());


                    String content = order.getCustomerRemark();

                    // A blank remark hides the whole remark block, and tvLeaveMsg still gets the
                    // placeholder text.
                    if (DateUtil.isBlank(content)) {
                        lContent.setVisibility(View.GONE);
                        tvLeaveMsg.setText("无");
                    } else {
                        lContent.setVisibility(View.VISIBLE);
                        tvLeaveMsg.setText(content);
                    }



                    // The info list is rebuilt from the fresh order on each load through
                    // buildInfoTexts.
                    OrderInfoAdapter orderInfoAdapter = new OrderInfoAdapter(buildInfoTexts());

                    RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(activity);
                    mRecyclerTime.setLayoutManager(layoutManager1);
                    mRecyclerTime.setAdapter(orderInfoAdapter);

                    // Reached only on an OK response: this stops the refresh indicator (passing
                    // 1000) and then shows the content.
                    refreshLayout.finishRefresh(1000);
                    showContent();

                }
            }

            // An empty response is ignored, and the current views stay in place.
            @Override
            public void onEmptyResponse() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the loaded order before the base teardown runs.
        order = null;
        super.onDestroy();
    }

    @OnClick({R.id.lInvoice, R.id.btnOrderLeft, R.id.btnOrderRight, R.id.btnRefund})
    public void onViewClicked(View view) {
        // One bundle is created per click and filled only by the branch that uses it.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.lInvoice: //发票
                // Offers a call to the order's contact mobile, with a prompt to provide invoice
                // details; the row is clickable only when loadData allowed invoicing.
                AppHelper.callPhone(getActivity(), "请与客服联系，提供开票信息", order.getContactMobile());
                break;

            case R.id.btnOrderLeft: //申请售后
                // Passes the order number, the real pay as a double and the points used as an int
                // to the refund form.
                bundle.putString("orderNo", order.getOrderNo());
                bundle.putDouble("price", order.getRealPay());
                bundle.putInt("score", order.getUseJf());
                addFragment(new RefundFragment3(), bundle);
                break;
            case R.id.btnOrderRight: //立即支付    去评价 确认收货

                // The right button's action is chosen by order status; a status with no case does
                // nothing.
                switch (order.getStatus()) {
                    case 0: //待付款
                        // Wraps sn, order number and total charge into a serializable PayOrder for
                        // the payment-mode screen.
                        bundle.putSerializable("order", new PayOrder(order.getSn(), order.getOrderNo(), order.getTotalCharge()));
                        addFragment(new PayModeFragment(), bundle);
                        break;

                    case 2: //待自提
                        // Asks for confirmation first; only the confirm listener given here sends
                        // the confirm-receipt request.
                        DialogHelper.createConfirmCancelDialog(activity, "确认收货？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ApiRequests2.getYshOrder(order.getOrderNo()).enqueue(new ErrorLayoutCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        if (AppUtils.isResponseOk(response)) {
                                            BaseApplication.showToast("确认收货成功");
                                            // On success this posts ORDER_REFRESH, and this
                                            // fragment's handleEvent reloads on that code, so the
                                            // page redraws with the new status.
                                            EventPoster.post(CODE.ORDER_REFRESH);
                                        }
                                    }

                                    @Override
                                    public void onEmptyResponse() {

                                    }
                                });
                            }
                        }, null).show();
                        break;
                    case 3:
                        // Sends the store id, order number, store name and the serializable item
                        // list to the appraisal screen.
                        bundle.putInt("storeId",order.getStoreId());
                        bundle.putString("orderNo", order.getOrderNo());
                        bundle.putString("storeName", order.getShopSj().getCompany());
                        bundle.putSerializable("list", order.getOrderItemList());
                        addFragment(new AppraiseFragment(), bundle);
                        break;
                }
                break;
            case R.id.btnRefund:
                // The refund-detail screen needs only the order number.
                bundle.putString("orderNo", order.getOrderNo());
                addFragment(new RefundDetailFragment2(), bundle);
                break;
        }
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        // The base class handles the event first, then this fragment reloads on ORDER_REFRESH.
        super.handleEvent(eventCenter);

        if (eventCenter.getEventCode() == CODE.ORDER_REFRESH) {
            loadData();
        }
    }

    /**
     * Builds the rows for mRecyclerTime, tagged 1 to 4: the order number, the creation time when
     * present, the fixed online-payment text, and the receipt time when present. The list
     * therefore always has 2 to 4 entries; for example, an order with a creation time but no
     * receipt time gives three rows, tagged 1, 2 and 3.
     */
    private List<Text> buildInfoTexts() {
        List<Text> texts = new ArrayList<>();
        texts.add(new Text(1, order.getOrderNo()));

        // Times go through DateUtil.formatDateTimeSeconds only when non-null, so a missing time
        // drops its row.
        if(order.getCreateTime() != null)
            texts.add(new Text(2, DateUtil.formatDateTimeSeconds(order.getCreateTime())));


        texts.add(new Text(3, "在线支付"));

        if(order.getReceiptTime() != null)
        texts.add(new Text(4, DateUtil.formatDateTimeSeconds(order.getReceiptTime())));

        return texts;
    }

}
