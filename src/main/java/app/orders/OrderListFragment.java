/*
 * Shows a paged list of orders filtered by the "status" argument. The list reloads whenever an
 * ORDER_REFRESH event arrives, which AppraiseFragment posts after a successful publish. Tapping a
 * row opens its detail page by order number. The share button in a row fetches the details of the
 * order's first product and opens a share dialog.
 */
package app.orders;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.OrderEntity2;
import com.privinor.wonderlife.bean.ProductEntity2;
import com.privinor.wonderlife.bean.ShopEntity2;
import com.privinor.wonderlife.fragment.shop.OrderDetailFragment3;

import app.adapter.OrderAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.dialog.ShareDialog2;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

public class OrderListFragment extends BaseRecyclerFragment<OrderEntity2.Order> {

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initViews(View view) {
        // Set before super.initViews so that load-more is on when the base class builds the list.
        loadMoreEnabled = true;
        super.initViews(view);
        hideTitleBar();

        // Registering lShare is what makes the child click listener below fire for that view.
        adapter.addChildClickViewIds(R.id.lShare);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    OrderEntity2.Order item = (OrderEntity2.Order)adapter.getItem(position);
                    // A null item ends the click with nothing shown.
                    if (item==null) {
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.lShare:
                            // Share the first product of the order
                            if (item.getOrderItemList().get(0) == null) {
                                BaseApplication.showToast("分享失败，请稍后再试");
                                return;
                            }
                            // The first item is cast to ShopEntity2.Product to read its product
                            // id, and null is passed as the second argument.
                            ApiRequests2.getProductDetailByNoKey(((ShopEntity2.Product) item.getOrderItemList().get(0)).getProductId(), null).enqueue(new ErrorLayoutCallback() {

                                @Override
                                public void onSuccess(String response) {
                                    // The share dialog is built only for an OK response; otherwise
                                    // nothing is shown.
                                    if (AppUtils.isResponseOk(response)) {
                                        ProductEntity2 entity = AppContext.getGson().fromJson(response, ProductEntity2.class);
                                        ShareDialog2 sd = new ShareDialog2(activity, entity.getData().getProduct());
                                        sd.show();
                                    }
                                }

                                @Override
                                public void onEmptyResponse() {

                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemSelected(int position, Object item) {
        OrderEntity2.Order item1=(OrderEntity2.Order)item;
        Bundle args=new Bundle();
        args.putString("orderNo", item1.getOrderNo());
        addFragment(new OrderDetailFragment3(), args);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new OrderAdapter(this);
    }

    @Override
    public void requestData(boolean init) {
        super.requestData(init);
        // The status argument is sent with each page so the server returns only matching orders.
        ApiRequests2.getOrders(page, arguments.getInt("status")).enqueue(dataCallback);
    }

    @Override
    public List<OrderEntity2.Order> parseResponse(String response) {
        OrderEntity2 entity=AppContext.getGson().fromJson(response, OrderEntity2.class);
        // A code other than 1 gives null instead of a list.
        if (entity.getCode()==1)
            return entity.getData().getList();
        return null;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        if (eventCenter.getEventCode() == CODE.ORDER_REFRESH) {
            // Reloads the list with init set to true.
            requestData(true);
        }
    }
}
