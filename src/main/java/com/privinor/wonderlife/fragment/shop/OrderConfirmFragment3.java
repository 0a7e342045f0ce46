/*
 * Shows the order confirmation list for a product order and submits it. requestData loads the
 * pre-created order, which parseResponse turns into a store title row, its product rows and a
 * delivery row. A second request loads pickup point names into pickupPoints. Child clicks on rows
 * either switch between the delivery row's two amounts or open a pickup point chooser. The confirm
 * button reads values back from the row views, creates the order, and then either starts Alipay
 * payment or sends message 100 to the handler, which clears the cart and opens the success screen.
 * The submitting flag blocks repeated submits until a failure path or message 101 clears it.
 */
package com.privinor.wonderlife.fragment.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.FeeEntity;
import com.privinor.wonderlife.bean.OrderConfirmEntity2;
import com.privinor.wonderlife.bean.ProductCategoryTitle;
import com.privinor.wonderlife.bean.ProductDeliveryTitle2;
import com.privinor.wonderlife.bean.ZtEntity;

import app.core.AppSettings;
import app.adapter.ProductSelectAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.dialog.DialogHelper;
import app.pay.AlipayHelper;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;
import app.util.HandlerDelegate;
import app.util.ResponseCallback;
import app.util.ShoppingCart;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler fragment whose adapter data and visible row views together hold the order form; values
 * are read back from the views, not from the data items.
 */
public class OrderConfirmFragment3 extends BaseRecyclerFragment {

    /**
     * Delivery row built by parseResponse; the switch toggle reads its real-pay and total amounts
     * from it.
     */
    private ProductDeliveryTitle2 deliveryTitle;

    @BindView(R.id.tvTotal)
    public TextView tvTotal;
    @BindView(R.id.btnConfirm)
    public Button btnConfirm;

    private int productId;
    private int orderId;
    private String order;
    /**
     * Amount shown in tvTotal and sent as the pay amount when creating the order; it also goes to
     * the success screen.
     */
    private double payAmount;
    private String userName;
    private String userMobile;
    private String userAddress;

    /**
     * With 1 the text of the pickup row's location view is sent; with 0 no pickup point is sent.
     */
    private int deliveryType = 1;
    /**
     * Names shown in the pickup dialog, filled by the getZtOrders callback; null until that
     * callback succeeds.
     */
    private String[] pickupPoints;
    private HandlerDelegate handler;
    /**
     * True from a confirm tap until a failure path or message 101; taps in between return at once.
     */
    private boolean submitting=false;

