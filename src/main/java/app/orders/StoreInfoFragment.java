/*
 * Shows a store's details as a static label/value list, reusing the recycler base class without a
 * network request. initViews takes the Store from the arguments, adds a top margin and turns off
 * pull-to-refresh. It then builds six rows and passes them straight to showData.
 */
package app.orders;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.bean.Text;

import app.adapter.OrderTimeAdapter;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreInfoFragment extends BaseRecyclerFragment {

    private StoreEntity.Store store;

    @Override
    public void initViews(View v) {
        super.initViews(v);
        // The caller must pass a Store as a Serializable under store, since every row below reads
        // it.
        store = (StoreEntity.Store) arguments.getSerializable("store");
        // The cast requires the refresh layout's parent to be a RelativeLayout. The margin pushes
        // the list 10 dp down.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
        lp.setMargins(0, DensityUtils.dp2px(10), 0, 0);
        mRefreshLayout.setLayoutParams(lp);
        mRefreshLayout.setEnableRefresh(false);

        List<Text> infoList = new ArrayList<>();
        infoList.add(new Text("商家名称", store.getName()));
        infoList.add(new Text("商家地址", store.getAddress()));
        infoList.add(new Text("商家电话", store.getContactPhone()));
        // Opening hours are joined with a dash, so 09:00 and 21:00 give 09:00-21:00. The two fee
        // rows put a yuan sign in front of the value.
        infoList.add(new Text("营业时间", store.getOpenStartTime() + "-" + store.getOpenEndTime()));
        infoList.add(new Text("配送费", "¥" + store.getDefaultFreight()));
        infoList.add(new Text("起送费", "¥" + store.getMinCharge()));
        showData(infoList);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new OrderTimeAdapter(1);
    }

    @Override
    public void onItemSelected(int position, Object object) {

    }

    @Override
    public int getTitleResId() {
        return R.string.store_info;
    }

    @Override
    public List parseResponse(String s) {
        // Nothing is requested, so there is nothing to parse.
        return null;
    }
}
