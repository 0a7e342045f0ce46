/*
 * Shows a paged list of entries from ApiRequests2.getJfList, separated by half-dp dividers, with
 * its own empty-state image. requestData fetches the current page and parseResponse maps the JSON
 * to rows.
 */
package app.orders;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.ShopScoreListEntity;

import app.adapter.ShopScoreAdapter;
import app.api.ApiRequests2;
import app.util.DensityUtils;
import app.dialog.decoration.SpaceItemDecoration;

import java.util.List;

public class ShopScoreFragment extends BaseRecyclerFragment {

    @Override
    public void initViews(View rootView) {
        loadMoreEnabled = true;
        super.initViews(rootView);
        // Added after super.initViews, since mRecyclerView is used only once the base setup has
        // run. At density 2, 0.5 dp is 1 px.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(0.5f)));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ShopScoreAdapter();
    }

    @Override
    public void onItemSelected(int position, Object object) {

    }

    @Override
    public void requestData(boolean showDialog) {
        super.requestData(showDialog);

        ApiRequests2.getJfList(page).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String s) {
        ShopScoreListEntity entity = AppContext.getGson().fromJson(s, ShopScoreListEntity.class);
        // No result code is checked, so every parsed response is treated as a list of rows.
        return entity.getData().getList();
    }

    @Override
    public int getTitleResId() {
        return R.string.shop_score_list;
    }

    @Override
    public int getErrorImage() {
        return R.mipmap.ic_shop_empty;
    }
}
