/*
 * Paged bill list that is never cached and keeps its own page counter in pageNumber instead of
 * using the page passed to requestPage. isEmptyResponse parses the whole reply as a BillEntity,
 * stores its canPay flag and replaces items with the nested bill list. Tapping an unpaid bill,
 * which has status 0, opens the pay page with the bill type and canPay. Any other bill opens its
 * detail page by bid. The list reloads when the event bus delivers code 2562.
 */
package app.feature;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.BillEntity;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.fragment.BillDetailFragment2;
import com.privinor.wonderlife.fragment.PayFeeFragment;

import app.adapter.BillAdapter2;
import app.api.ApiRequests2;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseListFragment2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BillListFragment extends BaseListFragment2<BillEntity.Bill> {
    private boolean canPay;
    private int pageNumber;

    @Override
    public ViewHolderAdapter<BillEntity.Bill> createAdapter() {
        return new BillAdapter2(this);
    }

    @Override
    public void initViews(View contentView) {
        // Turned off before super.initViews runs.
        cacheEnabled = false;

        super.initViews(contentView);
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<BillEntity.Bill>>() {
        }.getType();
    }

    @Override
    public boolean isEmptyResponse(String data) {
        // Parses the whole reply rather than a "data" field and returns true once items has been
        // replaced. canPay is kept so a later tap can pass it on.
        BillEntity billEntity = AppContext.getGson().fromJson(data, BillEntity.class);
        canPay = billEntity.getData().isCanPay();
        items = billEntity.getData().getList().getList();
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Any error while reading the row or building the arguments is printed, and the tap does
        // nothing.
        try {
            BillEntity.Bill bill = adapter.getItem(position);
            Bundle args = new Bundle();
            args.putInt("type", bill.getType());
            if (bill.getStatus() == 0) {
                args.putBoolean("canPay", canPay);
                addFragment(new PayFeeFragment(), args);
            } else {
                args.putInt("id", bill.getBid());
                addFragment(new BillDetailFragment2(), args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleEvent(EventCenter event) {
        // Base handling runs first; only events with this code reload the list.
        super.handleEvent(event);

        if (event.getEventCode() == 2562)
            refresh();
    }

    @Override
    public void finishRequest() {
        super.finishRequest();

        // Moves the counter on after each finished request. A refresh sets it to 1, asks for page
        // 1 and leaves it at 2, so the next load asks for page 2.
        pageNumber++;
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);

        // A refresh starts counting again from page 1, whatever page the base passed in.
        if (isRefreshing)
            pageNumber = 1;

        ApiRequests2.getBills(pageNumber).enqueue(cacheHandler.getHandler());
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true lets handleEvent receive the bus events.
        return true;
    }
    
    @Override
    public int getTitleResId() {
    	return R.string.bill;
    }
}
