/*
 * Shows a paged list of patrol records and opens DetailFragment for the tapped record by its id.
 * While the list is shown the window status bar is white, and a blue color is restored when the
 * fragment is destroyed.
 */
package app.feature.patrol;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.RecordListEntity;
import com.privinor.wonderlife.fragment.patrol.DetailFragment;

import app.adapter.RecordAdapter;
import app.api.ApiRequests2;

import java.util.List;

/**
 * 巡检记录列表
 * <p>
 */
public class PatrolRecordFragment extends BaseRecyclerFragment {
    private int recordId;
    private int parentId;
    private boolean hasParent;

    @Override
    public void initViews(View view) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // Both ids default to 0; an "eid" above 0 marks a record that has a parent, and the
        // adapter is given the opposite flag.
        recordId = arguments.getInt("id", 0);
        parentId = arguments.getInt("eid", 0);
        hasParent = parentId > 0;
        super.initViews(view);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new RecordAdapter(activity, !hasParent);
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // The inherited page counter selects the page; recordId and parentId are sent as read, and
        // each is 0 when absent.
        ApiRequests2.getPatrolRecords(page, recordId, parentId).enqueue(dataCallback);
    }

    @Override
    public void onDestroy() {
        // Restores the status bar color that initViews replaced, before the fragment is torn down.
        activity.getWindow().setStatusBarColor(Color.parseColor("#2280d2"));
        super.onDestroy();
    }

    @Override
    public List parseResponse(String response) {
        // Records are taken from data.list of the response.
        return AppContext.getGson().fromJson(response, RecordListEntity.class).getData().getList();
    }

    @Override
    public void onItemSelected(int position, Object item) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", ((Base) item).getId());
        addFragment(new DetailFragment(), bundle);
    }

    @Override
    public int getTitleResId() {
        return R.string.patrol_record;
    }
}
