/*
 * Builds the profile tab: a list with a header view and a menu of entries split by dividers, with
 * pull-to-refresh. Each onResume rebuilds the menu, then asks the server for the points balance
 * and writes it as a hint on the points row. The row's index therefore depends on the menu just
 * built. Pull-to-refresh logs in again with stored credentials, and the login result refreshes the
 * header. Taps on menu rows go to NavHelper, and address updates from the event bus go to the
 * header.
 */
package com.privinor.wonderlife.main;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.Mine;
import com.privinor.wonderlife.bean.PointEntity;
import com.privinor.wonderlife.fragment.SettingFragment;
import com.privinor.wonderlife.view.EmptyLayout;
import com.privinor.wonderlife.view.ViewMineHeader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.core.AppSettings;
import app.adapter.MineAdapter2;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.callback.ObjectCallback;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.NavHelper;
import app.util.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseTitleFragment implements OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Ids for menu entries. HEADER, ABOUT, ORDERS and SETTINGS are not added by loadMenu here.
     */
    public static final int ITEM_ID_HEADER = 1001;
    public static final int ITEM_ID_BILL = 1002;
    public static final int ITEM_ID_REPAIR = 1003;
    public static final int ITEM_ID_ABOUT = 1004;
    public static final int ITEM_ID_VALUATION_LIST = 1005;
    public static final int ITEM_ID_ACCESS = 1006;
    public static final int ITEM_ID_ADVICE_LIST = 1007;
    public static final int ITEM_ID_REPORT = 1008;
    public static final int ITEM_ID_ORDERS = 1009;
    public static final int ITEM_ID_EVENT_LIST = 1010;
    public static final int ITEM_ID_POINT = 1011;
    public static final int ITEM_ID_JOIN = 1012;
    public static final int ITEM_ID_CIRCLE = 1013;
    public static final int ITEM_ID_SETTINGS = 1020;

    @BindView(R.id.header_title)
    public TextView headerTitle;
    @BindView(R.id.listView)
    public ListView mListView;
    @BindView(R.id.superRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.error_layout)
    public EmptyLayout errorLayout;
    @BindView(R.id.btn_message)
    public LinearLayout btnMessage;
    @BindView(R.id.ivIcon)
    public ImageView ivIcon;

    private MineAdapter2 adapter;
    private ViewMineHeader header;
    /**
     * Holds the zone id seen at the last check, despite its name; onResume compares it with the
     * current zone.
     */
    private int lastUserId;
    /**
     * Set by loadMenu from the stored "circle" preference and read by loadPoints to find the
     * points row.
     */
    private boolean circleEnabled;

    private ObjectCallback userChangeListener;

    private void addDivider(List<Mine> mines) {
        // A divider is a Mine built with true; item clicks skip it.
        mines.add(new Mine(true));
    }

    private void loadPoints() {
        ApiRequests2.getIntegralDetail().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (AppUtils.isResponseOk(response)) {
                        PointEntity info = AppContext.getGson().fromJson(response, PointEntity.class);
                        // The points row moves down by one when the circle entry is shown
                        Mine item;
                        // Example: without circle the rows are divider, bill, divider, join,
                        // points, so points is index 4; with circle an extra row follows bill and
                        // points is index 5.
                        if (circleEnabled) {
                            item = adapter.getItem(5);
                        } else {
                            item = adapter.getItem(4);
                        }
                        // Any failure here, such as a missing data object, is caught and printed,
                        // leaving the hint unchanged.
                        item.setHint(info.getData().getAvailableIntegral() + "积分");
                        adapter.notifyDataSetChanged();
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

    /**
     * Replaces the whole list on each call, so rows do not pile up across resumes; the circle
     * preference is read again each time.
     */
    private void loadMenu(boolean isShop) {
        ArrayList<Mine> mines = new ArrayList<>();
        addDivider(mines);
        mines.add(new Mine(ITEM_ID_BILL, R.mipmap.ic_bill_mine, getString(R.string.bill)));
        circleEnabled = BaseApplication.getPrefBoolean("circle", false);
        if (circleEnabled) {
            mines.add(new Mine(ITEM_ID_CIRCLE, R.mipmap.ic_circle_mine, getString(R.string.circle)));
        }
        addDivider(mines);
        mines.add(new Mine(ITEM_ID_JOIN, R.mipmap.ic_join_mine, "我的参与"));
        mines.add(new Mine(ITEM_ID_POINT, R.mipmap.ic_point_mine, "我的积分"));
        addDivider(mines);
        mines.add(new Mine(ITEM_ID_REPAIR, R.mipmap.ic_repair_mine, "报修记录"));
        mines.add(new Mine(ITEM_ID_EVENT_LIST, R.mipmap.ic_event_mine, getString(R.string.event_list)));
        mines.add(new Mine(ITEM_ID_VALUATION_LIST, R.mipmap.ic_valuation_mine, getString(R.string.valuation)));
        mines.add(new Mine(ITEM_ID_ACCESS, R.mipmap.ic_access_mine, getString(R.string.access)));
        mines.add(new Mine(ITEM_ID_REPORT, R.mipmap.ic_report_mine, getString(R.string.report)));
        addDivider(mines);
        mines.add(new Mine(ITEM_ID_ADVICE_LIST, R.mipmap.ic_advice_mine, getString(R.string.advice)));
        addDivider(mines);


        adapter.clearItems();
        adapter.appendNewItems(mines);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        hideTitleBar();
        ivIcon.setImageResource(R.mipmap.ic_setting);
        headerTitle.setText(getString(R.string.main_tab_mine));
        mListView.setDivider(new ColorDrawable(AppUtils.getColor(getContext(), R.color.gray_divider)));
        mListView.setDividerHeight(DensityUtils.dp2px(1.0F));
        mRefreshLayout.setOnRefreshListener(this);

        // The header takes list position 0, so adapter indices are one less than list positions in
        // onItemClick.
        header = new ViewMineHeader(getActivity());
        mListView.addHeaderView(header);
        adapter = new MineAdapter2(getContext());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        mRefreshLayout.setVisibility(View.VISIBLE);

        // Runs when login finishes, refreshing the counts and the header from the new session.
        userChangeListener = new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                Logger.error("changeUser");
                refreshHeader();
                header.refresh();
            }
        };
        lastUserId = AppContext.zoneId;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        SharedPreferences prefs = BaseApplication.getDefaultPrefs();
        // Credentials come from the default preferences; missing values become empty strings.
        String name = prefs.getString("mobile", "");
        String password = prefs.getString("password", "");

        AppHelper.login(getActivity(), name, password, false, userChangeListener);
        header.refresh();
        // The spinner stops after one second whatever the login result, because the login answer
        // arrives later through userChangeListener.
        mRefreshLayout.finishRefresh(1000);
    }

    public void refreshHeader() {
        try {
            if (header != null) {
                // AppContext.count is read directly; if it is null, the catch prints the exception
                // and the header keeps its old values.
                header.setFeeds(AppContext.count.getAbout_me());
                header.setCollects(AppContext.count.getCollect());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_message, R.id.btnClick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClick:
                // Opens the settings screen.
                NavHelper.openFragment(getContext(), SettingFragment.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, which has no adapter item.
        if (position == 0) return;
        try {
            Mine item = adapter.getItem(position - 1);
            // Divider rows are ignored; any other row is opened by NavHelper from its Mine data.
            if (!item.isDivide()) NavHelper.openMineItem(getContext(), item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadMenu must run before loadPoints, because it sets circleEnabled and builds the rows
        // that loadPoints indexes into.
        loadMenu(AppSettings.isShop());
        loadPoints();
        header.refresh();
        refreshHeader();

        if (AppContext.count.getShopUnPayNum() > 0) {
            adapter.getItem(2).setHint(AppContext.count.getShopUnPayNum() + "笔待付款");
            adapter.notifyDataSetChanged();
        }

        // When the zone changed since the last resume, the list is redrawn and scrolled back to
        // the top.
        if (lastUserId != AppContext.zoneId) {
            adapter.notifyDataSetChanged();
            mListView.setSelection(0);
            lastUserId = AppContext.zoneId;
        }
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
            case CODE.ADDRESS_UPDATE:
                // The event data is turned into text with toString and shown as the header's
                // address.
                if (header != null) header.setAddress(eventCenter.getData().toString());
                break;
        }
    }

}
