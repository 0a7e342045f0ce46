/*
 * Shows a paged list of circle posts whose kind comes from the "which" argument, with a banner
 * header only for kind 0. requestData asks for the current page, and parseResponse turns the reply
 * into the post list while also filling or removing the banner header and posting the
 * unread-message count as a CIRCLE_BADGE event. Taps on the praise widgets update the visible row
 * at once and then send the praise or cancel request; taps on the avatar or name open the
 * publisher's page. Events from elsewhere refresh the list or adjust comment and praise counts
 * through the adapter.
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
import com.privinor.wonderlife.bean.CircleEntity;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.fragment.circle.CircleDetailFragment;
import com.privinor.wonderlife.fragment.circle.UserIndexFragment;
import com.privinor.wonderlife.view.ViewBannerHeader;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.adapter.CircleAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.dialog.DialogHelper;
import app.util.EventPoster;
import app.util.NavHelper;
import app.util.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子帖子列表Fragment
 */

public class CircleFeedFragment extends BaseRecyclerFragment {

    /**
     * List kind sent with every page request; 0, the default, is the only kind that shows banners.
     */
    private int listType;
    private CircleAdapter circleAdapter;
    /**
     * Stays null unless listType is 0, which is why onStart and onStop check it.
     */
    private ViewBannerHeader bannerHeader = null;

    @Override
    public void initViews(View view) {
        loadMoreEnabled = true;
        listType = arguments.getInt("which", 0);
        // Built before super.initViews, and createAdapter returns this same instance, so the click
        // ids and listener registered below belong to the adapter handed to the base class.
        circleAdapter = new CircleAdapter();
        super.initViews(view);
        hideTitleBar();

        if (listType == 0){
            bannerHeader = new ViewBannerHeader(activity);
        }
        circleAdapter.addChildClickViewIds(R.id.li_zan);
        circleAdapter.addChildClickViewIds(R.id.sbZan);
        circleAdapter.addChildClickViewIds(R.id.ivAvatar);
        circleAdapter.addChildClickViewIds(R.id.tvName);
        circleAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				try {
					final Circle circle = circleAdapter.getItem(position);
					// The row view is looked up at the adapter position shifted by
					// circleAdapter.getHeaderLayoutCount(). The same shift is not used in CircleUserFragment.
					int positionRealSb = position + circleAdapter.getHeaderLayoutCount();

					switch (view.getId()) {
					case R.id.li_zan:
					case R.id.sbZan:
						// Example: with the banner header present the header count is 1, so data
						// item 2 sits at layout position 3. findViewByPosition gives null for a
						// row that is not laid out, and the resulting exception is caught below.
						ShineButton sbZan = (ShineButton) layoutManager
								.findViewByPosition(positionRealSb).findViewById(R.id.sbZan);
						TextView tvZan = (TextView) layoutManager
								.findViewByPosition(positionRealSb).findViewById(R.id.tvZan);

						// Not yet praised: the count goes up and the button animates to checked
						// before the request is sent, and the callback leaves the row as it is
						// whatever comes back.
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

							// Removing a praise needs confirmation; the count, text and button
							// change only when the positive button is pressed.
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
					case R.id.ivAvatar:
					case R.id.tvName:
						Bundle data = new Bundle();
						data.putInt("uid", circle.getPublishUser().getId());
						NavHelper.openFragmentWithBundle(activity,
								UserIndexFragment.class, data);
						break;
					}
				} catch (Exception e) {
					// Any failure in the handler, such as a missing row view, is printed and the
					// click is dropped.
					e.printStackTrace();
				}
			}
		});
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return circleAdapter;
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);

        ApiRequests2.getCircleList(page, listType).enqueue(dataCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listType == 0) {
            if (bannerHeader != null){
                bannerHeader.startAutoLoop();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listType == 0) {
            if (bannerHeader != null){
                bannerHeader.stopAutoLoop();
            }
        }
    }

    @Override
    public List parseResponse(String response) {
        CircleEntity circleEntity = AppContext.getGson().fromJson(response, CircleEntity.class);
        ArrayList<CircleEntity.Banner> banners = circleEntity.getData().getBanner();
        if (listType == 0) {
            if (banners.size() > 0) {
                // Each reply replaces the banner contents; the header is attached only on a
                // refresh and only when none is present, so loading more pages keeps a single
                // header.
                bannerHeader.setBanners(circleEntity.getData().getBanner());
                if (isRefresh && circleAdapter.getHeaderLayoutCount() == 0) {
                    // 此处防止多次添加同一个header
                    circleAdapter.addHeaderView(bannerHeader);
                }
            }else{
                // An empty banner list drops the header, and the next refresh that has banners
                // attaches it again through the branch above.
                circleAdapter.removeAllHeaderView();
            }
        }

        // 发送未读消息角标数
        EventPoster.postWithData(CODE.CIRCLE_BADGE, circleEntity.getData().getMessageCorner());

        // Only the post list goes back to the base class; banners and the badge count are handled
        // above as side effects.
        return circleEntity.getData().getCircle().getList();
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
            case CODE.CIRCLE:
                requestData(true);
                break;
            case CODE.CIRCLE_ALTER_COMMET:
                // These events carry an Integer payload that the adapter applies, with true for
                // ZAN1 and false for ZAN2 below.
                circleAdapter.increaseCommentNum((Integer) eventCenter.getData());
                break;
            case CODE.CIRCLE_ALTER_ZAN1:
                circleAdapter.updatePraise((Integer) eventCenter.getData(), true);
                break;
            case CODE.CIRCLE_ALTER_ZAN2:
                circleAdapter.updatePraise((Integer) eventCenter.getData(), false);
                break;
        }
    }

    @Override
    public void onItemSelected(int position, Object object) {
        Bundle args = new Bundle();
        args.putInt("id", ((Base)object).getId());
        NavHelper.openFragmentWithBundle(activity, CircleDetailFragment.class, args);
    }

    @Override
    public int getTitleResId() {
        // No title resource is needed because the title bar is hidden in initViews.
        return 0;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true enables event delivery, which handleEvent depends on.
        return true;
    }
}
