/*
 * Parcel list that is never cached and reloads whenever its ActionReceiver delivers a bean.
 * onDestroy unregisters that receiver. isEmptyResponse builds items from the "data" array and then
 * the "haschecked" array, so those entries come first. When the "arrive" array has entries, their
 * ids are joined with commas and passed to AppHelper.openExpressClock together with the times and
 * the count. Tapping a row opens the parcel's detail page by id.
 */
package app.feature;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.Express;
import com.privinor.wonderlife.fragment.ExpressDetailFragment;

import app.adapter.ExpressAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseListFragment2;
import app.callback.BaseCallback;
import app.util.ActionReceiver;
import app.util.AppHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressListFragment extends BaseListFragment2<Express> {
    private ActionReceiver arrivalMonitor;

    @Override
    public ViewHolderAdapter<Express> createAdapter() {
        return new ExpressAdapter(this);
    }

    @Override
    public void initViews(View contentView) {
        // Set before super.initViews. Parcels are never served from the cache.
        cacheEnabled = false;
        super.initViews(contentView);

        // The receiver is named after this class and calls refresh for each bean it delivers;
        // onDestroy releases it.
        arrivalMonitor = new ActionReceiver(getContext(), ExpressListFragment.class.getSimpleName(), new BaseCallback() {
            @Override
            public void onBean(Base base) {
                ExpressListFragment.this.refresh();
            }
        });
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Express>>() {
        }.getType();
    }

    @Override
    public boolean isEmptyResponse(String data) {
        try {
            // Every reply starts from a new list, so nothing from an earlier reply is kept.
            items = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(data);
            JSONArray arrivals = jsonObject.optJSONArray("arrive");
            if (arrivals != null && arrivals.length() > 0) {
                // Joins the arrival ids with commas, with no comma before the first; ids 12, 15
                // and 20 give "12,15,20".
                StringBuilder expresses = new StringBuilder("");
                for (int i = 0; i < arrivals.length(); i++) {
                    // A missing "id" reads as 0 through optInt.
                    int id = ((JSONObject) arrivals.opt(i)).optInt("id");
                    if (i == 0)
                        expresses.append(id);
                    else {
                        expresses.append(",");
                        expresses.append(id);
                    }
                }
                // respond_time is read as an int and rest_time as a long; either one reads as 0
                // when missing.
                AppHelper.openExpressClock(getContext(), jsonObject.optInt("respond_time"), jsonObject.optLong("rest_time"), arrivals.length(), expresses.toString());
            }
            String todo = jsonObject.optString("data");
            ArrayList<Express> todoExpresses = AppContext.getGson().fromJson(todo, new TypeToken<ArrayList<Express>>() {
            }.getType());
            // Either array may be absent, so a null result is skipped instead of added.
            if (todoExpresses != null)
                items.addAll(todoExpresses);
            String done = jsonObject.optString("haschecked");
            ArrayList<Express> doneExpresses = AppContext.getGson().fromJson(done, new TypeToken<ArrayList<Express>>() {
            }.getType());
            if (doneExpresses != null)
                items.addAll(doneExpresses);
            // Whichever arrays were present were added. JSON errors return false instead.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The receiver is null if initViews never ran, so the check avoids unregistering nothing.
        if (arrivalMonitor != null)
            arrivalMonitor.unregister(getContext());

        // The receiver is released before the base teardown.
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Express express = adapter.getItem(position);
            Bundle args = new Bundle();
            args.putInt("id", express.getId());
            addFragment(new ExpressDetailFragment(), args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);

        // Uses the page number the base passes in; the reply goes to the cache handler's callback.
        ApiRequests2.getUnsignedExpresses(page).enqueue(cacheHandler.getHandler());
    }

    @Override
    public int getTitleResId() {
        return R.string.express;
    }
}
