/*
 * Shows a single, non-paged list of houses for the zone and building passed in the arguments and
 * hands the chosen house back to the fragment that opened it. initViews reads the arguments and
 * derives the cache key before the base setup runs. requestPage asks "house/houseCode" for that
 * zone and house. isEmptyResponse unpacks the wrapped response into items itself. A tap builds a
 * result intent and passes it straight to the target fragment's onActivityResult, then closes this
 * screen.
 */
package app.feature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.HouseEntity;

import app.adapter.HouseAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ListAdapter;
import app.base2.BaseListFragment2;
import app.util.Logger;
import app.util.ParamUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class HouseSelectFragment extends BaseListFragment2<HouseEntity.Data> {
    private int zoneId = 0;
    private int houseId = 0;
    private String buildName;

    @Override
    public void initViews(View rootView) {
            paged = false;
        Bundle bundle = getArgumentsOrCreate();
        zoneId = bundle.getInt("zoneId");
        houseId = bundle.getInt("house");
        buildName = bundle.getString("build");
        // One cache entry per zone and house pair: zoneId 3 and houseId 12 give
        // "3HouseSelectFragment12". It is assigned before super.initViews runs.
        cacheKey = zoneId + getClass().getSimpleName() + houseId;
        super.initViews(rootView);
        // Plain string concatenation, so a missing "zoneName" argument shows up as the text
        // "null".
        setTitleText(bundle.getString("zoneName") + buildName);
    }

    @Override
    public ListAdapter createAdapter() {
        return new HouseAdapter(this);
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<HouseEntity.Data>>() {
        }.getType();
    }

    @Override
    public boolean isEmptyResponse(String responseString) {
        HouseEntity entity = AppContext.getGson().fromJson(responseString, HouseEntity.class);
        // Parses the HouseEntity wrapper and takes its data list, so getResponseType's list type
        // is not used for this step; it always returns true.
        items = entity.getData();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            Logger.error("click");
            HouseEntity.Data item = adapter.getItem(position);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("houseCode", item.getHouseCode());
            bundle.putString("houseName", buildName + item.getHouseName());
            intent.putExtras(bundle);
            // The result goes directly to the target fragment with its request code. If anything
            // here throws, such as a missing target, the catch below only prints it and the screen
            // stays open.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            activity.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPage(int pageNum) {
        super.requestPage(pageNum);
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "house", houseId);
        ApiRequests2.getUrlWithParams("house/houseCode", params).enqueue(cacheHandler.getHandler());
    }


    @Override
    public int getTitleResId() {
        // No title resource; the title text is set in initViews.
        return 0;
    }
}
