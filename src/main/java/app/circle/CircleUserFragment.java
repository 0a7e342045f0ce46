/*
 * Lists a user's posts page by page: type 0 requests the posts the user published, and any other
 * type the posts the user replied to. When type is 0 and the uid matches the signed-in user, rows
 * also offer delete, which asks for confirmation and removes the post from the list once the
 * server reports success. Praise taps update the row at once and then send the request, and events
 * from elsewhere refresh the list or adjust comment and praise counts through the adapter.
 */
package app.circle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.Circle;
import com.privinor.wonderlife.bean.CircleUserEntity;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.fragment.circle.CircleDetailFragment;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.adapter.CircleUserAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.dialog.DialogHelper;
import app.dialog.decoration.SpaceItemDecoration;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ResponseCallback;

import java.util.List;

/**
 * 用户帖子列表Fragment
 */

public class CircleUserFragment extends BaseRecyclerFragment {

    private int userId;
    /**
     * 0 selects published posts and allows deletion; other values select replied posts.
     */
    private int type;
    private boolean isSelf;
    /**
     * Built before super.initViews, and createAdapter returns this instance, so the click setup
     * below applies to the list's adapter.
     */
    private CircleUserAdapter adapter2;

    @Override
    public void initViews(View root) {
        userId = arguments.getInt("uid");
        type = arguments.getInt("type", 0);
        // Ownership is decided by comparing the uid with AppContext.userId. Both the adapter and
        // the delete action depend on it.
        isSelf = (userId == AppContext.userId);
        loadMoreEnabled = true;
        adapter2 = new CircleUserAdapter(type, isSelf);
        super.initViews(root);
        hideTitleBar();
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(10f)));

        adapter2.addChildClickViewIds(R.id.li_zan);
        adapter2.addChildClickViewIds(R.id.sbZan);
        // The delete view is registered only for one's own published posts; in other lists its
        // clicks never reach the listener.
        if (type == 0){
            if (isSelf){
                adapter2.addChildClickViewIds(R.id.li_del);
            }
        }
        adapter2.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
				try {
					final Circle circle = adapter2.getItem(i);
					final int position = i;
					switch (view.getId()) {
					case R.id.li_zan:
					case R.id.sbZan:
						// The adapter index is used directly as the layout position;
						// findViewByPosition gives null for a row that is not laid out, and the
						// exception is caught below.
						ShineButton sbZan = (ShineButton) layoutManager
								.findViewByPosition(position).findViewById(R.id.sbZan);
						TextView tvZan = (TextView) layoutManager
								.findViewByPosition(position).findViewById(R.id.tvZan);

						// Not yet praised: the count goes up and the button animates to checked,
						// then the request is sent; the callback leaves the row unchanged whatever
						// comes back.
						if (!sbZan.isChecked()) {
							circle.setPraiseNum(circle.getPraiseNum() + 1);
							sbZan.setChecked(true, true);

							tvZan.setText(circle.getPraiseNum() + "");
							BaseApplication.showToast("点赞成功");
							ResponseCallback callback2 = new ResponseCallback() {

								@Override
								public void onSuccess(String response) {
								}

								@Override
								public void onEmptyResponse() {
								}
							};

							ApiRequests2.praiseCircle(circle.getId()).enqueue(callback2);
						} else {

							// Cancelling a praise changes the row only after the positive button
							// is pressed.
							DialogHelper.createConfirmCancelDialog(activity,
									"确认取消点赞?", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											circle.setPraiseNum(circle.getPraiseNum() - 1);
											tvZan.setText(circle.getPraiseNum() + "");
											sbZan.setChecked(false, true);
											BaseApplication.showToast("取消点赞");
											ResponseCallback callback1 = new ResponseCallback() {

												@Override
												public void onSuccess(String responseString) {

												}

												@Override
												public void onEmptyResponse() {

												}
											};
											ApiRequests2.cancelCirclePraise(circle.getId()).enqueue(callback1);
										}
									}, null).show();
						}
						break;
					case R.id.li_del:
						DialogHelper.createConfirmCancelDialog(activity, 
								"确认删除帖子",
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Deletion happens on the server first; the list changes
										// only in onSuccess.
										ApiRequests2.deleteCircle(circle.getId()).enqueue(new ResponseCallback() {
											
											@Override
											public void onSuccess(String response) {
												try {
													if (AppUtils.isResponseOk(response)){
														BaseApplication.showToast("删除成功");
														// Removal is by object rather than index, so a list
														// that shifted since the click still loses the right
														// row; a reply that is not ok leaves the list
														// untouched.
														adapter2.getData().remove(circle);
														adapter2.notifyDataSetChanged();
														
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
												
											}
											
											@Override
											public void onEmptyResponse() {
												
											}
										});
										
									}
								}, null).show();
						
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return adapter2;
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // type picks the endpoint; both take the current page and the user id.
        if (type == 0) {
            ApiRequests2.getOwnCircle(page, userId).enqueue(dataCallback);
        } else {
            ApiRequests2.getReplyCircle(page, userId).enqueue(dataCallback);
        }
    }

    @Override
    public List parseResponse(String response) {
        return AppContext.getGson().fromJson(response, CircleUserEntity.class)
                .getData().getList();
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
        case CODE.CIRCLE:
            requestData(true);
            break;
        case CODE.CIRCLE_ALTER_COMMET:
            // These events carry an Integer payload passed to the adapter, with true for ZAN1 and
            // false for ZAN2.
            adapter2.increaseCommentNum((Integer) eventCenter.getData());
            break;
        case CODE.CIRCLE_ALTER_ZAN1:
            adapter2.updatePraise((Integer) eventCenter.getData(), true);
            break;
        case CODE.CIRCLE_ALTER_ZAN2:
            adapter2.updatePraise((Integer) eventCenter.getData(), false);
            break;
        }
    }

    @Override
    public void onItemSelected(int position, Object object) {

        Bundle args = new Bundle();
        args.putInt("id", ((Base)object).getId());
        // Opens the tapped post's detail page by its id.
        addFragment(new CircleDetailFragment(), args);
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Needed for handleEvent to receive events.
        return true;
    }
}
