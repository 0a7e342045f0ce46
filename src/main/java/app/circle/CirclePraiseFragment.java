/*
 * Lists, page by page, the users who praised the post whose id arrives as the "id" argument, with
 * the title taken from a string resource.
 */
package app.circle;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.PraiseEntity;

import app.adapter.UserLikeAdapter;
import app.api.ApiRequests2;

import java.util.List;

/**
 * 帖子点赞用户列表Fragment
 */
public class CirclePraiseFragment extends BaseRecyclerFragment {

    private int circleId;


    @Override
    public void initViews(View view) {
        // Bundle.getInt gives 0 when the argument is missing, and that 0 is then sent as the post
        // id.
        circleId = arguments.getInt("id");
        loadMoreEnabled = true;
        super.initViews(view);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new UserLikeAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        ApiRequests2.getCirclePraiseUsers(page, circleId).enqueue(dataCallback);
    }

    /**
     * Tapping a user does nothing.
     */
    @Override
    public void onItemSelected(int position, Object object) {
    }

    @Override
    public List parseResponse(String response) {
        // Only the inner list of the reply is handed to the base class.
        return AppContext.getGson().fromJson(response, PraiseEntity.class)
                .getData().getList();
    }

    @Override
    public int getTitleResId() {
        return R.string.circle_praise;
    }
}
