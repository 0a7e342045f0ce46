/*
 * Recycler list of events fetched with ApiRequests2.getMyEvents, using the base class's page
 * counter and its shared dataCallback. parseResponse reads the whole reply as an EventEntity and
 * returns its nested event list. Selecting an event opens EventDetailFragment with that event's
 * id.
 */
package app.feature;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.EventEntity;
import com.privinor.wonderlife.fragment.EventDetailFragment;

import app.adapter.EventListAdapter;
import app.api.ApiRequests2;

import java.util.List;

public class EventListFragment extends BaseRecyclerFragment {

    @Override
    public BaseQuickAdapter createAdapter() {
        return new EventListAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);

        // page and dataCallback belong to the base class, which also handles the reply.
        ApiRequests2.getMyEvents(page).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String data) {
        return AppContext.getGson().fromJson(data, EventEntity.class).getData().getList();
    }

    @Override
    public void onItemSelected(int position, Object model) {
        // The model must be an EventEntity.Event; only getId from Base is then needed.
        Base event = (EventEntity.Event) model;
        Bundle args = new Bundle();
        args.putInt("id", event.getId());
        addFragment(new EventDetailFragment(), args);
    }

    @Override
    public int getTitleResId() {
        return R.string.event_list;
    }
}
