/*
 * Lists the units of one building and, on a tap, opens RoomListFragment with the received cno, bno
 * and bname plus the chosen unit's ano and aname. It sits between BuildingListFragment and
 * RoomListFragment in the house selection chain.
 */
package app.face.house;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.HouseSecondEntity;

import app.adapter.HouseSecondAdapter;
import app.api.ApiRequests2;
import app.dialog.decoration.SpaceItemDecoration;
import app.util.DensityUtils;

import java.util.List;

public class UnitListFragment extends BaseRecyclerFragment {

    private String communityNo;
    private String buildingNo, buildingName;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initViews(View view) {
        // Arguments are read before super.initViews; missing ones become empty strings, which are
        // then sent unchanged in the request.
        communityNo = arguments.getString("cno", "");
        buildingNo = arguments.getString("bno", "");
        buildingName = arguments.getString("bname", "");
        super.initViews(view);
        setTitleText("选择单元");
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dpToPx(0.5f)));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new HouseSecondAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // Units are requested by community and building number; buildingName is only forwarded.
        ApiRequests2.getAnos(communityNo, buildingNo).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String response) {
        return AppContext.getGson().fromJson(response, HouseSecondEntity.class).getData();
    }

    @Override
    public void onItemSelected(int position, Object item) {
        HouseSecondEntity.Data data = (HouseSecondEntity.Data) item;
        Bundle bundle = new Bundle();
        bundle.putString("cno", communityNo);
        bundle.putString("bno", buildingNo);
        bundle.putString("bname", buildingName);

        // Unit keys use the prefix "a" (ano, aname), and RoomListFragment reads them back under
        // the same names.
        bundle.putString("ano", data.getAno());
        bundle.putString("aname", data.getAname());

        addFragment(new RoomListFragment(), bundle);
    }
}
