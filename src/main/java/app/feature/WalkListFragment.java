/*
 * Shows walk reading records for the key passed as "noKey" in a RecyclerView that loads more pages
 * as the user scrolls. BaseRecyclerFragment supplies page and dataCallback: requestData sends
 * getXgRecords, and parseResponse pulls the record list out of the WalkReadingEntity wrapper.
 */
package app.feature;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.WalkReadingEntity;

import app.adapter.WalkReadingAdapter;
import app.api.ApiRequests2;

import java.util.List;

public class WalkListFragment extends BaseRecyclerFragment {

    private String key;

    @Override
    public void initViews(View view) {
        // Enabled before super.initViews so the base class sets up load-more when it builds the
        // list.
        loadMoreEnabled = true;

        key = arguments.getString("noKey");

        super.initViews(view);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new WalkReadingAdapter(activity);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // page comes from the base class and is sent with the key on every request.
        ApiRequests2.getXgRecords(page, key).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String responseString) {
        // Only data.list of the parsed entity is handed back to the base for display.
        return AppContext.getGson().fromJson(responseString, WalkReadingEntity.class).getData().getList();
    }

    @Override
    public void onItemSelected(int position, Object item) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_walk_list;
    }

    @Override
    public int getTitleResId() {
        return R.string.walk_list;
    }
}
