/*
 * Lists the user's houses and lets them switch to another verified one. requestData fetches them
 * from user/house for AppContext.userId. parseResponse turns the reply into a mixed list for
 * HouseStatusAdapter: a "current account" title, the current house, then an "other accounts" title
 * and the other houses when there are any. Tapping an eligible house asks for confirmation and
 * calls changeHouse. On success it stores the new zone, posts the CIRCLE and CHANGE_HOUSE events,
 * selects the nav tab and finishes the activity. A REFRESH event reloads the list.
 */
package com.privinor.wonderlife.fragment;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.House;
import com.privinor.wonderlife.bean.SwitchEntity;
import com.privinor.wonderlife.bean.SwitchTitle;
import com.privinor.wonderlife.main.MainActivity;
import com.privinor.wonderlife.main.nav.NavFragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.adapter.HouseStatusAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.dialog.DialogHelper;
import app.feature.CityListFragment;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;
import app.util.NavHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换房屋
 */
public class SwitchListFragment extends BaseRecyclerFragment {

    @BindView(R.id.tvTip)
    public TextView tvTip;

    /**
     * Rebuilt only when a response is OK. A failed response returns whatever this already holds:
     * null before the first success, or the previous list after one.
     */
    private List<MultiItemEntity> switchItems;


    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        int titleColor = AppUtils.colorRed;
        int textColor = AppUtils.colorInfoText;
        String label = "说明：";
        String description = "点击账号进行登录。（备注：如果您有多套房子，请点击右上方“添加”按钮，客服会在一天内给您认证，认证通过后方可切换房号登录）！";
        // The label and the description each get their own font color, from AppUtils.colorRed
        // and AppUtils.colorInfoText.
        tvTip.setText(Html.fromHtml("<font color="+titleColor+">" + label + "</font>"
                + "<font color=" + textColor + ">" + description + "</font"));

        // The title bar's right-hand "添加" text opens CityListFragment through NavHelper.
        setRightTextWithListener("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHelper.openFragment(activity, CityListFragment.class);
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts with no data; rows arrive only after requestData's response goes through
        // parseResponse.
        return new HouseStatusAdapter(null);
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // The response goes to the inherited dataCallback rather than to a handler in this class.
        ApiRequests2.getUrl("user/house?userId=" + AppContext.userId).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String responseString) {

        if (AppUtils.isResponseOk(responseString)) {
            SwitchEntity switchEntity = AppContext.getGson().fromJson(responseString, SwitchEntity.class);
            switchItems = new ArrayList<>();
            SwitchTitle titleA = new SwitchTitle("当前账号");
            switchItems.add(titleA);
            // The current house always sits at position 1, right after the first title.
            switchItems.add(switchEntity.getData().getCurrentHouse());
            ArrayList<House> houses = switchEntity.getData().getOtherHouse();
            // The second title is added only when there are other houses, so a user with one house
            // gets a two-row list.
            if (!AppUtils.isEmpty(houses)) {
                SwitchTitle titleB = new SwitchTitle("其他账号");
                switchItems.add(titleB);
                switchItems.addAll(houses);
            }
        }
        return switchItems;
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        switch (event.getEventCode()) {
            case CODE.REFRESH:
                // Reloads with isRefresh true. This only runs because isEventBusEnabled returns
                // true.
                requestData(true);
                break;
        }
    }

    @Override
    public void onItemSelected(int position, Object object) {
        // Positions 0 to 2 hold the first title, the current house and the second title, so only
        // other houses pass. For example, in [titleA, current, titleB, houseX] houseX is at 3 and
        // is the first tappable row.
        if (position > 2) {
            final House house = (House) object;

            // Only status 1 can be switched to; any other status shows the "认证通过才能切换" toast.
            if (house.getStatus() == 1) {
                DialogHelper.createConfirmCancelDialog(activity, "确认切换到" + house.getAddress(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ApiRequests2.changeHouse(house.getId()).enqueue(new ErrorLayoutCallback() {
                            @Override
                            public void onSuccess(String responseString) {
                                try {
                                    // Set before the events are posted, so any handler reading
                                    // AppContext.zoneIdSelected already sees the new zone.
                                    AppContext.zoneIdSelected = house.getZoneId();
                                    // 发送房屋切换后的事件
                                    EventPoster.post(CODE.CIRCLE);
                                    EventPoster.post(CODE.CHANGE_HOUSE);

                                    // If any of these steps throws, the exception is only printed
                                    // and the screen stays open.
                                    MainActivity.instance.selectTab(NavFragment.TAB_INDEX);
                                    activity.finish();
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
            } else {
                BaseApplication.showToast("认证通过才能切换");
            }

        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_switch;
    }

    @Override
    public int getTitleResId() {
        return R.string.change;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
