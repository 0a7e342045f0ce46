/*
 * Lists the rooms of one unit and, on a tap, opens HouseBindFragment with the full community,
 * building, unit and room selection. It is the last list in the chain started from
 * HouseListFragment, and it receives cno, bno, bname, ano and aname from UnitListFragment.
 */
package app.face.house;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.HouseThirdEntity;
import com.privinor.wonderlife.fragment.face.HouseBindFragment;

import app.adapter.HouseAdapter2;
import app.api.ApiRequests2;
import app.dialog.decoration.SpaceItemDecoration;
import app.util.DensityUtils;

import java.util.List;

public class RoomListFragment extends BaseRecyclerFragment {

    private String communityNo;
    private String buildingNo, buildingName;
    private String unitNo, unitName;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initViews(View view) {
        // All five arguments are read before super.initViews; any missing one becomes an empty
        // string.
        communityNo = arguments.getString("cno", "");
        buildingNo = arguments.getString("bno", "");
        unitNo = arguments.getString("ano", "");
        buildingName = arguments.getString("bname", "");
        unitName = arguments.getString("aname", "");
        super.initViews(view);
        setTitleText("选择房号");
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dpToPx(0.5f)));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new HouseAdapter2();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // Rooms are requested by community, building and unit number; the names are not sent and
        // are only carried forward to the next page.
        ApiRequests2.getHnos(communityNo, buildingNo, unitNo).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String response) {
        return AppContext.getGson().fromJson(response, HouseThirdEntity.class).getData();
    }

    @Override
    public void onItemSelected(int position, Object item) {
        HouseThirdEntity.Data data = (HouseThirdEntity.Data) item;
        Bundle bundle = new Bundle();
        bundle.putString("cno", communityNo);
        bundle.putString("bno", buildingNo);
        bundle.putString("ano", unitNo);
        bundle.putString("bname", buildingName);
        bundle.putString("aname", unitName);
        // The chosen room's hno and hname are added to the five values received, which gives
        // HouseBindFragment seven keys.
        bundle.putString("hno", data.getHno());
        bundle.putString("hname", data.getHname());
        addFragment(new HouseBindFragment(), bundle);
    }
}
