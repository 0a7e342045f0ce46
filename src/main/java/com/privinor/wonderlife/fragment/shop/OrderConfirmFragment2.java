/*
 * Shows an order confirmation screen that also lets the buyer choose home delivery or pickup.
 * requestData starts two requests. preCreateOrderByJson returns the order preview, which
 * parseResponse turns into store title, product and delivery rows plus the payable total.
 * getZtOrders returns the pickup points, which fill deliveryModeNames and pickupLocationNames.
 * Taps on a row's mode or location area open list dialogs that update that row's views and the
 * fragment-wide deliveryModeIndex. On confirm, the remarks, the mode index and the chosen pickup
 * location are read back from the visible rows and passed with the receiver details and total as a
 * PayOrder to PayModeFragment2, and an ORDER_REFRESH event repeats both requests.
 */
package com.privinor.wonderlife.fragment.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.OrderConfirmEntity;
import com.privinor.wonderlife.bean.PayOrder;
import com.privinor.wonderlife.bean.ProductCategoryTitle;
import com.privinor.wonderlife.bean.ProductDeliveryTitle;
import com.privinor.wonderlife.bean.Remark;
import com.privinor.wonderlife.bean.ZtEntity;

import app.adapter.ProductCartAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.dialog.DialogHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmFragment2 extends BaseRecyclerFragment {

    @BindView(R.id.tvTotal)
    public TextView tvTotal;
    @BindView(R.id.btnConfirm)
    public Button btnConfirm;
    private String orderId;
    private double totalPrice;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
    //0：送货上门，1：自提
    private int deliveryModeIndex = 0;
    /**
     * Holds one entry (home delivery only) or two (home delivery, pickup) once getZtOrders
     * succeeds; until then it is null, and mode taps do nothing.
     */
    private String[] deliveryModeNames;
    /**
     * Pickup point names in response order; set only when the pickup list is non-empty, so it
     * stays null if no points came back.
     */
    private String[] pickupLocationNames;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_order_confirm;
    }

    @Override
    public int getTitleResId() {
        return R.string.order_confirm;
    }

    public OrderConfirmFragment2() {
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initViews(View root) {
        // Read before super.initViews so the id is already set if the base class starts a load
        // from there.
        orderId = arguments.getString("order");
        super.initViews(root);
        View viewAddress = getLayoutInflater().inflate(R.layout.header_order_address, (ViewGroup) root, false);
        TextView tvName = viewAddress.findViewById(R.id.tvName);
        TextView tvAddress = viewAddress.findViewById(R.id.tvAddress);
        receiverName = BaseApplication.getPrefStringOrEmpty("name");
        receiverMobile = BaseApplication.getPrefStringOrEmpty("mobile");
        receiverAddress = BaseApplication.getPrefStringOrEmpty("address");
        tvName.setText(String.format("%s %s", receiverName, receiverMobile));
        tvAddress.setText(receiverAddress);
        adapter.addHeaderView(viewAddress);
        // Both ids are registered so that taps on those views reach the child click listener set
        // below.
        adapter.addChildClickViewIds(R.id.lMode);
        adapter.addChildClickViewIds(R.id.lLocation);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {

                // position is used as a data index, and the header count is added to reach the row
                // view, so with one header a tap on data row 3 reads the view at adapter position
                // 4.
                switch (view.getId()) {
                    case R.id.lMode:
                        // With fewer than two modes there is nothing to choose, whether the pickup
                        // request has not answered yet or it returned no points, so the tap is
                        // ignored.
                        if (deliveryModeNames == null || deliveryModeNames.length < 2) {
                            return;
                        }
                        // 修改配送方式
                        final TextView tvLocation = layoutManager.findViewByPosition(adapter.getHeaderLayoutCount() + position)
                                .findViewById(R.id.tvLocation);
                        final TextView tvMode = layoutManager.findViewByPosition(adapter.getHeaderLayoutCount() + position)
                                .findViewById(R.id.tvMode);
                        final LinearLayout lLocation = layoutManager.findViewByPosition(adapter.getHeaderLayoutCount() + position)
                                .findViewById(R.id.lLocation);
                        final View lineZt = layoutManager.findViewByPosition(position + adapter.getHeaderLayoutCount())
                                .findViewById(R.id.lineZt);
                        DialogHelper.createListDialog(getActivity(), "配送方式", deliveryModeNames,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tvMode.setText(deliveryModeNames[which]);
                                        // One index serves the whole fragment, so the mode sent
                                        // with the PayOrder is whichever was chosen last in any
                                        // row.
                                        deliveryModeIndex = which;
                                        // Choice 0 is home delivery and hides the pickup divider
                                        // and location row. Any other choice shows them and, if
                                        // the location is blank, fills in the first pickup point,
                                        // so choosing "自提" shows pickupLocationNames[0] until the
                                        // user changes it.
                                        switch (which) {
                                            case 0:
                                                lineZt.setVisibility(View.GONE);
                                                lLocation.setVisibility(View.GONE);
                                                break;
                                            default:
                                                if (DateUtil.isBlank(tvLocation.getText().toString())) {
                                                    // pickupLocationNames has at least one entry here,
                                                    // because a second mode exists only when the pickup
                                                    // list was non-empty.
                                                    tvLocation.setText(pickupLocationNames[0]);
                                                }
                                                lineZt.setVisibility(View.VISIBLE);
                                                lLocation.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    case R.id.lLocation:
                        // 选择自提点
                        final TextView tvLocation2 = layoutManager.findViewByPosition(position + adapter.getHeaderLayoutCount())
                                .findViewById(R.id.tvLocation);
                        DialogHelper.createListDialog(getActivity(), "自提点", pickupLocationNames,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only this row's text changes; the chosen location is
                                        // read back from this TextView on confirm.
                                        tvLocation2.setText(pickupLocationNames[which]);
                                    }
                                }).show();
                        break;
                }
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ProductCartAdapter(null);
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // Cleared before each request, so a response that parseResponse does not accept leaves the
        // total at 0 rather than at the previous amount.
        totalPrice = 0;
        ApiRequests2.preCreateOrderByJson(orderId).enqueue(dataCallback);
        // Runs alongside the preview request, so the two responses may arrive in either order;
        // mode taps stay ignored until this one has set deliveryModeNames.
        ApiRequests2.getZtOrders().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // A response that fails checkResponse leaves both arrays as they were.
                if (AppUtils.checkResponse(response, false)) {
                    ZtEntity ztEntity = AppContext.getGson().fromJson(response, ZtEntity.class);
                    List<ZtEntity.Data> data = ztEntity.getData();
                    if (data == null || data.size() == 0) {
                        //只有送货上门，没有自提
                        deliveryModeNames = new String[]{"送货上门"};
                    } else {
                        //送货上门，加上自提点
                        deliveryModeNames = new String[]{"送货上门", "自提"};
                        // One name per pickup point, so three points give a three-entry list for
                        // the location dialog.
                        pickupLocationNames = new String[data.size()];
                        for (int i = 0; i < data.size(); i++) {
                            pickupLocationNames[i] = data.get(i).getName();
                        }
                    }
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    /**
     * Blocks a second confirm while one is being handled; it is reset on both the normal path and
     * the exception path.
     */
    private boolean submitting = false;

    @OnClick(R.id.btnConfirm)
    public void onViewClicked() {
        try {
            if (submitting) {
                return;
            } else {
                submitting = true;
            }
            List<Remark> remarks = new ArrayList<>();
            List<MultiItemEntity> listItems = adapter.getData();
            // This stays null for home delivery. For pickup it becomes the tvLocation text of the
            // last type-0 row seen whose location is not blank.
            String mode = null;
            for (int i = 0; i < listItems.size(); i++) {
                MultiItemEntity listItem = listItems.get(i);
                // item type 0: row holding the pickup location
                if (listItem.getItemType() == 0) {
                    // When the index is 0, or the row is scrolled off screen, the row view is not
                    // read, so this row gives no location.
                    View locationRow = layoutManager.findViewByPosition(adapter.getHeaderLayoutCount() + i);
                    String location = deliveryModeIndex == 0 || locationRow == null ? null : ((TextView) locationRow
                            .findViewById(R.id.tvLocation)).getText().toString();
                    if (location != null && !DateUtil.isBlank(location)) {
                        mode = location;
                    }
                }
                // item type 2: delivery row holding the remark input
                if (listItem.getItemType() == 2) {
                    ProductDeliveryTitle deliveryTitle = (ProductDeliveryTitle) listItem;
                    // Same header offset as above. A delivery row that is not laid out gives null,
                    // and that store's remark is then empty.
                    View row = layoutManager.findViewByPosition(adapter.getHeaderLayoutCount() + i);
                    String remarkText = "";
                    if (row != null) {
                        EditText etRemark = row.findViewById(R.id.etRemark);
                        remarkText = etRemark.getText().toString();
                    }
                    remarks.add(new Remark(deliveryTitle.getId(), remarkText));
                }
            }
            // The remarks travel as one JSON array string, one entry per delivery row in list
            // order.
            String remark = AppContext.getGson().toJson(remarks);
            // Index 0 with a null mode means home delivery. With index 1, mode holds a location
            // name, or null when no visible row had one.
            PayOrder payOrder = new PayOrder(remark, orderId, receiverName, receiverAddress, receiverMobile,
                    totalPrice, deliveryModeIndex, mode);
            Bundle bundle = new Bundle();
            bundle.putSerializable("order", payOrder);
            addFragment(new PayModeFragment2(), bundle);
            submitting = false;
        } catch (Exception e) {
            submitting = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(int position, Object object) {
    }

    @Override
    public List parseResponse(String response) {
        OrderConfirmEntity orderConfirmEntity = AppContext.getGson().fromJson(response,
                OrderConfirmEntity.class);
        List list = new ArrayList();
        // Only code 1 yields rows; any other code returns an empty list and leaves totalPrice and
        // tvTotal untouched.
        if (orderConfirmEntity.getCode() == 1) {
            OrderConfirmEntity.Data data = orderConfirmEntity.getData();
            totalPrice = data.getAllPrice();
            tvTotal.setText(String.format("应付：¥%s", totalPrice));
            // Each store adds a title row, then its products, then a delivery row, so two stores
            // with three products each give 10 rows.
            for (int j = 0; j < data.getStoreList().size(); j++) {
                OrderConfirmEntity.StoreList storeList = data.getStoreList().get(j);
                ProductCategoryTitle productCategoryTitle = new ProductCategoryTitle(storeList.getName());
                productCategoryTitle.setSubItems(storeList.getProductList());
                list.add(productCategoryTitle);
                list.addAll(storeList.getProductList());
                list.add(new ProductDeliveryTitle(storeList.getId(),
                        storeList.getDefaultFreight().doubleValue(), storeList.getTotalPrice()));
            }
        }
        return list;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Repeats both the preview and the pickup point requests.
        if (eventCenter.getEventCode() == CODE.ORDER_REFRESH) {
            requestData(true);
        }
    }
}
