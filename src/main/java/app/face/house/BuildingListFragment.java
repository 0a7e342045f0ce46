/*
 * Lists the buildings of one community and, when one is tapped, opens UnitListFragment with the
 * community number plus that building's bno and bname. The community number arrives as the "cno"
 * argument and is used both for the request and for the next page.
 */
package app.face.house;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.HouseFirstEntity;

import app.adapter.HouseFirstAdapter;
import app.api.ApiRequests2;
import app.dialog.decoration.SpaceItemDecoration;
import app.util.DensityUtils;

import java.util.List;

public class BuildingListFragment extends BaseRecyclerFragment {

    private String communityNo;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initViews(View view) {
        // Read before super.initViews, so any override called during the inherited setup already
        // sees it; a missing "cno" becomes an empty string, not null.
        communityNo = arguments.getString("cno", "");
        super.initViews(view);
        setTitleText("选择楼栋");
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dpToPx(0.5f)));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new HouseFirstAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // The building list for communityNo is requested, and its response is handed to the
        // inherited dataCallback.
        ApiRequests2.getBnos(communityNo).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String response) {
        return AppContext.getGson().fromJson(response, HouseFirstEntity.class).getData();
    }

    @Override
    public void onItemSelected(int position, Object item) {
        HouseFirstEntity.Data data = (HouseFirstEntity.Data) item;
        Bundle bundle = new Bundle();
        bundle.putString("cno", communityNo);
        bundle.putString("bno", data.getBno());
        bundle.putString("bname", data.getBname());
        addFragment(new UnitListFragment(), bundle);
    }

}
