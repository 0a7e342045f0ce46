/*
 * Hosts the main screen. It wires a navigation fragment to the main container, starts crash
 * reporting, push and sharing, and loads the saved session into AppContext. A static instance
 * pointer is set in initViews and cleared in onDestroy, and it lets other code reach the tab and
 * badge setters, which forward to the navigation fragment. Intents with the notice action switch
 * to the index tab, whether they arrive on create or as a new intent.
 */
package com.privinor.wonderlife.main;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.main.nav.NavFragment;
import com.privinor.wonderlife.main.nav.NavigationButton;

import app.core.AppSettings;
import app.base.BaseActivity;
import app.base.BaseApplication;
import app.callback.ActionCallback;
import app.util.AliasHelper;
import app.util.AppHelper;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.UpdateChecker;

public class MainActivity extends BaseActivity implements NavFragment.OnTabReselectListener {

    public static final String NOTICE_ACTION = "ACTION_NOTICE";
    private NavFragment navFragment;
    /**
     * Set only after super.initViews succeeds and cleared in onDestroy; null means there is no
     * live main screen.
     */
    public static MainActivity instance;
    /**
     * Mirrors the last value passed to setNavVisible; starts true.
     */
    public boolean shown = true;

    @Override
    public void initData() {
        super.initData();
        checkUpdate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_ui;
    }

    @Override
    public void initViews() {
        // All setup steps share one catch, so an exception skips the remaining steps; it is
        // printed but not rethrown.
        try {
            Window window = getWindow();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Requests dark status-bar icons, a flag available only from API 23.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            super.initViews();
            instance = this;
            FragmentManager fragmentManager = getSupportFragmentManager();
            navFragment = (NavFragment) fragmentManager.findFragmentById(R.id.fag_nav);
            // The activity is passed both as host and as the reselect listener, so reselecting a
            // tab reaches onTabReselected.
            navFragment.setUp(this, fragmentManager, R.id.main_container, this);

            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

            JPushInterface.init(this);
            JPushInterface.setSmartPushEnable(this, false);
            JShareInterface.init(this);
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
            // Below API 26 a dedicated notification icon is used; from 26 on, the app logo mipmap
            // is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder.statusBarDrawable = R.drawable.jpush_notification_icon;
            } else {
                builder.statusBarDrawable = R.mipmap.ic_logo;
            }
            // Tapping a notification dismisses it, and sound is the only default effect.
            builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
            builder.notificationDefaults = Notification.DEFAULT_SOUND;
            JPushInterface.setDefaultPushNotificationBuilder(builder);

            // Session values are copied from stored preferences into the shared AppContext fields
            // that the crash tag and alias below read.
            AppContext.token = DensityUtils.getToken();
            AppContext.userName = DensityUtils.getUserName();
            AppContext.phone = DensityUtils.getPhone();
            AppContext.zoneId = BaseApplication.getPrefInt("zone_id");
            AppContext.userId = BaseApplication.getPrefInt("uid");
            AppContext.authStatus = BaseApplication.getPrefInt("status");

            // Crash reports are tagged with the user id only when a zone is set.
            if (AppContext.zoneId > 0) {
                CrashReport.setDeviceId(this, "user_" + AppContext.userId);
            }
            // The alias is built from userId read above, so this must stay after the AppContext
            // loads.
            if (AppContext.getInstance2().isLoggedIn()) {
                AliasHelper.setAlias(getApplicationContext(), "user_" + AppContext.userId);
            }
            AppHelper.checkNotificationEnabled(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkUpdate() {
        new UpdateChecker(this, false).check();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // tab state stays in memory.
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intents that launch the activity and those delivered later through onNewIntent go
        // through the same handler; the flag only changes the log line.
        handleIntent(getIntent(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, false);
    }

    private void handleIntent(Intent intent, boolean isCreate) {
        // Intents without an action are ignored.
        if (intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        Logger.info("onNewIntent action:" + action + " isCreate:" + isCreate);
        switch (action) {
            case NOTICE_ACTION:
                selectTab(NavFragment.TAB_INDEX);
                break;
        }
    }

    public void setNavVisible(boolean visible) {
        this.shown = visible;
        // shown and the navigation layer are updated together from the same value.
        this.navFragment.setCommunityLayerVisible(visible);
    }

    public void setConsultBadge(boolean visible) {
        this.navFragment.setShopTabVisible(visible);
    }

    public void selectTab(int index) {
        // Does nothing while navFragment is still null, for example if setup threw before finding
        // it.
        if (navFragment != null) navFragment.selectTabByIndex(index);
    }

    public void setChatCount(int chatCount) {
        navFragment.setChatBadge(chatCount);
    }

    public void setNavBadgeShown(boolean shown) {
        navFragment.setCommunityDotVisible(shown);
    }

    public void setNavHidden(boolean shown) {
        navFragment.setMineDotVisible(shown);
    }

    @Override
    public void onTabReselected(NavigationButton navigationButton) {
        // Only fragments implementing ActionCallback react to a reselect; others are left alone.
        Fragment targetFragment = navigationButton.getFragment();
        if (targetFragment != null && targetFragment instanceof ActionCallback) {
            ((ActionCallback) targetFragment).onAction();
        }
    }
}
