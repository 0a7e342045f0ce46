/*
 * Shows a notice list under a module header, loads the header's modules from the cached "login"
 * JSON, and keeps the list, banner and badge count current as the user or zone changes. A refresh
 * takes one of two paths: when this is not a first load and the user is logged in, AppHelper.login
 * runs again and hands modules to moduleCallback; otherwise refreshHeader fetches the home index
 * into dataCallback. Later pages come from getNotifications, and parseResponse tells the two
 * response formats apart by isRefresh. onResume and handleEvent share lastUserId, hasResumed and
 * isFirstLoad to decide when to reload everything and when to fetch only the badge count.
 */
package com.privinor.wonderlife.main;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.IndexEntity;
import com.privinor.wonderlife.bean.Module;
import com.privinor.wonderlife.bean.Notice;
import com.privinor.wonderlife.bean.NoticeEntity;
import com.privinor.wonderlife.view.EmptyLayout;
import com.privinor.wonderlife.view.ViewModuleHeader2;

import app.adapter.NoticeAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.CachedListFragment;
import app.callback.ObjectCallback;
import app.callback.ProgressCallback;
import app.callback.VoidCallback;
import app.dialog.PermissionDialog;
import app.storage.FileCacheUtil;
import app.util.AliasHelper;
import app.util.AppHelper;
import app.util.Logger;
import app.util.NavHelper;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleFragment2 extends CachedListFragment {

    @BindView(R.id.btn_message)
    public LinearLayout btnMessage;

    @BindView(R.id.header_title)
    public TextView tvHeader;

    /**
     * Module list parsed by loadModules; stays null until a cached JSON string parses.
     */
    private ArrayList<Module> modules = null;
    private ViewModuleHeader2 moduleHeader;// 模块区
    /**
     * Snapshot of AppContext.zoneIdSelected, taken in initViews and again when onResume sees a
     * change.
     */
    private int lastZoneId;// 社区ID
    /**
     * Snapshot of AppContext.zoneId. onResume compares it with the current value to spot a switch,
     * and a value of 0 or less blocks badge requests.
     */
    private int lastUserId;
    private String moduleJson;
    /**
     * Is false until the first onResume ends. It is set back to false on a switch and on
     * CHANGE_HOUSE, so the resume that follows a full reload skips the extra badge request, and
     * BADGE events are ignored until the next resume.
     */
    private boolean hasResumed = false;
    /**
     * Given to AppHelper.createBadgeCallback in refreshBadge.
     */
    private ProgressCallback badgeCallback;
    /**
     * Given to AppHelper.login on the refresh path and receives the module list that call
     * produces.
     */
    private ObjectCallback moduleCallback;

    @Override
    public void initViews(View view) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so the transparent, full-screen status bar
        // is set only from Android M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        useCache = true;
        forceRefresh = true;
        loadMoreEnabled = true;

        badgeCallback = new ProgressCallback() {
            @Override
            public void onProgress(int n) {
                // The progress value n is ignored, and the header shows whatever AppContext.count
                // holds.
                getModuleHeader(ModuleFragment2.this).setBadgeCount(AppContext.count);
            }

            @Override
            public void onFinish() {
            }
        };

        moduleCallback = new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                // moduleHeader is assigned only later in initViews, and the update is skipped
                // while it is null.
                if (getModuleHeader(ModuleFragment2.this) != null) {
                    getModuleHeader(ModuleFragment2.this).setModule((ArrayList<Module>) result);
                }
            }
        };

        super.initViews(view);
        hideTitleBar();

        moduleHeader = new ViewModuleHeader2(activity);
        adapter.addHeaderView(moduleHeader);

        // Example: with no cached "login" entry the read yields null, loadModules returns at once
        // and the header keeps no modules.
        moduleJson = (String) FileCacheUtil.readCache(getContext(), "login");
        loadModules(moduleJson);

        // These baselines must be taken before the first onResume, which compares them with
        // AppContext to decide on a full reload.
        lastUserId = AppContext.zoneId;
        lastZoneId = AppContext.zoneIdSelected;

        // Clearing isFirstLoad makes later refreshes while logged in go through AppHelper.login
        // rather than refreshHeader.
        isFirstLoad = false;
        // The banner starts empty; parseResponse fills it from the refresh response.
        moduleHeader.setBanner(null);
        showContent();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new NoticeAdapter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_index2;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Keys cached pages by user and zone. Example: zoneId 5 and zoneIdSelected 9 give
     * "5ModuleFragment29", so a different zone never reads another zone's cache.
     */
    @Override
    public String getCachePrefix() {
        return AppContext.zoneId + getClass().getSimpleName()
                + AppContext.zoneIdSelected;
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // A refresh replaces the header data through one of two paths, and any other call appends
        // the notification page held in page.
        if (isRefresh) {
            SharedPreferences prefs = BaseApplication.getDefaultPrefs();
            String mobile = prefs.getString("mobile", "");
            String password = prefs.getString("password", "");

            // Stored credentials are read with "" as the default, so a missing entry is passed to
            // AppHelper.login as an empty string.
            if (!isFirstLoad && AppContext.getInstance2().isLoggedIn()) {
                AppHelper.login(getActivity(), mobile, password, false, moduleCallback);
            } else {
                refreshHeader();
            }
        } else {
            ApiRequests2.getNotifications(page).enqueue(dataCallback);
        }
    }

    /**
     * Fetches only the index info. The callback built by AppHelper wraps badgeCallback, which
     * repaints the header badge.
     */
    private void refreshBadge() {
        Logger.error("http getBadge");
        ApiRequests2.getIndexInfo().enqueue(AppHelper.createBadgeCallback(badgeCallback));
    }

    /**
     * The "module" entry under "data" is read as a string and decoded by Gson into an
     * ArrayList<Module>. A malformed JSONException is printed and leaves the header unchanged. The
     * argument is also kept in moduleJson.
     */
    private void loadModules(String forecast) {
        moduleJson = forecast;
        if (moduleJson == null) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(moduleJson);
            // The anonymous TypeToken subclass keeps the generic element type that Gson needs to
            // build Module objects.
            Type type = new TypeToken<ArrayList<Module>>() {
            }.getType();
            modules = AppContext.getGson().fromJson(
                    jsonObject.optJSONObject("data").optString("module"), type);
            moduleHeader.setModule(modules);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When camera permission is already held, the callback runs directly; otherwise
     * PermissionDialog is shown with permissionCallback so the same step runs after it.
     */
    @OnClick(R.id.btnClick)
    public void onClick() {
        if (AppHelper.hasPermissions(activity, Manifest.permission.CAMERA)) {
            permissionCallback.onComplete();
        } else {
            PermissionDialog dialog = new PermissionDialog(activity, 4, permissionCallback);
            dialog.show();
        }
    }

    public VoidCallback permissionCallback = new VoidCallback() {
        @Override
        public void onComplete() {
            // A zoneId of 0 is treated as not logged in, so the login screen opens instead of the
            // scanner.
            if (AppContext.zoneId == 0) {
                NavHelper.startLogin(getLoginHost(ModuleFragment2.this));
            } else {
                NavHelper.openScanPage(getCameraHost(ModuleFragment2.this));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // A differing zoneId forces a full reload. isFirstLoad is set so requestData takes the
        // refreshHeader path instead of logging in again, and the snapshots and title are updated.
        if (lastUserId != AppContext.zoneId) {
            isFirstLoad = true;
            hasResumed = false;
            requestData(true);
            lastUserId = AppContext.zoneId;
            lastZoneId = AppContext.zoneIdSelected;
            tvHeader.setText(BaseApplication.getPrefString("zone_name", getString(R.string.app_name)));
        }

        // On the resume that just reloaded, hasResumed is false, so the badge is fetched only on
        // later resumes and only while lastUserId is positive.
        if (hasResumed && lastUserId > 0) {
            refreshBadge();
        }
        hasResumed = true;
    }

    /**
     * isRefresh picks the format. A refresh returns an IndexEntity carrying notices, banner and
     * count, while a later page returns a NoticeEntity list. Any exception, including a missing
     * data object, is printed and yields null.
     */
    @Override
    public List parseResponse(String response) {
        ArrayList<Notice> data;

        try {
            if (isRefresh) {
                IndexEntity result = AppContext.getGson().fromJson(
                        response, IndexEntity.class);
                data = result.getData().getNotice();
                moduleHeader.setBanner(result.getData().getBanner());
                // Storing the count in AppContext.count keeps it available to badgeCallback, which
                // reads only that field.
                AppContext.count = result.getData().getCount();
                moduleHeader.setBadgeCount(AppContext.count);
                // A successful refresh hides the error layout even when the notice list is empty.
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            } else {
                NoticeEntity result = AppContext.getGson().fromJson(
                        response, NoticeEntity.class);
                data = result.getData().getList();
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void handleEvent(EventCenter eventBusObj) {
        super.handleEvent(eventBusObj);

        // LOGIN reloads the header request and expects the event data to be an ArrayList<Module>.
        // CHANGE_HOUSE forces a full refresh, and BADGE follows the same gate as onResume.
        if (eventBusObj.getEventCode() == CODE.LOGIN) {
            refreshHeader();
            if (moduleHeader != null) {
                moduleHeader.setModule((ArrayList<Module>) eventBusObj
                        .getData());
            }
        } else if (eventBusObj.getEventCode() == CODE.CHANGE_HOUSE) {
            hasResumed = false;
            requestData(true);
        } else if (eventBusObj.getEventCode() == CODE.BADGE) {
            if (hasResumed && lastUserId > 0) {
                refreshBadge();
            }
        } else if (eventBusObj.getEventCode() == CODE.SET_ALIAS) {
            // Example: userId 12 gives the alias "user_12".
            AliasHelper.setAlias(activity, "user_" + AppContext.userId);
        }
    }

    /**
     * The home index response goes to dataCallback, the same path as the list pages, and the title
     * is reloaded from the "zone_name" preference, falling back to the app name.
     */
    private void refreshHeader() {
        ApiRequests2.getHomeIndex().enqueue(dataCallback);
        tvHeader.setText(BaseApplication.getPrefString("zone_name", getString(R.string.app_name)));
    }

    @Override
    public void onItemSelected(int position, Object obj) {
        Notice notice = (Notice) obj;
        // Null rows are ignored. Otherwise the notice's id, title and url open a web page of type
        // 1.
        if (notice != null) {
            NavHelper.openTypedWebPage(getContext(), 1, notice.getId(), notice.getTitle(), notice.getUrl());
        }
    }

    /**
     * Static accessors that let the anonymous callbacks reach the header and activity through the
     * fragment instance passed in.
     */
    public static ViewModuleHeader2 getModuleHeader(ModuleFragment2 fragment) {
        return fragment.moduleHeader;
    }

    public static FragmentActivity getLoginHost(ModuleFragment2 fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getCameraHost(ModuleFragment2 fragment) {
        return fragment.activity;
    }

}
