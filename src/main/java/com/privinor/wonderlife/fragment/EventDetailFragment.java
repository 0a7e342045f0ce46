/*
 * Shows one reported event with its progress list and lets the user open a follow-up form for it.
 * initViews reads the event id from the arguments, runs the base setup, then puts a header view
 * above the rows. requestData fetches the event by that id into the inherited dataCallback, and
 * parseResponse turns the JSON into header data plus the progress rows. The button opens
 * AppraiseFragment for the same event, and a REFRESH event from the event bus reloads the page.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.EventDetailEntity;
import com.privinor.wonderlife.view.ViewEventHeader;

import app.adapter.RepairProgressAdapter;
import app.api.ApiRequests2;

import java.util.List;

import net.qiujuer.genius.ui.widget.Button;

public class EventDetailFragment extends BaseRecyclerFragment {
    @BindView(R.id.btnUpdate)
    public Button btnUpdate;

    private ViewEventHeader eventHeader;
    private int eventId;

    @Override
    public void initViews(View view) {
        // Set before super.initViews so that requestData, which sends eventId, already has the
        // real id if the base setup starts a load.
        eventId = arguments.getInt("id");
        super.initViews(view);

        // Added only after super.initViews, so the header sits above the progress rows in the
        // adapter.
        eventHeader = new ViewEventHeader(activity);
        adapter.addHeaderView(eventHeader);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new RepairProgressAdapter();
    }

    /**
     * Tapping a progress row does nothing.
     */
    @Override
    public void onItemSelected(int position, Object item) {

    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        
        // The response goes to the callback inherited from the base class, not to a local handler.
        ApiRequests2.getEventInfo(eventId).enqueue(dataCallback);
    }

    @OnClick(R.id.btnUpdate)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", eventId);
        // The fixed type 5 is passed to AppraiseFragment along with the event id.
        bundle.putInt("type", 5);
        addFragment(new AppraiseFragment(), bundle);
    }

    @Override
    public List parseResponse(String responseString) {
        EventDetailEntity entity = AppContext.getGson().fromJson(responseString, EventDetailEntity.class);
        // The header exists only once initViews has run; until then this step is skipped, while
        // the list rows are still returned.
        if (eventHeader != null)
            eventHeader.setData(entity.getData());
        // The button is shown only once a response has been parsed.
        btnUpdate.setVisibility(View.VISIBLE);
        return entity.getData().getProgressList();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_event_detail;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter event) {
        // Base handling runs first; a REFRESH code then forces a reload with isRefresh set to
        // true.
        super.handleEvent(event);
        // Reload the event after it has been updated elsewhere
        if (event.getEventCode() == CODE.REFRESH) {
            requestData(true);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.event_detail;
    }

}
