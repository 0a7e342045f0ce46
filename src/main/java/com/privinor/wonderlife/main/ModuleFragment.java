/*
 * Shows the home screen: a list of notices under a header that holds the banner, badge counts and
 * a module grid. The first page comes from the index request and is parsed by parseIndexData.
 * Later pages come from the notice list request, numbered by pageIndex, which reloadFirstPage sets
 * to 1 and onLoadSuccess advances after each successful load. The cache key is built from the zone
 * and unit ids in AppContext. onResume rebuilds it and refreshes when the zone changes, and a
 * LOGIN event rebuilds it and reloads the first page. Badge counts are fetched again on resume and
 * on BADGE events once a zone is chosen.
 */
package com.privinor.wonderlife.main;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseListFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.Count;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.IndexEntity;
import com.privinor.wonderlife.bean.Module;
import com.privinor.wonderlife.bean.Notice;
import com.privinor.wonderlife.bean.NoticeEntity;
import com.privinor.wonderlife.g.ModulePresenter;
import com.privinor.wonderlife.i.ApiService;
import com.privinor.wonderlife.j.ToastUtil;
import com.privinor.wonderlife.j.d.Presenter;
import com.privinor.wonderlife.k.CacheManager;
import com.privinor.wonderlife.l.DataCallback;
import com.privinor.wonderlife.l.BadgeCallback;
import com.privinor.wonderlife.util.BadgeUtils;
import com.privinor.wonderlife.util.LogUtil;
import com.privinor.wonderlife.util.Navigator;
import com.privinor.wonderlife.util.ResponseUtil;
import com.privinor.wonderlife.view.EmptyLayout;
import com.privinor.wonderlife.view.ViewModuleHeader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.privinor.wonderlife.widget.scancode.MipcaActivityCapture;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleFragment extends BaseListFragment<Notice> {

    @BindView(R.id.btn_message)
    LinearLayout btnMessage;
    @BindView(R.id.header_title)
    TextView tvHeader;

    private BadgeView messageBadge;

    /**
     * Next notice page to request. After the first page loads, onLoadSuccess raises it from 1 to
     * 2, so the first loadMore asks for page 2.
     */
    private int pageIndex;
    private ViewModuleHeader header;
    /**
     * Zone and unit in effect at the last reload. onResume compares lastZoneId with
     * AppContext.zoneId to detect a zone switch, and initViews records both so the first resume
     * does not count as a switch.
     */
    private int lastZoneId;
    private int lastUnitId;
    private ArrayList<Module> modules = null;
    private BadgeCallback badgeListener;
    private DataCallback moduleCallback;

    /**
     * Raw JSON of the cached login response, read from CacheManager under "login".
     */
    private String cachedLogin;

    /**
     * onResume clears this when a zone switch forces a full refresh, so that same call skips the
     * separate badge request. It is set back to true at the end of onResume.
     */
    private boolean resumeRefresh = true;

    @Override
    protected Presenter createPresenter() {
        return new ModulePresenter(this);
    }

    @Override
    protected Type getItemType() {
        return new TypeToken<ArrayList<Notice>>() {
        }.b();
    }

    /**
     * Starts the index request for page one, banner and counts, and resets paging. The title shows
     * the stored zone name, with the app name passed as the default.
     */
    private void reloadFirstPage() {
        ApiService.getIndex().enqueue(presenter.getHandler());
        pageIndex = 1;
        tvHeader.setText(ToastUtil.getString("zone_name", getString(R.string.app_name)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected int getHeaderViewId() {
        return 0;
    }

    @Override
    protected boolean isPullEnabled() {
        return true;
    }

    @Override
    protected boolean parseIndexData(String result) {
        try {
            IndexEntity indexEntity = AppContext.getGson().fromJson(result, IndexEntity.class);

            items = indexEntity.getData().getNotice();
            header.setBanner(indexEntity.getData().getBanner());
            Count count = AppContext.count = indexEntity.getData().getCount();
            header.setBadgeCount(count);
            // fewer than a full page: nothing more to load
            if (items.size() < 20) {
                listView.removeFooterView(footerView);
            }
            errorView.setErrorType(EmptyLayout.HIDE_LAYOUT);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected boolean parseNoticeList(String result) {
        try {
            NoticeEntity noticeEntity = AppContext.getGson().fromJson(result, NoticeEntity.class);
            items = noticeEntity.getData().getList();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void loadData(int page) {
        super.loadData(page);
        SharedPreferences ps = ToastUtil.getPreferences();
        String mobile = ps.getString("mobile", "");
        String enmeg = ps.getString("password", "");
        if (!reloading && AppContext.getInstance().isLogin()) {
            BadgeUtils.login(getActivity(), mobile, enmeg, false, moduleCallback);
        } else {
            reloadFirstPage();
        }
    }

    @Override
    protected boolean loadMore(int page) {
        loadingMore = true;
        ApiService.getNoticeList(pageIndex).enqueue(presenter.getHandler());
        return true;
    }

    @OnClick(R.id.btnClick)
    public void onClick() {
        // Zone id 0 means no zone has been chosen, so the user must pick one before
        // MipcaActivityCapture can open.
        if (AppContext.zoneId == 0) {
            Navigator.showChooseZone(context);
        } else {
            Navigator.startPage(context, MipcaActivityCapture.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The module header sits in the list's first row, so a list position is one ahead of its
        // adapter position: position 1 is notice 0.
        Notice item = adapter.getItem(position - 1);
        if (item != null)
            Navigator.openWeb(getContext(), 1, item.getId(), item.getTitle(), item.getUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a zone switch the cache key is rebuilt, so zone 3 with unit 7 gives
        // "3ModuleFragment7". The offset is reset, and reloading is set so loadData takes the
        // index path instead of logging in again.
        if (lastZoneId != AppContext.zoneId) {
            cacheKey = AppContext.zoneId + ModuleFragment.class.getSimpleName() + AppContext.unitId;
            offset = 0;
            reloading = true;
            resumeRefresh = false;
            refreshData();
            lastZoneId = AppContext.zoneId;
            lastUnitId = AppContext.unitId;
            tvHeader.setText(ToastUtil.getString("zone_name", getString(R.string.app_name)));
            // Zone 0 is the unchosen state, so BadgeUtils.changeZone is called only for a real
            // zone.
            if (lastZoneId > 0) {
                BadgeUtils.changeZone(getActivity(), lastZoneId, lastUnitId);
            }
        }
        // Skipped when this same resume has just run a full refresh, and skipped when no zone is
        // chosen.
        if (resumeRefresh && lastZoneId > 0) {
            ApiService.getBadgeCount().enqueue(BadgeUtils.createCountCallback(badgeListener));
        }
        resumeRefresh = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner plays only between onStart and onStop. The header can still be null when the
        // fragment starts before initViews has run.
        if (header != null)
            header.startBannerAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (header != null)
            header.stopBannerAutoPlay();
    }

    @Override
    protected void onLoadSuccess() {
        super.onLoadSuccess();
        pageIndex++;
    }


    @Override
    protected void initViews(View view) {
        LogUtil.debug("create moduleFragment");
        messageBadge = Navigator.createBadge(getContext(), btnMessage);

        // After a successful badge request, pushes AppContext.count into the header. An empty
        // response changes nothing.
        badgeListener = new BadgeCallback() {
            @Override
            public void onSuccess(int statusCode) {
                header.setBadgeCount(AppContext.count);
            }

            @Override
            public void onEmptyResponse() {

            }
        };

        moduleCallback = new DataCallback() {
            @Override
            public void onResult(Object data) {
                if (header != null)
                    header.setModule((ArrayList<Module>) data);
            }
        };

        // Assigned before super.initViews so the cache key and flags are in place before the base
        // setup runs.
        cacheKey = AppContext.zoneId + ModuleFragment.class.getSimpleName() + AppContext.unitId;
        cacheEnabled = true;
        autoRefresh = true;
        super.initViews(view);
        setupList();

        // The header must exist before loadCachedModules, which writes modules into it.
        header = new ViewModuleHeader(getActivity());
        listView.addHeaderView(header);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setBackgroundColor(ResponseUtil.getColor(getContext(), R.color.white));

        // Fills the header with modules from the cached login right away, before any network
        // reply.
        cachedLogin = (String) CacheManager.readObject(getContext(), "login");
        loadCachedModules(cachedLogin);

        lastZoneId = AppContext.zoneId;
        lastUnitId = AppContext.unitId;

        // Clears the reload flag so the next loadData may take the login path.
        reloading = false;
    }

    /**
     * Reads data.module from the cached login JSON and parses it as a list of Module. A null cache
     * returns early and leaves modules untouched. Malformed JSON is only logged.
     */
    private void loadCachedModules(String cachedLogin) {
        this.cachedLogin = cachedLogin;
        if (this.cachedLogin == null) return;
        try {
            JSONObject jo = new JSONObject(this.cachedLogin);
            jo = jo.optJSONObject("data");
            String str = jo.optString("module");
            modules = AppContext.getGson().fromJson(str, new TypeToken<ArrayList<Module>>() {
            }.b());
            header.setModule(modules);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // After login the cache key is rebuilt and the first page reloaded. The event data is the
        // new module list for the header.
        if (eventCenter.getEventCode() == CODE.LOGIN) {
            cacheKey = AppContext.zoneId + ModuleFragment.class.getSimpleName() + AppContext.unitId;
            reloadFirstPage();
            if (header != null)
                header.setModule((ArrayList<Module>) eventCenter.getData());
        } else if (eventCenter.getEventCode() == CODE.CHANGE_HOUSE) {
            refreshData();
        } else if (eventCenter.getEventCode() == CODE.BADGE) {
            // Uses the same guard as onResume, so no badge request is sent while no zone is
            // chosen.
            if (resumeRefresh && lastZoneId > 0) {
                ApiService.getBadgeCount().enqueue(BadgeUtils.createCountCallback(badgeListener));
            }
        }
    }
}
