/*
 * Shows the order confirmation screen for one order. initViews reads the order id from the
 * arguments and adds a header with the receiver name, mobile and address taken from preferences.
 * requestData asks preCreateOrderByJson for the order preview, and parseResponse flattens its
 * stores into list rows and shows the payable total. Pressing confirm gathers each store's remark
 * from the on-screen rows and passes them, with the receiver fields and the total, as a PayOrder
 * to PayModeFragment. totalPrice and the receiver fields are the state shared between loading and
 * confirming, and an ORDER_REFRESH event reloads the preview.
 */
package com.privinor.wonderlife.fragment.shop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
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

import app.adapter.ProductAdapter2;
import app.api.ApiRequests2;
import app.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmFragment extends BaseRecyclerFragment {

    @BindView(R.id.tvTotal)
    public TextView tvTotal;
    @BindView(R.id.btnConfirm)
    public Button btnConfirm;
    /**
     * Order id from the "order" argument; it is sent with the preview request and copied into the
     * PayOrder on confirm.
     */
    private String orderId;
    private double totalPrice;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_order_confirm;
    }

    @Override
    public int getTitleResId() {
        return R.string.order_confirm;
    }

    public OrderConfirmFragment() {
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
        // Kept in fields so the header and the PayOrder built on confirm use the same values.
        receiverName = BaseApplication.getPrefStringOrEmpty("name");
        receiverMobile = BaseApplication.getPrefStringOrEmpty("mobile");
        receiverAddress = BaseApplication.getPrefStringOrEmpty("address");
        tvName.setText(String.format("%s %s", receiverName, receiverMobile));
        tvAddress.setText(receiverAddress);
        // The header takes adapter position 0, which is why row lookups elsewhere add
        // getHeaderLayoutCount() to a data index.
        adapter.addHeaderView(viewAddress);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ProductAdapter2(null);
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // Cleared before each request, so a response that parseResponse does not accept leaves the
        // total at 0 rather than at the previous amount.
        totalPrice = 0;
        ApiRequests2.preCreateOrderByJson(orderId).enqueue(dataCallback);
    }

    /**
     * Blocks a second confirm while one is being handled; it is reset on both the normal path and
     * the exception path so the button works again afterwards.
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
            for (int i = 0; i < listItems.size(); i++) {
                MultiItemEntity listItem = listItems.get(i);
                // item type 2: delivery row holding the remark input
                if (listItem.getItemType() == 2) {
                    ProductDeliveryTitle deliveryTitle = (ProductDeliveryTitle) listItem;
                    // Data index i maps to adapter position header count + i, so with the one
                    // address header, data index 4 is adapter position 5. findViewByPosition gives
                    // null for a row that is not laid out, for example one scrolled off screen,
                    // and that store then gets an empty remark.
                    View row = layoutManager.findViewByPosition(adapter.getHeaderLayoutCount() + i);
                    String remarkText = "";
                    if (row != null) {
                        EditText etRemark = row.findViewById(R.id.etRemark);
                        remarkText = etRemark.getText().toString();
                    }
                    remarks.add(new Remark(deliveryTitle.getId(), remarkText));
                }
            }
            // The remarks travel as one JSON array string inside PayOrder, with one entry per
            // delivery row in list order.
            String remark = AppContext.getGson().toJson(remarks);
            PayOrder payOrder = new PayOrder(remark, orderId, receiverName, receiverAddress, receiverMobile, totalPrice);
            Bundle bundle = new Bundle();
            bundle.putSerializable("order", payOrder);
            addFragment(new PayModeFragment(), bundle);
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
            // Each store adds a title row, then its products, then a delivery row with its id,
            // default freight and store total, so two stores with three products each give 10
            // rows.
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
        // Reloads the preview, which resets totalPrice and reads it again.
        if (eventCenter.getEventCode() == CODE.ORDER_REFRESH) {
            requestData(true);
        }
    }
}
