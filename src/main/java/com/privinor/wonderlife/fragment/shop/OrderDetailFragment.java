/*
 * Shows one shop order fetched by its order number and offers the actions that fit its state.
 * loadData requests the detail using the "orderNo" bundle argument and stores the result in order.
 * It then sets the status text and decides which order buttons and the refund-detail button show
 * and what they say. It also fills in the store and buyer details, the item list and the timeline
 * from buildTimeline. onViewClicked reads the same order field to pick an action for each state,
 * so it relies on an earlier successful load; cancel and confirm-receipt reload the order and
 * broadcast ORDER_REFRESH, and onEvent reloads whenever that code arrives.
 */
package com.privinor.wonderlife.fragment.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.privinor.wonderlife.base.fragments.BaseFragment2;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.OrderDetailEntity;
import com.privinor.wonderlife.bean.OrderEntity;
import com.privinor.wonderlife.bean.PayOrder;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.bean.Text;
import com.privinor.wonderlife.adapter.OrderItemAdapter;
import com.privinor.wonderlife.adapter.TimelineAdapter;
import com.privinor.wonderlife.api.ApiService;
import com.privinor.wonderlife.util.BadgeUtils;
import com.privinor.wonderlife.util.EventBusUtil;
import com.privinor.wonderlife.util.ResponseCallback;
import com.privinor.wonderlife.util.ResponseUtil;
import com.privinor.wonderlife.util.StringUtil;
import com.privinor.wonderlife.helper.ToastUtil;
import com.privinor.wonderlife.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragment extends BaseFragment2 {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvStoreMobile)
    TextView tvStoreMobile;
    @BindView(R.id.lCall)
    LinearLayout lCall;
    @BindView(R.id.tvLeaveMsg)
    TextView tvLeaveMsg;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerTime)
    RecyclerView mRecyclerTime;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.tvSendTime)
    TextView tvSendTime;
    @BindView(R.id.tvFinishTime)
    TextView tvFinishTime;
    @BindView(R.id.btnOrderLeft)
    Button btnOrderLeft;
    @BindView(R.id.btnOrderRight)
    Button btnOrderRight;
    @BindView(R.id.btnRefund)
    Button btnRefund;
    @BindView(R.id.lButton)
    FrameLayout lButton;

    /**
     * Latest order from loadData; it is null until the first successful response, and
     * buildTimeline and every click handler dereference it. The anonymous handlers read this field
     * at click time, so after a reload they see the newest order rather than the one current when
     * they were created.
     */
    private OrderEntity.Order order;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected int getTitleResId() {
        return R.string.order_detail;
    }

    /**
     * Builds the timeline rows as (code, text) pairs: code 5 with the order number and code 6 with
     * a fixed payment label always come first, then codes 1 to 4 for the create, pay, deliver and
     * finish times, each added only when that time is non-null. An order that was created and paid
     * but not yet delivered yields four rows in the order 5, 6, 1, 2.
     */
    private List<Text> buildTimeline() {
        List<Text> list = new ArrayList<>();

        list.add(new Text(5, order.getOrderNo()));
        list.add(new Text(6, "支付宝"));
        if (order.getCreateTime() != null)
            list.add(new Text(1, StringUtil.formatTime(order.getCreateTime())));

        if (order.getPayTime() != null)
            list.add(new Text(2, StringUtil.formatTime(order.getPayTime())));

        if (order.getDeliverTime() != null)
            list.add(new Text(3, StringUtil.formatTime(order.getDeliverTime())));

        if (order.getFinishTime() != null)
            list.add(new Text(4, StringUtil.formatTime(order.getFinishTime())));
        return list;
    }


    /**
     * Handles both order buttons; the action for each state must match the labels loadData gave
     * the buttons for that same state, so the two switches and loadData have to change together.
     */
    @OnClick({R.id.btnOrderLeft, R.id.btnOrderRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOrderLeft: //左按钮
                // Refund status -1 and order status 2 open the refund screen. Any other status does
                // nothing on the left button.
                switch (order.getRefundStatus() == -1 ? -1 : order.getStatus()) {
                    // Status 0 asks for confirmation, then cancels on the server; only a response
                    // that ResponseUtil accepts reloads, broadcasts and shows the toast, otherwise
                    // the page stays as it was.
                    case 0: //待付款
                        ConfirmDialog.create(mContext, "确认取消订单？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ApiService.cancelOrder(order.getOrderNo()).enqueue(new ResponseCallback() {
                                    @Override
                                    public void onSuccess(String httpResult) {
                                        if (ResponseUtil.isSuccess(httpResult)) {
                                            loadData();
                                            // onEvent below also reloads on this code, so the
                                            // broadcast can trigger a further loadData here
                                            // besides reaching any other listener.
                                            EventBusUtil.sendEvent(CODE.ORDER_REFRESH);
                                            ToastUtil.show("取消成功");
                                        }
                                    }

                                    @Override
                                    public void onEmptyResponse() {
                                    }
                                });
                            }
                        }, null).show();
                        break;
                    // The switch selector maps refund status -1 to -1 regardless of order status,
                    // so a failed refund can be retried from the left button; status 2 offers a
                    // refund while the order awaits receipt.
                    case -1:
                    case 2: //待收货
                        //退款
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", order.getOrderNo());
                        startFragment(new RefundFragment(), bundle);
                        break;
                }
                break;
            // The right button switches on order status alone; loadData hides it for refund
            // statuses -1, 1 and 2, so those states do not reach these cases from a visible
            // button.
            case R.id.btnOrderRight: //右按钮
                // One bundle serves every case that opens a screen; the confirm-receipt case
                // leaves it unused.
                Bundle bundle = new Bundle();
                switch (order.getStatus()) {
                    case 0: //待付款
                        // Status 0 opens payment with a PayOrder built from the order's sn, order
                        // number and total charge.
                        PayOrder payOrder = new PayOrder(order.getSn(), order.getOrderNo(), order.getTotalCharge());
                        bundle.putSerializable("order", payOrder);
                        startFragment(new PayModeFragment(), bundle);
                        break;
                    case 2: //待收货
                        // Confirms receipt after a prompt; as with cancel, only an accepted
                        // response reloads, toasts and broadcasts ORDER_REFRESH.
                        ConfirmDialog.create(mContext, "确认收货？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ApiService.confirmReceive(order.getOrderNo()).enqueue(new ResponseCallback() {
                                    @Override
                                    public void onSuccess(String httpResult) {
                                        if (ResponseUtil.isSuccess(httpResult)) {
                                            loadData();
                                            ToastUtil.show("确认收货成功");
                                            EventBusUtil.sendEvent(CODE.ORDER_REFRESH);
                                        }
                                    }

                                    @Override
                                    public void onEmptyResponse() {
                                    }
                                });
                            }
                        }, null).show();
                        break;
                    // For status 1 the refund action sits on the right button because loadData
                    // hides the left one in that state.
                    case 1: //待发货
                        //退款
                        bundle.putString("orderNo", order.getOrderNo());
                        startFragment(new RefundFragment(), bundle);
                        break;
                    case 3: //待评价
                        // The comment screen receives the store id, order number, store name and
                        // the order's item list; getStoreObj() is dereferenced here just as in
                        // loadData.
                        bundle.putInt("storeId", order.getStoreId());
                        bundle.putString("orderNo", order.getOrderNo());
                        bundle.putString("storeName", order.getStoreObj().getName());
                        bundle.putSerializable("list", order.getOrderItemList());
                        startFragment(new OrderCommentFragment(), bundle);
                        break;
                }
                break;
        }
    }

    /**
     * Fetches the order named by the "orderNo" bundle argument and rebuilds every view from it; it
     * runs on creation, after cancel or confirm, and on ORDER_REFRESH. A response that
     * ResponseUtil rejects returns early, leaving order, the refresh state and the shown content
     * as they were.
     */
    @Override
    protected void loadData() {
        ApiService.getOrderDetail(mBundle.getString("orderNo")).enqueue(new ResponseCallback(mLoadingView) {
            @Override
            public void onSuccess(String httpResult) {
                if (!ResponseUtil.isSuccess(httpResult)) return;
                OrderDetailEntity data = AppContext.getGson().fromJson(httpResult, OrderDetailEntity.class);

                // A non-zero refund status takes precedence over the order status for both the
                // label and the buttons. For example, refund status 1 with order status 2 shows
                // the in-refund label and hides both order buttons instead of the refund and
                // confirm-receipt pair. Refund values other than -1, 1 and 2 leave status empty
                // and the buttons as they were.
                order = data.getData();
                String status = "";
                if (order.getRefundStatus() != 0) {
                    switch (order.getRefundStatus()) {
                        // Refund status -1 keeps only the left button as a refund retry, which the
                        // -1 case in onViewClicked handles.
                        case -1:
                            btnOrderLeft.setVisibility(View.VISIBLE);
                            btnOrderLeft.setText("退款");
                            btnOrderRight.setVisibility(View.GONE);
                            status = "退款失败";
                            break;
                        case 1:
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setVisibility(View.GONE);
                            status = "退款中";
                            btnRefund.setVisibility(View.VISIBLE);
                            // The refund-detail listener is installed anew on each load and reads
                            // the order field when clicked.
                            btnRefund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNo", order.getOrderNo());
                                    startFragment(new RefundDetailFragment(), bundle);
                                }
                            });
                            break;
                        case 2:
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setVisibility(View.GONE);
                            status = "退款成功";
                            btnRefund.setVisibility(View.VISIBLE);
                            btnRefund.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNo", order.getOrderNo());
                                    startFragment(new RefundDetailFragment(), bundle);
                                }
                            });
                            break;
                    }
                } else
                    switch (order.getStatus()) {
                        case 0: //待付款
                            status = "待付款";
                            btnOrderLeft.setVisibility(View.VISIBLE);
                            btnOrderLeft.setText(StringUtil.getString(R.string.order_cancel));
                            btnOrderRight.setVisibility(View.VISIBLE);
                            btnOrderRight.setText("付款");
                            break;
                        case 2: //待收货
                            status = "待收货";
                            btnOrderLeft.setVisibility(View.VISIBLE);
                            btnOrderLeft.setText("退款");
                            btnOrderRight.setVisibility(View.VISIBLE);
                            btnOrderRight.setText("确认收货");
                            break;
                        case 1: //待发货
                            status = "待发货";
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setVisibility(View.VISIBLE);
                            btnOrderRight.setText("退款");
                            break;
                        case 3: //待评价
                            status = "待评价";
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setVisibility(View.VISIBLE);
                            btnOrderRight.setText("评价");
                            break;
                        case 4: //完成
                            status = "交易完成";
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setVisibility(View.GONE);
                            break;
                        default: //关闭
                            status = "订单关闭";
                            btnOrderLeft.setVisibility(View.GONE);
                            btnOrderRight.setVisibility(View.GONE);
                            break;
                    }

                tvOrderStatus.setText(status);
                tvStoreName.setText(order.getStoreObj().getName());
                // The store name opens the store screen with the store's id and name.
                tvStoreName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", order.getStoreId());
                        bundle.putString("name", order.getStoreObj().getName());
                        startFragment(new StoreFragment(), bundle);
                    }
                });
                // mobile is captured by the call listener below, so each reload installs a
                // listener holding that load's number.
                String mobile = order.getStoreObj().getContactPhone();
                tvStoreMobile.setText(mobile);
                lCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BadgeUtils.callPhone(getActivity(), "拨打商铺电话!", mobile);
                            }
                        }

                );

                // A new item adapter and layout manager are created on every load instead of
                // updating the previous ones.
                BaseQuickAdapter<StoreEntity.Product, BaseViewHolder> adapter = new OrderItemAdapter(order.getOrderItemList());
                RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
                mRecyclerView.setLayoutManager(manager);
                adapter.a(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item is looked up at click time, and a null item is ignored.
                        StoreEntity.Product item = (StoreEntity.Product) adapter.getItem(position);
                        if (item == null)
                            return;

                        // The product id arrives as a string and is parsed here; a non-numeric
                        // value makes Integer.parseInt throw NumberFormatException.
                        int productId = Integer.parseInt(item.getProductId());
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", productId);
                        bundle.putInt("storeId", item.getStoreId());
                        bundle.putBoolean("show", true);
                        startFragment(new ProductDetailFragment(), bundle);
                    }
                });
                mRecyclerView.setAdapter(adapter);

                // Both values are concatenated as the getters return them, with no number
                // formatting; a total amount of 3 gives "共3件商品".
                tvNum.setText("共" + order.getTotalAmount() + "件商品");
                tvTotal.setText("合计：￥" + order.getTotalCharge());

                tvName.setText(order.getUserName() + " " + order.getUserLinkPhone());
                tvAddress.setText(order.getUserAddress());
                String leaveMsg = order.getCustomerRemark();
                // When StringUtil.isEmpty reports the remark empty, a placeholder is shown instead
                // of a blank field.
                if (StringUtil.isEmpty(leaveMsg))
                    tvLeaveMsg.setText("无");
                else
                    tvLeaveMsg.setText(leaveMsg);

                // The timeline is rebuilt from the freshly loaded order; buildTimeline must run
                // after order is assigned.
                TimelineAdapter timelineAdapter = new TimelineAdapter(buildTimeline());
                mRecyclerTime.setLayoutManager(new LinearLayoutManager(mContext));
                mRecyclerTime.setAdapter(timelineAdapter);

                // Ends any pull-to-refresh, passing 1000, then shows the content; both happen only
                // on an accepted response.
                mRefreshLayout.finishRefresh(1000);
                showContent();
            }

            // An empty response is ignored, so the page keeps its previous state.
            @Override
            public void onEmptyResponse() {
            }
        })
        ;

    }

    /**
     * mShowLoading is set before super.onViewCreated, so any use of it during the base setup sees
     * true; the first load starts immediately afterwards.
     */
    @Override
    protected void onViewCreated(View v) {
        mShowLoading = true;
        super.onViewCreated(v);
        loadData();
    }

    /**
     * Reloads on ORDER_REFRESH, which this fragment also sends after cancelling or confirming
     * receipt; other codes go only to the base handler.
     */
    @Override
    protected void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        int eventCode = eventCenter.getEventCode();

        // 订单状态变化后刷新
        if (eventCode == CODE.ORDER_REFRESH) {
            loadData();
        }
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }
}
