/*
 * Shows paged circle messages, unread ones when the "status" argument is 0 (the default) and
 * history otherwise, with the status sent on every page request. The unread screen offers a button
 * that opens a history instance, and tapping a message opens the post it refers to.
 */
package app.circle;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CircleMessageEntity;
import com.privinor.wonderlife.fragment.circle.CircleDetailFragment;

import app.adapter.CircleMessageAdapter;
import app.api.ApiRequests2;
import app.dialog.decoration.SpaceItemDecoration;
import app.util.DensityUtils;

import java.util.List;

/**
 * 圈子消息Fragment
 */

public class CircleMessageFragment extends BaseRecyclerFragment {

    private int status; // 0未读 1历史

    @Override
    public void initViews(View view) {
        loadMoreEnabled = true;
        status = arguments.getInt("status", 0);
        super.initViews(view);
        if (status == 0) {
            setTitleText("未读消息");
            // The history instance gets status 1, so it shows no such button.
            setRightTextWithListener("历史消息", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putInt("status", 1);
                    addFragment(new CircleMessageFragment(), data);
                }
            });
        } else {
            setTitleText("历史消息");
        }
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(10f)));
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new CircleMessageAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);

        ApiRequests2.getCircleMessages(page, status).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String response) {
        // Only the inner list of the reply is returned to the base class.
        return AppContext.getGson().fromJson(response, CircleMessageEntity.class)
                .getData().getList();
    }

    @Override
    public void onItemSelected(int position, Object object) {
        try {
            // The item must be a Message with a post; a wrong type or a missing post throws, is
            // only printed, and the tap does nothing.
            CircleMessageEntity.Message message = (CircleMessageEntity.Message) object;
            Bundle args = new Bundle();
            args.putInt("id", message.getCircle().getId());
            addFragment(new CircleDetailFragment(), args);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}
