/*
 * Lists the zones of the city passed as the "city" argument and opens a zone's house page when one
 * is tapped. requestData uses its own callback rather than the shared one: an empty reply shows
 * the network-error layout, an ok reply is parsed, shown, and ends the refresh, and a reply that
 * is not ok shows the error layout only during a refresh. parseResponse reads the "data" field as
 * a JSON array of zones.
 */
package app.feature;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.Zone;
import com.privinor.wonderlife.fragment.HouseFirstFragment;
import com.privinor.wonderlife.view.EmptyLayout;

import app.adapter.ZoneAdapter;
import app.api.ApiRequests2;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZoneListFragment extends BaseRecyclerFragment {

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ZoneAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiRequests2.getUrl("zoneList?city=" + arguments.getString("city")).enqueue(new ErrorLayoutCallback(mErrorLayout) {

            @Override
            public void onEmptyResponse(){
                try {
                    ZoneListFragment.this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    // The footer error appears only when load-more is on, and this fragment does
                    // not set loadMoreEnabled itself.
                    if (ZoneListFragment.this.loadMoreEnabled){
                        ZoneListFragment.this.setFooterType(FOOTER_TYPE_NET_ERROR);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                try {
                    if (AppUtils.isResponseOk(data)) {
                        ZoneListFragment.this.showData(ZoneListFragment.this.parseResponse(data));
                        // finishRefresh is called only on this path.
                        ZoneListFragment.this.mRefreshLayout.finishRefresh();
                    } else if (ZoneListFragment.this.isRefresh){
                        ZoneListFragment.this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public List parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString yields the field as text, which Gson reads as ArrayList<Zone>; a reply
            // whose top level is not a JSON object returns null instead of throwing.
            return AppContext.getGson().fromJson(jsonObject.optString("data"), new TypeToken<ArrayList<Zone>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onItemSelected(int position, Object object) {
        Zone zone = (Zone) object;
        Bundle data = new Bundle();
        // The house page gets type 1 along with the zone's id and name.
        data.putInt("type", 1);
        data.putInt("zoneId", zone.getId());
        data.putString("zoneName", zone.getName());
        addFragment(new HouseFirstFragment(), data);
    }

    @Override
    public int getTitleResId() {
        return R.string.zone;
    }
}
