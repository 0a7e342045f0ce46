/*
 * Hosts a single fragment whose class comes from the launch extras, and falls back to
 * LoginFragment when none is given. checkExtras runs first. It reloads the shared AppContext
 * session values from preferences when MainActivity.instance is null, then picks the target class
 * and the allowJump flag before the fragment is added. onCreate applies window workarounds before
 * super.onCreate and publishes the instance in the static current. onDestroy clears current and,
 * when jumping is allowed and the main page no longer exists, starts AppStart.
 */
package com.privinor.wonderlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.AppStart;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.main.MainActivity;

import app.core.AppSettings;
import app.base.BaseApplication;
import app.base.FragmentContainerActivity;
import app.base2.BaseFragment;
import app.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GeneralActivity extends FragmentContainerActivity {
    /**
     * Points at the most recently created instance; it is set at the end of onCreate and cleared
     * at the start of onDestroy.
     */
    public static GeneralActivity current;
    /**
     * Settled in checkExtras and handed out by getFragmentClass.
     */
    private Class<? extends BaseFragment> targetClass;
    private boolean exited = false;
    /**
     * When true, destroying this screen after the main page is gone relaunches AppStart.
     */
    private boolean allowJump;

    /**
     * Writes SCREEN_ORIENTATION_UNSPECIFIED into the platform's private mActivityInfo field
     * through reflection. Any reflective failure prints the trace and returns false.
     */
    private boolean resetScreenOrientation() {
        try {
            Field activityInfo = Activity.class.getDeclaredField("mActivityInfo");
            activityInfo.setAccessible(true);
            ((ActivityInfo) activityInfo.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads the internal Window styleable array and calls the hidden static
     * ActivityInfo.isTranslucentOrFloating on this theme's attributes. Any reflective failure
     * leaves the result false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    public boolean checkExtras(Bundle bundle) {
        // Defaults to true, so a launch without a bundle still allows the relaunch in onDestroy.
        allowJump = true;
        // With no main page alive, the session is restored from preferences; zone_id fills both
        // the selected and the current zone.
        if (MainActivity.instance == null) {
            AppContext.zoneIdSelected = BaseApplication.getPrefInt("zone_id");
            AppContext.userId = BaseApplication.getPrefInt("uid");
            AppContext.authStatus = BaseApplication.getPrefInt("status");
            AppContext.zoneId = BaseApplication.getPrefInt("zone_id");
        }
        if (bundle != null) {
            // The extra must be a BaseFragment subclass; any other serializable value fails the
            // unchecked cast with a ClassCastException.
            targetClass = (Class<? extends BaseFragment>) bundle.getSerializable("");
            allowJump = bundle.getBoolean("allowJump", true);
        }
        // A missing bundle or a missing "" class falls back to LoginFragment, so getFragmentClass
        // never returns null.
        if (targetClass == null) {
            targetClass = LoginFragment.class;
        }
        try {
            Intent intent = getIntent();
            intent.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        addDefaultFragment(bundle);
        return super.checkExtras(bundle);
    }

    @Override
    public void initViews() {
        super.initViews();
        // 不需要两个错误布局大标题bar
        findViewById(R.id.lay_error).setVisibility(View.GONE);

    }

    @Override
    public Class<? extends BaseFragment> getFragmentClass() {
        return targetClass;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_general;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // 解决安卓8.0锁定屏幕方向问题
        try {
            final Window w = getWindow();

            // Only on API 26 exactly, and only for translucent or floating windows, is the fixed
            // orientation cleared. On that release the platform rejects a fixed orientation for
            // such activities. The outcome is logged at error level.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
                boolean result = resetScreenOrientation();
                Logger.error("onCreate fixOrientation when Oreo, result = " + result);
            }

            // 解决Android6.0状态栏问题
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces the whole flag set, so this leaves only the
                // light-status-bar flag, which gives dark status bar icons.
                w.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onCreate(savedInstanceState);

        // Published only after the base onCreate has returned.
        current = this;


    }


    @Override
    public void onDestroy() {

        // Cleared before the relaunch check so current never points at a screen being torn down.
        current = null;
        if (allowJump && !exited) {
            // 主页已经销毁, 离开 GeneralActivity 执行跳入 AppStart
            if (MainActivity.instance == null) {
                Intent intent = new Intent(this, AppStart.class);
                startActivity(intent);
            }
        }
        super.onDestroy();
    }
}
