/*
 * Shows a paged list of the user's praise or complaint records, the kind coming from the "type"
 * argument. Tapping a row opens ValuationDetailFragment with the record's id and the same type.
 */
package app.feature;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Valuation;

import app.adapter.ValuationAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseListFragment2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ValuationListFragment extends BaseListFragment2<Valuation> {

    private int type;

    @Override
    public ViewHolderAdapter<Valuation> createAdapter() {
        return new ValuationAdapter(this, type);
    }

    @Override
    public void initViews(View view) {
        // Read before super.initViews so that createAdapter, which hands type to ValuationAdapter,
        // sees it rather than 0 if the base class builds the adapter there.
        type = arguments.getInt("type");
        super.initViews(view);
        hideTitleBar();
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Valuation>>() {
        }.getType();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // There is no header view, so the row position indexes the adapter directly.
        Valuation valuation = adapter.getItem(i);
        Bundle bundle = new Bundle();
        bundle.putInt("id", valuation.getId());
        // The type is passed on so the detail screen picks the matching praise or complaint title.
        bundle.putInt("type", type);
        addFragment(new ValuationDetailFragment(), bundle);
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);
        // Both the page and the kind are sent, so each tab pages its own records.
        ApiRequests2.getMyAppraisalList(page, type).enqueue(cacheHandler.getHandler());
    }

    @Override
    public int getTitleResId() {
        return R.string.valuation;
    }

}
