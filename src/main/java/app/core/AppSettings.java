/*
 * Holds the preference key names and endpoint constants, and reads and writes user and app state
 * through BaseApplication's default preferences. The static helpers need no instance; saveUser
 * copies a User into preferences and also sets AppContext's static user and zone fields. The
 * singleton keeps the Context given to the latest getInstance call, which the instance methods use
 * to read and write a private properties file and to record the screen size. Preference writes use
 * apply, which returns before the data reaches disk.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.User;

import app.util.DateUtil;
import app.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.Properties;

public class AppSettings {
    public final static String PREF_HOUSE_CODE = "house_code";
    /**
     * API地址
     */
    public static String API_BASE_URL = "http://api.propertyhub.example/";
    public static String WUYE_API_BASE_URL = "http://wuyeapi.propertyhub.example/api/";
    public static String OA_API_BASE_URL = "http://oaapi.propertyhub.example/oa/";
    public static final String SHOP_API_BASE_URL = "http://shopapi.propertyhub.example/api/";
    /**
     * 图片地址
     */
    public static String IMAGE_URL_FORMAT = "http://img.propertyhub.example/%s";
    private static String IMAGE_BASE_URL = "http://img.propertyhub.example/";
    private static final String CONFIG_DIR_NAME = "config";
    public static final String PREF_KEY_CHECK_UPDATE = "KEY_CHECK_UPDATE";
    /**
     * 存放APP唯一标识的key
     */
    public static final String PREF_APP_UNIQUEID = "APP_UNIQUEID";
    /**
     * 是否第一次打开该APP
     */
    public static final String PREF_IS_FIRST_LAUNCH = "IsFirstLaunch";

    /**
     * Evaluated once, on first use of this class; if the external pictures directory is
     * unavailable, requireNonNull throws and class initialization fails.
     */
    public final static String PICTURES_DIR_PATH = Objects.requireNonNull(AppContext.getInstance2()
            .getApplicationContext()
            .getExternalFilesDir(Environment.DIRECTORY_PICTURES)).getAbsolutePath();

    /**
     * Same one-time evaluation and failure rule as the pictures path, for the external downloads
     * directory.
     */
    public final static String DOWNLOADS_DIR_PATH = Objects.requireNonNull(AppContext.getInstance2()
            .getApplicationContext()
            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getAbsolutePath();

    public static final String PREF_NOTICE_CHECK_TIME = "notice_check_time";
    public static final String PREF_IS_FIRST_YS_SHOP = "IsFirstYsShop";
    public static final String PREF_LAUNCH_TIME = "launch_time";
    public static final String PREF_MOBILE = "mobile";

    public static final String PREF_ANDROID_WIDTH = "android_width";
    public static final String PREF_ANDROID_HEIGHT = "android_height";
    public static final String PREF_UID = "uid";
    public static final String PREF_USER_AVATAR = "user_avater";
    public static final String PREF_STATUS = "status";
    public static final String PREF_SEX = "sex";
    public static final String PREF_ADDRESS = "address";
    public static final String PREF_HOUSE_CODE_NAME = "houseCodeName";
    public static final String PREF_TYPE = "type";
    public static final String PREF_RELATIONSHIP = "relationship";
    public static final String PREF_ZONE_ID = "zone_id";
    public static final String PREF_ZONE_NAME = "zone_name";
    public static final String PREF_CITY = "city";
    public static final String PREF_PASSWORD = "password";
    public static final String PREF_NAME = "name";
    public static final String PREF_NICK = "nick";
    public static final String PREF_SIGNATURE = "signature";
    public static final String PREF_LAST_FOLDER = "last_folder";
    public static final String PREF_FEED_MAX = "feed_max";
    public static final String PREF_CIRCLE = "circle";
    public static final String PREF_SHOP = "shop";
    public static final String PREF_SHOP_SCORE = "shop_score";
    public static final String PREF_ONLINE = "online";
    public static final String PREF_OFFLINE = "offline";
    public static final String PREF_IS_OPEN_ZX = "isOpenZx";
    public static final String PREF_IS_OPEN_DK = "isOpenDk";
    public static final String PREF_CNO = "cno";
    public static final String PREF_JJ_CONTACT = "jjContact";

    private Context mContext;
    private static AppSettings instance;

    public static String getPrefString(String key) {
        return BaseApplication.getPrefString(key, "");
    }


    /**
     * Every call replaces the stored Context, so instance methods use whichever Context was passed
     * most recently.
     */
    public static AppSettings getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppSettings();
        }
        instance.mContext = ctx;
        return instance;
    }

    public static String getUserAvatar() {
        return BaseApplication.getPrefString(PREF_USER_AVATAR, "");
    }

    public static String getUserAvatarPath() {
        String avatar = getUserAvatar();
        // String.replace removes every occurrence of the image base URL: a stored avatar of
        // IMAGE_BASE_URL + "u/1.jpg" yields "u/1.jpg", and a blank avatar yields an empty string.
        return (!DateUtil.isBlank(avatar)) ? avatar.replace(IMAGE_BASE_URL, "") : "";
    }

    public static int getHouseCode() {
        return BaseApplication.getPrefInt(PREF_HOUSE_CODE);
    }

    public static long getLaunchTime() {
        return BaseApplication.getPrefLong(PREF_LAUNCH_TIME, 0L);
    }

    public static long getNoticeCheckTime() {
        return BaseApplication.getPrefLong(PREF_NOTICE_CHECK_TIME, 0L);
    }

    public static boolean isShop() {
        return BaseApplication.getPrefBoolean(PREF_SHOP, false);
    }

    public static boolean isShopScore() {
        return BaseApplication.getPrefBoolean(PREF_SHOP_SCORE, false);
    }

    /*********
     * 保存小区名、地址和房屋编号
     *
     ******************/
    public static void saveZoneAndAddress(String zoneName, String address,
                                          int house_code) {
        try {
            SharedPreferences settings = BaseApplication.getDefaultPrefs();
            // All three values go through one editor and one apply, so they are committed
            // together.
            SharedPreferences.Editor editor = settings.edit();

            editor.putString(PREF_ZONE_NAME, zoneName);
            editor.putString(PREF_ADDRESS, address);

            editor.putInt(PREF_HOUSE_CODE, house_code);
            editor.apply();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole profile in one editor so it is committed as one batch, and also updates
     * AppContext's static userId, zoneId, zoneIdSelected and authStatus for code that reads them
     * directly.
     */
    private static void saveUserInfo(int uid, String name, String nick, String signature, int sex,
                                     String address, String houseCodeName, String mobile,
                                     String password, int house_code,
                                     int zone_id, String zone_name, String city, int status,
                                     int type, String relationship,
                                     String online, String offline, boolean isOpenZx, boolean isOpenDk, String cno, String jjContact) {
        final SharedPreferences settings = BaseApplication.getDefaultPrefs();
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_UID, uid);
        editor.putString(PREF_NAME, name);
        editor.putString(PREF_NICK, nick);
        editor.putString(PREF_SIGNATURE, signature);
        editor.putInt(PREF_SEX, sex);
        editor.putString(PREF_ADDRESS, address);
        editor.putString(PREF_HOUSE_CODE_NAME, houseCodeName);
        editor.putString(PREF_MOBILE, mobile);
        // A null password leaves the previously stored password in place rather than overwriting
        // it.
        if (password != null) {
            editor.putString(PREF_PASSWORD, password);
        }
        editor.putInt(PREF_HOUSE_CODE, house_code);
        AppContext.userId = uid;
        editor.putInt(PREF_ZONE_ID, zone_id);
        AppContext.zoneIdSelected = zone_id;
        editor.putString(PREF_ZONE_NAME, zone_name);
        editor.putString(PREF_CITY, city);
        editor.putInt(PREF_STATUS, status);
        AppContext.authStatus = status;
        editor.putInt(PREF_TYPE, type);
        AppContext.zoneId = zone_id;
        editor.putString(PREF_RELATIONSHIP, relationship);
        editor.putString(PREF_ONLINE, online);
        editor.putString(PREF_OFFLINE, offline);
        editor.putBoolean(PREF_IS_OPEN_ZX, isOpenZx);
        editor.putBoolean(PREF_IS_OPEN_DK, isOpenDk);
        editor.putString(PREF_CNO, cno);
        editor.putString(PREF_JJ_CONTACT, jjContact);
        editor.apply();
    }

    public static void saveUser(User user, String password) {
        // Arguments are passed by position; many neighbours share a type, so a swap compiles
        // silently and stores values under the wrong keys.
        saveUserInfo(user.getId(), user.getName(), user.getNick(),
                user.getSignature(), user.getSex(), user.getAddress(),
                user.getHouseCodeName(), user.getMobile(), password, user.getHouse_code(),
                user.getZone_id(),
                user.getZ_name(), user.getCityName(), user.getCa_status(),
                user.getType(), user.getRelationship(),
                user.getOnline(), user.getOffline(),
                user.isOpenZx(), user.isOpenDk(), user.getCno(), user.getJjContact());
    }

    public static void saveUserAvatar(String userAvatar) {
        SharedPreferences settings = BaseApplication.getDefaultPrefs();
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_USER_AVATAR, userAvatar);
        editor.apply();
    }

    private void saveConfig(Properties properties) {
        FileOutputStream out = null;
        try {
            // getDir creates the private directory if it is missing; the file inside it has the
            // same name, "config", and loadConfig must build the same path.
            File dirConf = mContext.getDir(CONFIG_DIR_NAME, Context.MODE_PRIVATE);
            File conf = new File(dirConf, CONFIG_DIR_NAME);
            // Opening the stream truncates the file, so the full set of properties must be passed
            // in, not just the changed keys.
            out = new FileOutputStream(conf);
            properties.store(out, null);
            out.flush();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static void setShop(boolean shop) {
        final SharedPreferences settings = BaseApplication.getDefaultPrefs();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREF_SHOP, shop);
        editor.apply();
    }

    public static void setShopScore(boolean shopScore) {
        final SharedPreferences settings = BaseApplication.getDefaultPrefs();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREF_SHOP_SCORE, shopScore);
        editor.apply();
    }

    public void recordScreenSize() {
        // The flag defaults to true when absent, so the size is recorded on every call until other
        // code stores false.
        if (BaseApplication.getPrefBoolean(PREF_IS_FIRST_LAUNCH, true)) {

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppContext.putIntPref(PREF_ANDROID_WIDTH, dm.widthPixels);
            AppContext.putIntPref(PREF_ANDROID_HEIGHT, dm.heightPixels);
        }
    }

    public Properties loadConfig() {
        Properties properties = new Properties();
        FileInputStream fis = null;
        try {
            File dirConf = mContext.getDir(CONFIG_DIR_NAME, Context.MODE_PRIVATE);
            // A missing file throws FileNotFoundException, which is caught, so callers get an
            // empty Properties object on first run or after a read error.
            fis = new FileInputStream(dirConf.getPath() + File.separator + CONFIG_DIR_NAME);
            properties.load(fis);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return properties;
    }

    public void setConfigValue(String key, String value) {
        // Read-modify-write of the whole file; Properties is a Hashtable, so a null key or value
        // throws NullPointerException here.
        Properties conf = loadConfig();
        conf.setProperty(key, value);
        saveConfig(conf);
    }

    public void updateConfig(Properties ps) {
        Properties conf = loadConfig();
        // Keys already present are overwritten by those in ps, and keys not in ps are kept.
        conf.putAll(ps);
        saveConfig(conf);
    }

    public void setLaunchTime(Long time) {
        // Stored under the key that getLaunchTime reads, which returns 0 until this has been
        // called.
        AppContext.putLongPref(PREF_LAUNCH_TIME, time);
    }

    public void setNoticeCheckTime(Long noticeCheckTime) {
        AppContext.putLongPref(PREF_NOTICE_CHECK_TIME, noticeCheckTime);
    }
}
