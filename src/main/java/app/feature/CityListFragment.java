/*
 * City picker built on the recycler base, which loads the whole list from the "cityList" URL in
 * one request. Replies come back through an ErrorLayoutCallback bound to mErrorLayout. An empty
 * reply shows the network-error layout, plus the error footer on a refresh. A reply that passes
 * isResponseOk has its "data" array parsed into City objects and shown, and the refresh is then
 * finished. Choosing a city opens ZoneListFragment with that city's name as its argument.
 */
package app.feature;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.City;
import com.privinor.wonderlife.view.EmptyLayout;

import app.adapter.CityAdapter;
import app.api.ApiRequests2;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityListFragment extends BaseRecyclerFragment {

    @Override
    public BaseQuickAdapter createAdapter() {
        return new CityAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);

        // isRefresh is used inside the anonymous callback, so the parameter has to stay
        // unassigned.
        ApiRequests2.getUrl("cityList").enqueue(new ErrorLayoutCallback(mErrorLayout) {
            @Override
            public void onEmptyResponse() {
                try {
                    CityListFragment.this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    // The error footer is set only for a refresh.
                    if (isRefresh)
                        setFooterType(FOOTER_TYPE_NET_ERROR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String content) {
                try {
                    // A response failing isResponseOk leaves the list as it is. The error layout
                    // changes only when no data is shown yet.
                    if (!AppUtils.isResponseOk(content)) {
                        if (adapter.getData().isEmpty())
                            CityListFragment.this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        return;
                    }

                    showData(parseResponse(content));
                    // The refresh indicator is finished only here, after the data has been shown.
                    mRefreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public List parseResponse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Only the "data" field is decoded, as an ArrayList of City.
            return AppContext.getGson().fromJson(jsonObject.optString("data"), new TypeToken<ArrayList<City>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null when the text cannot be read as a JSON object.
        return null;
    }

    @Override
    public void onItemSelected(int position, Object model) {
        // The adapter's items must be City objects, or this cast throws.
        City city = (City) model;
        Bundle args = new Bundle();
        args.putString("city", city.getCity());
        addFragment(new ZoneListFragment(), args);
    }
    
    @Override
    public int getTitleResId() {
    	return R.string.city;
    }
}
