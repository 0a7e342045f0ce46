/*
 * Application subclass that holds process-wide state in static fields and sets up shared services
 * once per process. The static initializer registers default pull-to-refresh header and footer
 * factories before any SmartRefreshLayout is built. onCreate then stores the instance, sets
 * Glide's disk caching, builds the Retrofit ApiService and caches theme colours into AppUtils.
 * Other screens read and write the static session fields such as zone, user and token directly,
 * and the put*Pref helpers save single values to the default preferences.
 */
package com.privinor.wonderlife;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.privinor.wonderlife.bean.Count;

import app.core.AppSettings;
import app.api.ApiService;
import app.base.BaseApplication;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.Logger;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppContext extends BaseApplication {

    public static final int PAGE_SIZE = 20;
    public static final boolean DEBUG = false;
    /**
     * Initialised at class load rather than in onCreate, so it exists as soon as the class is
     * first used.
     */
    public static Count count = new Count();


    public static int  unreadCount = 0;

    /**
     * isLoggedIn treats 0 here as not logged in.
     */
    public static int  zoneId = 0;
    public static int  userId = 0;
    /**
     * AppStart loads this from the "zone_id" preference before requesting adverts for that zone.
     */
    public static int  zoneIdSelected = 0;
    public static int authStatus = 0;
    /** Server environment; 1 = the test environment (HouseListFragment then uses a fixed community). */
    public static int env = 0;

    public static String token = "";
    public static String userName = "";
    public static String phone = "";

    /**
     * Set in onCreate, so getApiService returns null before the application has been created.
     */
    private static ApiService apiService;
    /**
     * Assigned in onCreate, so getInstance2 returns null until then.
     */
    private static AppContext instance2;

    public static int aliasSequence = 1;

    /**
     * Builds a new default Gson on every call rather than sharing one; callers use it to parse the
     * String bodies that ApiService returns.
     */
    public static Gson getGson(){
        return new GsonBuilder()
                .create();
    }

    public static ApiService getApiService() {
        return apiService;
    }

    public static AppContext getInstance2() {
        return instance2;
    }

    /**
     * Each put*Pref helper writes one key through an editor and saves it with apply(), which
     * updates the in-memory preferences at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    public static void putIntPref(String key, int val){
        SharedPreferences.Editor edit = getDefaultPrefs().edit();
        edit.putInt(key, val);
        edit.apply();
    }

    public static void putStringPref(String key, String val){
        SharedPreferences.Editor edit = getDefaultPrefs().edit();
        edit.putString(key, val);
        edit.apply();
    }


    public static void putBooleanPref(String key, boolean val){
        SharedPreferences.Editor edit = getDefaultPrefs().edit();
        edit.putBoolean(key, val);
        edit.apply();
    }


    /**
     * val is unboxed when passed to putLong, so it must not be null or a NullPointerException is
     * thrown.
     */
    public static void putLongPref(String key,Long val){
        SharedPreferences.Editor edit = getDefaultPrefs().edit();
        edit.putLong(key, val);
        edit.apply();
    }

    static {
        // Runs at class load, before onCreate and before any layout is inflated, so every
        // SmartRefreshLayout created later gets these factories unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // The header's background and accent colours are applied from resources each time
                // a header is created.
                layout.setPrimaryColorsId(R.color.gray_divider, R.color.textColor);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that getInstance2 already works for anything called later in this
        // method.
        instance2 = this;

        ImageLoader.DEFAULT_OPTIONS = new com.bumptech.glide.request.RequestOptions();
        // ALL caches both the original download and the transformed results on disk.
        ImageLoader.DEFAULT_OPTIONS.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The scalars converter delivers response bodies as plain Strings, which callers then
        // parse with getGson. The callback executor posts to the main looper, so enqueue callbacks
        // run on the UI thread and may touch views. The connect, read and write timeouts are 20
        // seconds each.
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(AppSettings.WUYE_API_BASE_URL)
                .client(new OkHttpClient.Builder()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        apiService = restAdapter.create(ApiService.class);

        // Colours need a Context, so they are resolved here once; AppUtils readers get these
        // values only after onCreate has run.
        AppUtils.colorPrimary = AppUtils.getColor(this, R.color.colorPrimary);
        AppUtils.colorRed = AppUtils.getColor(this, R.color.red_l);
        AppUtils.colorText = AppUtils.getColor(this, R.color.textColor);
        AppUtils.colorInfoText = AppUtils.getColor(this, R.color.infoTextColor);

        // Logger output follows the DEBUG constant, which is false here, so logging is off.
        Logger.enabled = DEBUG;
    }


    /**
     * Login is judged by zoneId alone: any non-zero zone counts as logged in, whatever token
     * holds.
     */
    public boolean isLoggedIn() {
        return zoneId != 0;
    }


}
