/*
 * Shows a paged history list for the current community and opens a detail screen for a tapped
 * entry. The community id is read from AppSettings once in initViews and used by every page
 * request. A CODE.ENTER event on the event bus reloads the list.
 */
package app.temp.history;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.TempEnterEntity;
import com.privinor.wonderlife.fragment.temp.DetailFragment;

import app.core.AppSettings;
import app.adapter.TempEnterAdapter;
import app.api.ApiRequests2;

import java.util.List;

public class TempEnterHistoryFragment extends BaseRecyclerFragment {

    private int communityId;

    @Override
    public void initViews(View rootView) {
        // The community id and the load-more flag are set before super.initViews, so they are in
        // place for any request made by the base setup.
        communityId = AppSettings.getHouseCode();
        loadMoreEnabled = true;
        super.initViews(rootView);
        // The title is set as literal text after the base setup, while getTitleResId returns 0.
        setTitleText("历史记录");

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new TempEnterAdapter();
    }

    @Override
    public void onItemSelected(int position, Object object) {
        // Rows are cast to Base, so the adapter's items must be Base instances. Only the id goes
        // to DetailFragment through the bundle.
        Base base = (Base) object;
        Bundle bundle = new Bundle();
        bundle.putInt("id", base.getId());
        addFragment(new DetailFragment(), bundle);
    }

    @Override
    public void requestData(boolean showDialog) {
        super.requestData(showDialog);

        ApiRequests2.getLscrRead(page, communityId).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String s) {
        // Every response is parsed as a TempEnterEntity and its list is returned directly, with no
        // result code check.
        return AppContext.getGson().fromJson(s, TempEnterEntity.class).getData().getList();
    }


    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Only ENTER events trigger a reload, with the dialog shown.
        if(eventCenter.getEventCode() == CODE.ENTER){
            requestData(true);
        }
    }
}
