/*
 * Shows the repair task list one page at a time with caching turned off. It keeps its own page
 * counter, which is reset on refresh and advanced after each finished request. isEmptyResponse
 * unwraps each RepairEntity response into items. A tap opens RepairDetailFragment with the task id
 * and the stored house code.
 */
package app.feature;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.RepairEntity;
import com.privinor.wonderlife.fragment.RepairDetailFragment;

import app.core.AppSettings;
import app.adapter.RepairSectionAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseListFragment2;

import java.lang.reflect.Type;

public class RepairListFragment extends BaseListFragment2<RepairEntity.Repair> {
    private int page;
    private int houseId;

    @Override
    public ViewHolderAdapter<RepairEntity.Repair> createAdapter() {
        return new RepairSectionAdapter(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.repair;
    }

    @Override
    public Type getResponseType() {
        // No type is given because isEmptyResponse parses the response itself.
        return null;
    }

    @Override
    public void initViews(View rootView) {
        // Turned off before the base setup runs.
        cacheEnabled = false;
        super.initViews(rootView);
        // Read after super.initViews, so it is in place before any tap can use it.
        houseId = AppSettings.getHouseCode();
    }

    @Override
    public boolean isEmptyResponse(String responseString) {
        RepairEntity responseEntity = AppContext.getGson().fromJson(responseString, RepairEntity.class);
        // Takes the list nested inside the response's data object, and always returns true.
        items = responseEntity.getData().getList();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RepairEntity.Repair item = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("id", item.getId());
        bundle.putInt("house", houseId);
        addFragment(new RepairDetailFragment(), bundle);
    }

    @Override
    public void finishRequest() {
        super.finishRequest();
        // Advances after each finished request. A refresh requests page 1, this then makes it 2,
        // and the next load-more asks for page 2.
        page++;
    }

    @Override
    public void requestPage(int pageNum) {
        super.requestPage(pageNum);
        // Only a refresh resets the counter. Before any refresh the field still holds its default
        // of 0.
        if (isRefreshing) {
            page = 1;
        }
        // Uses the local page counter, not the pageNum argument.
        ApiRequests2.getTaskList(page).enqueue(cacheHandler.getHandler());
    }
}
