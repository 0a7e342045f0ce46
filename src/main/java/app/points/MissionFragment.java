/*
 * Shows the user's point missions under a header view, loaded by getIntegralQdInfo. Parsing the
 * response fills the header and returns the mission rows. Each row's button leads by mission type
 * to the page where that mission is done, unless the user has already finished it. A MISSION event
 * reloads the list, and the title's right-hand text opens MyFragment.
 */
package app.points;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.MissionEntity;
import com.privinor.wonderlife.fragment.ChatNewFragment;
import com.privinor.wonderlife.fragment.EventChooseFragment;
import com.privinor.wonderlife.fragment.PayLifeFragment;
import com.privinor.wonderlife.fragment.RepairChooseFragment;
import com.privinor.wonderlife.fragment.ValuationPostFragment;
import com.privinor.wonderlife.fragment.circle.CircleChooseFragment;
import com.privinor.wonderlife.fragment.point.MyFragment;
import com.privinor.wonderlife.main.MainActivity;
import com.privinor.wonderlife.main.nav.NavFragment;
import com.privinor.wonderlife.view.ViewMissionHeader;

import app.adapter.MissionAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.util.NavHelper;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

public class MissionFragment extends BaseRecyclerFragment<MissionEntity.Score> {

    /**
     * parseResponse writes each response's data into this header.
     */
    private ViewMissionHeader header;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mission;
    }

    @Override
    public int getTitleResId() {
        return R.string.mission;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        header = new ViewMissionHeader(activity);
        adapter.addHeaderView(header);
        // Only clicks on R.id.button reach the listener below.
        adapter.addChildClickViewIds(R.id.button);

        // Each mission type opens the page where the mission can be done
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The item is read from the fragment's own adapter field and not from the listener
                // parameter.
                MissionEntity.Score item=(MissionEntity.Score)MissionFragment.this.adapter.getItem(position);
                // For a finished mission, only a toast is shown.
                if (item.isHasUserFinish()){
                    BaseApplication.showToast("已领取积分");
                    return;
                }
                // Types without a case here, such as -1 or -5, do nothing on click.
                switch (item.getType()){
                    case -2:
                        // Types -2 and -3 depend on MainActivity.instance.shown; when it is false,
                        // a toast is shown instead.
                        if (MainActivity.instance.shown) {
                            NavHelper.openFragment(activity, CircleChooseFragment.class);
                        }else {
                            BaseApplication.showToast("暂未开通邻里圈");
                        }
                        break;
                    case -3:
                        if (MainActivity.instance.shown) {
                            // Closes this page before the main activity switches to the community
                            // tab.
                            activity.onBackPressed();
                            MainActivity.instance.selectTab(NavFragment.TAB_COMMUNITY);
                        }else {
                            BaseApplication.showToast("暂未开通邻里圈");
                        }
                        break;
                    case -4:
                        addFragment(new ChatNewFragment());
                        break;
                    case -6:
                        Bundle args = new Bundle();
                        args.putInt("type", 1);
                        // ValuationPostFragment is opened with type 1 in its arguments.
                        addFragment(new ValuationPostFragment(), args);                break;
                    case -7:
                        addFragment(new RepairChooseFragment());
                        break;
                    case -8:
                        addFragment(new EventChooseFragment());
                        break;
                    case -9:
                        addFragment(new PayLifeFragment());
                        break;
                }
            }
        });

        setRightTextWithListener("积分兑换", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHelper.openFragment(activity, MyFragment.class);
            }
        });
    }

    @Override
    public void onItemSelected(int position, Object item) {

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MissionAdapter();
    }

    @Override
    public void requestData(boolean init) {
        super.requestData(init);
        // This call takes no page argument, so each request asks for the whole mission list.
        ApiRequests2.getIntegralQdInfo().enqueue(dataCallback);
    }

    @Override
    public List<MissionEntity.Score> parseResponse(String response) {
        MissionEntity entity = AppContext.getGson().fromJson(response, MissionEntity.class);
        // The header is updated while parsing, from the same data object that supplies the rows.
        header.setSth(entity.getData());
        return entity.getData().getIntegralInfo();
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Only a MISSION event reloads the list, with init set to true.
        if (eventCenter.getEventCode() == CODE.MISSION)
            requestData(true);
    }

    @Override
    public boolean isEventBusEnabled() {
        // Turns on the event bus so that handleEvent receives MISSION.
        return true;
    }
}
