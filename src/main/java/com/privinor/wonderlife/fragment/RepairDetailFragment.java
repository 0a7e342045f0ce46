/*
 * Shows one repair task: a header view with the task's details sits above a list of its map
 * entries, and the task's owner also gets an appraise button. The task id comes from the arguments
 * and is reused as lastId for every request. The response's data object fills the header, and its
 * "map" array becomes the list items. An ActionReceiver registered under the class name and
 * event-bus REFRESH events both trigger refresh, and the receiver is unregistered in onDestroy.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.RepairMap;
import com.privinor.wonderlife.view.ViewRepairHeader;

import app.adapter.RepairMapAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseListFragment2;
import app.callback.BaseCallback;
import app.util.ActionReceiver;
import app.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class RepairDetailFragment extends BaseListFragment2<RepairMap> {
    @BindView(R.id.btn_appraise)
    public Button btnAppraise;
    private ActionReceiver eventHelper;
    private int houseId;
    private boolean isOwner = false;
    private ViewRepairHeader repairHeader;

    /**
     * Static accessor that the button's anonymous listener uses to read the repair id held in
     * lastId.
     */
    public static int getRepairId(final RepairDetailFragment repairDetailFragment) {
        return repairDetailFragment.lastId;
    }

    @Override
    public ViewHolderAdapter<RepairMap> createAdapter() {
        return new RepairMapAdapter(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_appraise;
    }

    @Override
    public int getTitleResId() {
        return R.string.repair_detail;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<RepairMap>>() {
        }.getType();
    }

    @Override
    public void initViews(final View view) {
        // Set ahead of super.initViews. The cache key has no task id, so with zoneId 5 every task
        // shares the key "5RepairDetailFragment_Java_".
        this.paged = false;
        this.keepAdapter = true;
        this.cacheKey = AppContext.zoneId + this.getClass().getSimpleName() + "_Java_";
        super.initViews(view);
        final Bundle argumentsOrCreate = this.getArgumentsOrCreate();
        this.lastId = argumentsOrCreate.getInt("id");
        // "uid" defaults to the current userId, so a caller that passes no uid makes the viewer
        // the owner.
        final int int1 = argumentsOrCreate.getInt("uid", AppContext.userId);
        this.houseId = argumentsOrCreate.getInt("house");
        this.listView.addHeaderView(this.repairHeader = new ViewRepairHeader(this.activity));
        this.eventHelper = new ActionReceiver(this.getContext(), RepairDetailFragment.class.getSimpleName(), new BaseCallback() {
            @Override
            public void onBean(final Base base) {
                RepairDetailFragment.this.refresh();
            }
        });
        // Only the owner gets the click handler. The button itself becomes visible later, after an
        // OK response.
        if (int1 == AppContext.userId) {
            this.isOwner = true;
            this.btnAppraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Bundle bundle = new Bundle();
                    bundle.putInt("id", RepairDetailFragment.getRepairId(RepairDetailFragment.this));
                    bundle.putInt("type", 3);
                    bundle.putBoolean("needStar", true);
                    RepairDetailFragment.this.addFragment(new AppraiseFragment(), bundle);
                }
            });
        }
    }

    @Override
    public boolean isEmptyResponse(final String s) {
        try {
            // Returns false for a non-OK response. An OK one fills the header, shows the owner's
            // button, parses data.map into items and returns true. A missing data object makes
            // optString throw, so the catch falls back to the base check.
            if (!AppUtils.isResponseOk(s)) {
                return false;
            }
            final JSONObject optJSONObject = new JSONObject(s).optJSONObject("data");
            if (this.repairHeader != null) {
                this.repairHeader.setData(optJSONObject);
            }
            if (this.isOwner) {
                this.btnAppraise.setVisibility(View.VISIBLE);
            }
            this.items = AppContext.getGson().fromJson(optJSONObject.optString("map"), this.getResponseType());
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return super.isEmptyResponse(s);
        }
    }

    @Override
    public void onDestroy() {
        // eventHelper is null if initViews never ran.
        if (this.eventHelper != null) {
            this.eventHelper.unregister(this.getContext());
        }
        super.onDestroy();
    }

    @Override
    public void handleEvent(final EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // REFRESH events reload the task, on top of whatever the base class does with the event.
        if (eventCenter.getEventCode() == CODE.REFRESH) {
            this.refresh();
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void requestPage(int lastId) {
        // The argument is replaced by the task id, which fits paged = false: each load fetches the
        // whole detail and hands it to the cache handler.
        lastId = this.lastId;
        super.requestPage(lastId);
        ApiRequests2.getTaskDetail(lastId).enqueue(this.cacheHandler.getHandler());
    }
}