    @Override
    public void initViews(View view) {
        productId = arguments.getInt("productId");
        // orderId comes from the "usePrice" argument and is passed as the last createOrderWithJf
        // parameter.
        orderId = arguments.getInt("usePrice");
        order = arguments.getString("order");
        super.initViews(view);

        // Profile values from preferences, sent unchanged as the recipient name, address and
        // mobile.
        userName = BaseApplication.getPrefStringOrEmpty("name");
        userMobile = BaseApplication.getPrefStringOrEmpty("mobile");
        userAddress = BaseApplication.getPrefStringOrEmpty("address");

        // Both ids must be registered with BaseQuickAdapter for the child click listener below to
        // receive their clicks.
        adapter.addChildClickViewIds(R.id.lLocation);
        adapter.addChildClickViewIds(R.id.switch1);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {
                if (view.getId() == R.id.switch1) {
                    // Layout positions count header views but the callback position does not, so
                    // the header count is added; e.g. one header and data position 2 gives layout
                    // position 3.
                    SwitchCompat s = (SwitchCompat) layoutManager.findViewByPosition(OrderConfirmFragment3.this.adapter.getHeaderLayoutCount() + position)
                            .findViewById(R.id.switch1);

                    ((TextView) layoutManager.findViewByPosition(OrderConfirmFragment3.this.adapter.getHeaderLayoutCount() + position)
                            .findViewById(R.id.tvScoreText)).setText(
                            AppHelper.buildDeliveryTitle(s.isChecked(), deliveryTitle));

                    // E.g. total 50 and real pay 45: checked shows "应付：¥45.0", unchecked
                    // "应付：¥50.0", because the double is appended with its decimal.
                    if (s.isChecked()) {
                        payAmount = deliveryTitle.getRealPay();
                    } else {
                        payAmount = deliveryTitle.getTotal();
                    }

                    tvTotal.setText("应付：¥" + payAmount);
                }

                if (view.getId() == R.id.lLocation) {
                    // Choosing is only offered when there is more than one pickup point
                    if (pickupPoints == null || pickupPoints.length <= 1) {
                        return;
                    }

                    // Captured as final so the dialog callback can write the chosen name; only the
                    // displayed text changes, and onViewClicked later reads it back.
                    final TextView textView = (TextView) layoutManager.findViewByPosition(position + OrderConfirmFragment3.this.adapter.getHeaderLayoutCount())
                            .findViewById(R.id.tvLocation);

                    DialogHelper.createListDialog(getActivity(), "自提点", pickupPoints,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    textView.setText(pickupPoints[which]);
                                }
                            }).show();
                }
            }
        });

        // Message 100 means the order needs no further payment step and goes to the success
        // screen; 101 only re-enables submission. The same handler is handed to AlipayHelper.
        handler = new HandlerDelegate(new HandlerDelegate.MessageListener() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        try {
                            // The cart is cleared before the paid amount is passed to
                            // PaySuccessFragment3 under "total".
                            ShoppingCart.getInstance().reset();
                            Bundle bundle = new Bundle();
                            bundle.putDouble("total", payAmount);
                            switchFragment(new PaySuccessFragment3(), bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101:
                        submitting=false;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ProductSelectAdapter(null);
    }

    @Override
    public void requestData(boolean pullToRefresh) {
        super.requestData(pullToRefresh);

        // Both requests are enqueued together, so parseResponse may run before or after
        // pickupPoints is set, and it hands the title row whatever value is current then.
        ApiRequests2.preCreateOrder(productId, order,AppSettings.getHouseCode()).enqueue(dataCallback);
        ApiRequests2.getZtOrders().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // If the check fails, pickupPoints keeps its previous value.
                if (AppUtils.checkResponse(response, false)) {

                    ZtEntity data = AppContext.getGson().fromJson(response, ZtEntity.class);

                    // A missing or empty list falls back to one default point, whose length of 1
                    // makes the location click return without a dialog.
                    if(data.getData()==null || data.getData().size()==0){
                        pickupPoints = new String[]{"物业服务中心"};
                    } else {

                        ArrayList<ZtEntity.Data> ztList = data.getData();
                        pickupPoints = new String[ztList.size()];

                        for (int i = 0; i < ztList.size(); i++) {
                            pickupPoints[i] = ztList.get(i).getName();
                        }
                    }
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    @OnClick(R.id.btnConfirm)
    public void onViewClicked() {
        try {

            // Guards against double submission; the empty-response, error and exception branches
            // below reset the flag.
            if(submitting)return;
            submitting=true;
            List list = adapter.getData();

            String notes = null, pickUpPoint = null;

            // Collects the pickup point from type 0 rows and the remark from type 2 rows; a later
            // matching row overwrites an earlier value.
            for (int i = 0; i < list.size(); i++) {
                MultiItemEntity item = (MultiItemEntity) list.get(i);
                // A row scrolled off screen has no view, so it adds no pickup point or remark.
                View row = layoutManager.findViewByPosition(adapter.getHeaderLayoutCount() + i);

                if (item.getItemType() == 0) {
                    if (deliveryType == 0 || row == null) {
                        pickUpPoint = null;
                    } else {
                        pickUpPoint = ((TextView) row.findViewById(R.id.tvLocation)).getText().toString();
                    }
                }

                if (item.getItemType() == 2 && row != null) {
                    notes = ((EditText) row.findViewById(R.id.etRemark)).getText().toString();
                }
            }

            // Points to use and to give back come from the third data item cast to the delivery
            // row type; if the cast fails, the catch clears submitting.
            ProductDeliveryTitle2 title = (ProductDeliveryTitle2) list.get(2);

            int useJf = title.getUseJf();
            int backJf = title.getBackJf();

            ApiRequests2.createOrderWithJf(notes, order, userName, userAddress, userMobile, payAmount,deliveryType, pickUpPoint,backJf,useJf,orderId).enqueue(new ErrorLayoutCallback() {
                @Override
                public void onEmptyResponse() {
                    submitting=false;
                }

                @Override
                public void onSuccess(String response) {
                    if (AppUtils.isResponseOk(response)) {

                        FeeEntity bean = AppContext.getGson().fromJson(response, FeeEntity.class);
                        // needPay 1 starts Alipay with the returned data; any other value treats
                        // the order as settled and sends message 100.
                        if (bean.getData().getNeedPay() == 1) {
                            AlipayHelper helper = new AlipayHelper(getNavigator(), handler);
                            helper.pay(bean.getData());
                        } else {
                            handler.sendEmptyMessage(100);
                        }

                    } else {
                        submitting=false;
                        // Event 2568 returns through handleEvent and reloads the confirmation
                        // data.
                        EventPoster.post(2568);
                    }
                }
            });
        }catch (Exception e) {
            submitting = false;
            e.printStackTrace();
        }

    }

    /**
     * Selecting an item has no effect on this screen.
     */
    @Override
    public void onItemSelected(int position, Object item) {

    }

    @Override
    public List parseResponse(String response) {
        // An empty list is returned unless code is 1.
        OrderConfirmEntity2 bean = AppContext.getGson().fromJson(response, OrderConfirmEntity2.class);

        List list = new ArrayList();
        if (bean.getCode() == 1) {

            OrderConfirmEntity2.Data data = bean.getData();

            // payAmount starts at the real pay amount, whatever state the switch row is later
            // drawn in.
            payAmount = data.getPayInfo().getRealPay();

            List<OrderConfirmEntity2.StoreList> stores = data.getStoreList();
            // Only the first store is shown; its product list feeds both the title's sub-items and
            // the flat rows after it.
            OrderConfirmEntity2.StoreList store = stores.get(0);
            ProductCategoryTitle title;
            // Title text is the company of the first entry, or empty when the list is empty.
            if(DateUtil.isEmptyList(data.getSjList())){
                title =  new ProductCategoryTitle("");
            }else {
                title =  new ProductCategoryTitle(((OrderConfirmEntity2.Sj) data.getSjList().get(0)).getCompany());
            }

            title.setSubItems(store.getProductList());
            title.setZts(pickupPoints);
            // Rows are added as title, products, then delivery row; onViewClicked locates rows by
            // these positions and item types.
            list.add(title);
            list.addAll(store.getProductList());

            // Only 1 enables point use; the give-back flag below follows the same rule.
            boolean canUseJf = data.getCanUseJfBuy() == 1 ? true : false;

            deliveryTitle = new ProductDeliveryTitle2(store.getTotalPrice(), canUseJf, data.getIsBackJf() == 1 ? true : false,data.getPayInfo());
            list.add(deliveryTitle);

            // The total view is updated here, during parsing, so it matches the freshly loaded
            // amount.
            tvTotal.setText("应付：¥" + payAmount);
        }
        return list;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Posted when creating the order fails; reload the confirmation data
        if (eventCenter.getEventCode() == 2568) {
            requestData(true);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_order_confirm3;
    }

    @Override
    public int getTitleResId() {
        return R.string.order_confirm;
    }

    /**
     * Registers for the event bus so handleEvent receives event 2568.
     */
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
