/*
 * Shows a paged list of exchange records from getExchangeRecords, drawn by PointRewardAdapter with
 * prices shown. Tapping a row opens ProductDetailFragment with id arguments built from that item.
 */
package app.points;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.ProductListEntity;
import com.privinor.wonderlife.fragment.point.ProductDetailFragment;

import app.adapter.PointRewardAdapter;
import app.api.ApiRequests2;
import app.util.NavHelper;

import java.util.List;

public class ExchangeListFragment extends BaseRecyclerFragment<ProductListEntity.List> {

    /**
     * Never changed in this class, so the adapter is always created with prices shown.
     */
    private boolean showPrice=true;

    @Override
    public int getTitleResId() {
        return R.string.exchange_list;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public void onItemSelected(int position, Object item) {
        // createIdArgs builds the bundle from the tapped item, so the detail page opens for that
        // record.
        NavHelper.openFragmentWithBundle(activity, ProductDetailFragment.class, createIdArgs(item));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new PointRewardAdapter(showPrice);
    }

    @Override
    public void requestData(boolean init) {
        super.requestData(init);
        // page is kept by the base class, and the response is handled by its shared dataCallback.
        ApiRequests2.getExchangeRecords(page).enqueue(dataCallback);
    }

    @Override
    public List<ProductListEntity.List> parseResponse(String response) {
        // The response must contain data and a list; a body without them throws here.
        return AppContext.getGson().fromJson(response, ProductListEntity.class).getData().getList();
    }
}
