/*
 * Lists help phone numbers for the zone currently selected in AppContext as one non-paged list. A
 * tap dials the entry through AppHelper.callPhone with its title and mobile number.
 */
package app.feature;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Phone;

import app.adapter.PhoneAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ListAdapter;
import app.base2.BaseListFragment2;
import app.util.AppHelper;
import app.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PhoneListFragment extends BaseListFragment2<Phone> {
    @Override
    public void initViews(View rootView) {
        // Set before super.initViews so the base setup sees a single-page list.
        paged = false;
        super.initViews(rootView);
    }

    @Override
    public ListAdapter createAdapter() {
        return new PhoneAdapter(this);
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Phone>>() {
        }.getType();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            Logger.error("click");
            Phone item = adapter.getItem(position);
            // Any failure here, from reading the item or from placing the call, is caught and only
            // printed.
            AppHelper.callPhone(getActivity(), item.getTitle(), item.getMobile());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPage(int pageNum) {
        super.requestPage(pageNum);
        // The zone id is read from AppContext.zoneIdSelected on every request, so a refresh after
        // changing zone fetches that zone's numbers. The pageNum argument is ignored.
        ApiRequests2.getUrlRaw("zone_help?zone_id=" + AppContext.zoneIdSelected).enqueue(cacheHandler.getHandler());
    }

    @Override
    public int getTitleResId() {
        return R.string.phone;
    }
}
