/*
 * Shows the refund records of one order as a list below a header with the order details. initViews
 * reads the order number before the base setup and then adds the header. requestData fetches
 * records for that order, and parseResponse both fills the header and returns the record rows. A
 * REFRESH event on the event bus triggers a new request.
 */
package app.orders;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.RefundEntity;
import com.privinor.wonderlife.view.ViewRefundHeader;

import app.adapter.RefundRecordAdapter;
import app.api.ApiRequests2;

import java.util.List;

public class RefundDetailFragment extends BaseRecyclerFragment {

    private String orderNo;
    private ViewRefundHeader refundHeader;

    @Override
    public void initViews(View v) {
        // Read before super.initViews so orderNo is set for any request made during or after the
        // base setup.
        orderNo = arguments.getString("orderNo");
        super.initViews(v);
        // Created after super.initViews because adapter is used right after it and comes from the
        // base class setup.
        refundHeader = new ViewRefundHeader(activity);
        adapter.addHeaderView(refundHeader);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new RefundRecordAdapter();
    }

    @Override
    public void onItemSelected(int position, Object object) {

    }

    @Override
    public void requestData(boolean showDialog) {
        super.requestData(showDialog);
        ApiRequests2.getRefundRecords(orderNo).enqueue(dataCallback);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_event_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.refund_detail;
    }

    @Override
    public List parseResponse(String s) {
        RefundEntity entity = AppContext.getGson().fromJson(s, RefundEntity.class);
        // The guard skips the header while it is still null, but the record rows are returned
        // either way.
        if(refundHeader != null)
            refundHeader.setOrderInfo(orderNo, entity.getData());
        return entity.getData().getRecord();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Only REFRESH reloads, with the dialog shown. Other codes are left to the base handler.
        if(eventCenter.getEventCode() == CODE.REFRESH){
            requestData(true);
        }
    }
}
