/*
 * Shows a patrol device looked up by the "noKey" string argument. initViews colors the status bar,
 * hides the shared title bar, sets up a property list and requests ApiRequests2.getPatrolDevice. A
 * successful response fills the device name, photo, an optional latest-record summary and a
 * property list: three fixed rows followed by the device's own properties. The deviceId saved from
 * that response is what a tap on the summary row passes to PatrolRecordFragment, so before a
 * successful load the tap sends 0. onDestroy sets the status bar back to white.
 */
package com.privinor.wonderlife.fragment.patrol;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.DeviceEntity;
import com.privinor.wonderlife.bean.Record;
import com.privinor.wonderlife.view.EmptyLayout;

import app.adapter.PropertyAdapter;
import app.api.ApiRequests2;
import app.base2.BaseTitleFragment;
import app.feature.patrol.PatrolRecordFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.ResponseCallback;

import java.util.ArrayList;

public class PatrolFragment extends BaseTitleFragment {
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;
    @BindView(R.id.tvTitleStatus)
    public TextView tvTitleStatus;
    @BindView(R.id.tvTitleName)
    public TextView tvTitleName;
    @BindView(R.id.tvTitleTime)
    public TextView tvTitleTime;
    @BindView(R.id.lTitleSub)
    public LinearLayout lTitleSub;
    @BindView(R.id.ivPhoto)
    public ImageView ivPhoto;
    private LinearLayoutManager layoutManager;
    private ArrayList<DeviceEntity.Property> properties;
    private PropertyAdapter propertyAdapter;
    /**
     * Set only from a successful response; read by the summary-row click.
     */
    private int deviceId = 0;

    @Override
    public int getTitleResId() {
        // No title resource, since initViews hides the title bar and the layout supplies its own
        // header.
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_patrol;
    }

    @Override
    public void initViews(View root) {
        // The status bar takes the header color while this screen is open; onDestroy sets it back
        // to white.
        activity.getWindow().setStatusBarColor(Color.parseColor("#2280d2"));
        super.initViews(root);
        hideTitleBar();
        // When the arguments lack "noKey", this fixed default key is requested instead.
        String noKey = arguments.getString("noKey", "20190808142111XNP||WL||XJ");
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        propertyAdapter = new PropertyAdapter();
        mRecyclerView.setAdapter(propertyAdapter);
        ApiRequests2.getPatrolDevice(noKey)
                .enqueue(new ResponseCallback() {
                    @Override
                    public void onEmptyResponse() {
                        // The null check covers a callback that arrives after unbind has cleared
                        // the bound fields.
                        if (mErrorLayout != null) {
                            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            if (AppUtils.isResponseOk(responseString)) {
                                DeviceEntity entity = AppContext.getGson().fromJson(responseString, DeviceEntity.class);
                                DeviceEntity.Device device = entity.getData();
                                Record record = device.getRecord();
                                // The summary row appears only when the device carries a record.
                                // Its text is chosen by status == 1, the same rule DetailFragment
                                // uses for its status label.
                                if (record == null) {
                                    lTitleSub.setVisibility(View.GONE);
                                } else {
                                    lTitleSub.setVisibility(View.VISIBLE);
                                    if (record.getStatus() == 1) {
                                        tvTitleStatus.setText("巡检记录-正常");
                                    } else {
                                        tvTitleStatus.setText("巡检记录-异常");
                                    }
                                    tvTitleName.setText(record.geteName());
                                    tvTitleTime.setText(DateUtil.formatDateMinute(record.getCreateTime()));
                                }
                                // Saved so that onViewClicked can open this device's records
                                // later.
                                deviceId = device.getId();
                                tvName.setText(device.getName());

                                // A new list is built on each success, in a fixed order: zone,
                                // number, location, then the server's property list when it is
                                // non-null. For example, two server properties give five rows.
                                properties = new ArrayList<>();

                                properties.add(new DeviceEntity.Property("小区", device.getZoneName()));
                                properties.add(new DeviceEntity.Property("编号", device.getDeviceNo()));
                                properties.add(new DeviceEntity.Property("使用位置", device.getLocation()));
                                if (device.getWlXjDevicePropertyList() != null) {
                                    properties.addAll(device.getWlXjDevicePropertyList());
                                }
                                propertyAdapter.setList(properties);
                                // The photo URL is built from the device's image field through
                                // DateUtil.buildAvatarUrl before loading.
                                ImageLoader.loadUrl(activity, ivPhoto, DateUtil.buildAvatarUrl(device.getImg()));
                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            } else {
                                // A non-OK response shows the no-data state, unlike an empty
                                // response, which shows the network-error state.
                                mErrorLayout.setErrorType(EmptyLayout.NODATA);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Undoes the color set in initViews, so the next screen gets a white status bar.
        activity.getWindow().setStatusBarColor(android.graphics.Color.parseColor("#ffffff"));
        super.onDestroy();
    }

    /**
     * A single handler for both clickable views, told apart by id. The listeners are attached in
     * PatrolFragment_ViewBinding.
     */
    @OnClick({R.id.lBack, R.id.lTitleSub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lBack:
                activity.onBackPressed();
                break;
            case R.id.lTitleSub:
                // The record list receives the device id under key "id".
                Bundle bundle = new Bundle();
                bundle.putInt("id", deviceId);
                addFragment(new PatrolRecordFragment(), bundle);
                break;
        }
    }
}
