/*
 * Lists product reviews in a paged recycler list. requestData fetches one page of comments for the
 * product id and store id taken from the arguments, and parseResponse turns the JSON into the
 * adapter's rows.
 */
package app.orders;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.AppraiseEntity;

import app.adapter.AppraiseAdapter2;
import app.api.ApiRequests2;

import java.util.List;

public class ProductAppraiseFragment extends BaseRecyclerFragment {
    @Override
    public void initViews(View rootView) {
        // Set before super.initViews so the flag is already in place when the base setup runs.
        loadMoreEnabled = true;
        super.initViews(rootView);

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new AppraiseAdapter2();
    }

    @Override
    public void onItemSelected(int position, Object object) {

    }

    @Override
    public void requestData(boolean showDialog) {
        super.requestData(showDialog);
        // getInt returns 0 for a missing key, so either id defaults to 0 if the caller left it
        // out. page is kept by the base class.
        int id = arguments.getInt("id");
        int storeId = arguments.getInt("storeId");
        ApiRequests2.getComments(id, storeId, page).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String s) {
        AppraiseEntity entity = AppContext.getGson().fromJson(s, AppraiseEntity.class);
        // Only code 1 yields rows. Any other code hands null to the base class.
        if (entity.getCode() == 1) {
            return entity.getData().getList();
        }
        return null;
    }

    @Override
    public int getTitleResId() {
        return R.string.product_appraise;
    }
}
