/*
 * Repair entry screen that lets the user open an indoor or an outdoor repair form for the selected
 * zone. onCacheLoaded parses the zone's task-type data into an indoor list and an outdoor list,
 * and loadData requests that data for the zone. Each button passes the matching list and a
 * category code to RepairPostFragment, or shows a toast when that list is empty. When a night
 * contact is set in preferences, a tip shows it, and the title bar links to the repair history.
 */
package com.privinor.wonderlife.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.RepairItem;
import com.privinor.wonderlife.bean.RepairItemEntity;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.CacheRefreshFragment;
import app.feature.RepairListFragment;
import app.util.DateUtil;

import java.util.ArrayList;

public class RepairChooseFragment extends CacheRefreshFragment implements View.OnClickListener {
    @BindView(R.id.lTip)
    public LinearLayout lTip;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    /**
     * Never null after initViews: both lists are created there and reset to empty when the parsed
     * data lacks a list.
     */
    private ArrayList<RepairItem> indoorItems, outdoorItems;

    @Override
    public int getTitleResId() {
        return R.string.repair;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_repair_choose;
    }

    @Override
    public void initViews(View rootView) {
        // Created before super.initViews so the size checks in onViewClicked work even if no data
        // ever loads.
        indoorItems = new ArrayList<>();
        outdoorItems = new ArrayList<>();
        super.initViews(rootView);
        setRightTextWithListener("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new RepairListFragment());
            }
        });
        // The tip row stays hidden unless the "jjContact" preference is non-blank.
        String strTip = AppSettings.getPrefString("jjContact");
        if (!DateUtil.isBlank(strTip)) {
            lTip.setVisibility(View.VISIBLE);
            tvTip.setText("夜间报修，如遇到紧急情况，请拨打" + strTip + "！");
        }

    }

    @Override
    public String getCacheKey() {
        // Example: with zoneIdSelected 12 the key is "12RepairChooseFragment1", so each zone
        // caches its own list.
        return AppContext.zoneIdSelected + getClass().getSimpleName() + "1";
    }

    @Override
    public void onCacheLoaded(String cacheData) {
        // If parsing throws, the previous lists are kept.
        try {
            RepairItemEntity repairItemEntity = AppContext.getGson().fromJson(cacheData, RepairItemEntity.class);
            indoorItems = repairItemEntity.getData().getIndoor();
            outdoorItems = repairItemEntity.getData().getOutdoor();
            if (indoorItems == null) indoorItems = new ArrayList<>();
            if (outdoorItems == null) outdoorItems = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        BaseApplication.showToast("click");
    }

    @OnClick({R.id.btn_complain, R.id.btn_praise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complain:
                // btn_complain opens the outdoor list with "big" set to 200; btn_praise opens the
                // indoor list with 100.
                if (outdoorItems.size() == 0) {
                    BaseApplication.showToast("暂不提供“公共维修”服务");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("big", "200");
                    bundle.putSerializable("data", outdoorItems);
                    addFragment(new RepairPostFragment(), bundle);
                }
                break;
            case R.id.btn_praise:
                if (indoorItems.size() == 0) {
                    BaseApplication.showToast("暂不提供“室内维修”服务！");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("big", "100");
                    bundle.putSerializable("data", indoorItems);
                    addFragment(new RepairPostFragment(), bundle);
                }
                break;
        }
    }

    @Override
    public void loadData() {
        ApiRequests2.getUrl("TaskTypeZone/getAll?zoneId=" + AppContext.zoneIdSelected).enqueue(callback);
    }
}
