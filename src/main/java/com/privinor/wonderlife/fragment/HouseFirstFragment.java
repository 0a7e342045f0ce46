/*
 * Lists a zone's houses grouped under tags in an expandable list, with a side index bar that jumps
 * to a group. initViews reads the type, zoneId and zoneName arguments, sets the title, wires the
 * index touch listener and then calls loadData. loadData fetches the houses asynchronously and
 * parses them into an ordered tag-to-houses map that backs a HouseExpandableAdapter. It expands
 * every group and shows the index. When a picked house comes back with request code 2,
 * onActivityResult either submits an owner verification or forwards the house code to the target
 * fragment.
 */
package com.privinor.wonderlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.HouseBuild;
import com.privinor.wonderlife.view.EmptyLayout;
import com.privinor.wonderlife.widget.expand.AssortView;

import app.adapter.HouseExpandableAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.RefreshFragment;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseFirstFragment extends RefreshFragment {
    /**
     * Comes from the "type" argument and defaults to 0. Only the value 1 takes the verification
     * path in onActivityResult; anything else forwards the result.
     */
    private int houseType;
    private int zoneId = 0;
    private String zoneName;

    @BindView(R.id.listView)
    public ExpandableListView mListView;
    @BindView(R.id.assort)
    public AssortView assortView;

    /**
     * A LinkedHashMap keeps tags in response order, so group positions match the order of
     * headTagList given to the index bar.
     */
    private Map<String, List<HouseBuild>> groupedHouses;
    /**
     * Stays null until the first successful load; the index listener returns early while it is
     * null.
     */
    private HouseExpandableAdapter adapter;


    /**
     * 初始化视图
     */
    @Override
    public void initViews(View view) {
        Bundle arguments = getArgumentsOrCreate();
        houseType = arguments.getInt("type", 0);
        zoneId = arguments.getInt("zoneId");
        zoneName = arguments.getString("zoneName");
        super.initViews(view);

        setTitleText(zoneName);
        assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {

            // Inflated once per listener and reused as the content of every popup it creates.
            private View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.alert_dialog_menu_layout, null);
            private TextView textView = view
                    .findViewById(R.id.content);

            // Non-null only while a finger is on the index bar.
            PopupWindow popupWindow;

            @Override
            public void onTouchAssortUp() {

                // Lifting the finger dismisses the popup; nulling it makes the next touch build a
                // fresh one.
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;
            }

            @Override
            public void onTouchAssortChanged(final String s) {

                // An open popup only gets new text. Otherwise a non-focusable popup is created and
                // centred on the activity's decor view.
                if (popupWindow != null) {
                    textView.setText(s);
                } else {
                    popupWindow = new PopupWindow(view,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    popupWindow.showAtLocation(getActivity().getWindow()
                            .getDecorView(), Gravity.CENTER, 0, 0);
                }

                textView.setText(s);

                if (adapter == null) {
                    return;
                }

                // The touched tag's position in the adapter's tag indexer is used as the group
                // index. For example, a tag found at position 2 selects group 2, and an unknown
                // tag (-1) leaves the list where it is.
                int index = adapter.getDataManager().getTagIndexer().indexOf(s);
                if (index != -1) {
                    mListView.setSelectedGroup(index);
                }
            }
        });

        loadData();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_house_first;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }


    @Override
    public void loadData() {

        ErrorLayoutCallback callback = new ErrorLayoutCallback() {
            @Override
            public void onEmptyResponse() {
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    JSONObject response = new JSONObject(responseString);
                    // A missing code reads as 0 through optInt, so it shows the no-data state and
                    // a toast just like any other non-1 code.
                    if (response.optInt("code") != 1) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                        BaseApplication.showToast("找不到相关房号");
                        return;
                    }
                    // 准备HouseExpandableAdapter
                    groupedHouses = new LinkedHashMap<String, List<HouseBuild>>();
                    JSONArray zoneGroups = response.optJSONArray("data");
                    final ArrayList<String> headTagList = new ArrayList<String>();
                    // Example: data [{"tag":"A","value":[{"name":"A1","expand":true,"house":5}]}]
                    // yields group "A" holding A1 with code 5. A repeated tag replaces the earlier
                    // group in the map but is listed twice in headTagList. If data or value is
                    // absent, the null array throws, and the exception is caught below without
                    // changing the layout.
                    for (int i = 0; i < zoneGroups.length(); i++) {
                        JSONObject zoneGroup = zoneGroups.optJSONObject(i);
                        JSONArray groupZones = zoneGroup.optJSONArray("value");
                        String tag = zoneGroup.optString("tag");
                        List<HouseBuild> oneGroup = new ArrayList<>();
                        headTagList.add(tag);
                        for (int i1 = 0, length = groupZones.length(); i1 < length; i1++) {
                            JSONObject optJSONObject = groupZones.optJSONObject(i1);
                            String houseName = optJSONObject.optString("name");
                            int houseCode = 0;
                            boolean expand = optJSONObject.optBoolean("expand");
                            // Expandable entries take their code from "house", others from
                            // "houseCode"; a missing key gives 0.
                            if (expand) {
                                houseCode = optJSONObject.optInt("house");
                            } else {
                                houseCode = optJSONObject.optInt("houseCode");
                            }
                            HouseBuild houseBuild = new HouseBuild(0, houseName, houseCode, expand, true);
                            oneGroup.add(houseBuild);
                        }
                        groupedHouses.put(tag, oneGroup);
                    }
                    adapter = new HouseExpandableAdapter(HouseFirstFragment.this, zoneId, zoneName, groupedHouses);
                    mListView.setAdapter(adapter);

                    // Every group is expanded so all houses show at once.
                    for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
                        mListView.expandGroup(i);
                    }
                    assortView.setData(headTagList);
                    assortView.setVisibility(View.VISIBLE);
                    // The empty layout is hidden only after the list and index are populated.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The call is asynchronous; the callback fills the list later.
        ApiRequests2.getHouse(zoneId).enqueue(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results with an intent count, and request code 2 is the one carrying a
        // picked house code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 返回房屋编号
            if (requestCode == 2) {
                try {
                    if (1 == houseType) {
                        // 业主验证时申请验证房号
                        Bundle bundle = data.getExtras();
                        if (bundle == null) {
                            return;
                        }
                        // A missing houseCode extra reads as 0.
                        int houseCode = bundle.getInt("houseCode");
                        ApiRequests2.applyHouseAuth(zoneId, houseCode)
                                .enqueue(new ErrorLayoutCallback() {
                                    @Override
                                    public void onEmptyResponse() {
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        // Only an OK response broadcasts REFRESH and finishes the
                                        // host activity; a failed one leaves the screen open.
                                        boolean isOk = AppUtils.isResponseOk(response);
                                        if (isOk) {
                                            EventPoster.post(CODE.REFRESH);
                                            activity.finish();
                                        }
                                    }
                                });

                    } else {
                        // 为目标fragment返回房号编码
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                        activity.onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
