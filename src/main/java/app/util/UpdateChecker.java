/*
 * check sends the release request, and on success parses the JSON into updateInfo and calls
 * showUpdateDialog. showUpdateDialog compares versions and, when the backend's is newer, shows a
 * dialog whose positive button calls download. updateInfo is the state these steps share: it is
 * set only by check's callback and read by hasNewVersion, showUpdateDialog and download. download
 * is reached only from the dialog, after updateInfo is known to be non-null.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.UpdateEntity;
import com.privinor.wonderlife.util.UpdateAppHttpUtil;
import com.vector.update_app.HttpManager;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.core.AppSettings;
import app.dialog.DialogHelper;

import java.io.File;

/**
 * Compares the backend's release record (ApiRequests2.getRelease) with this app's versionName and
 * offers the newer version in a dialog; "update" downloads the APK through UpdateAppHttpUtil into
 * the downloads folder. With showLatestTip (the manual checks in settings and about) the user is
 * also told when there is nothing newer or the check failed; the check at start stays silent then.
 * An update marked enforce = 1 cannot be dismissed.
 */
public class UpdateChecker {

    /**
     * Null until a reply parses, and still null when the parsed reply's data is null.
     */
    public UpdateEntity.Update updateInfo;

    private final Activity activity;
    private final boolean showLatestTip;

    public UpdateChecker(Activity activity, boolean showLatestTip) {
        this.activity = activity;
        this.showLatestTip = showLatestTip;
    }

    /**
     * Sends the release request with whatever callback is given; check supplies its own, which
     * ends in showUpdateDialog.
     */
    public void requestUpdate(ResponseCallback callback) {
        ApiRequests2.getRelease().enqueue(callback);
    }

    public void check() {
        requestUpdate(new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    // Unparsable JSON only prints the stack trace and returns, with no toast even
                    // when showLatestTip is set. A reply that parses with null data reaches
                    // showUpdateDialog and gets the up-to-date toast instead.
                    updateInfo = AppContext.getGson().fromJson(json, UpdateEntity.class).getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                showUpdateDialog();
            }

            @Override
            public void onEmptyResponse() {
                // The network-error toast appears only for manual checks.
                if (showLatestTip) {
                    BaseApplication.showToast("网络异常");
                }
            }
        });
    }

    /** True when the backend's version is higher than this app's versionName. */
    public boolean hasNewVersion() {
        // If the version name cannot be read it is "", which parses as 0, so any backend version
        // with a non-zero part counts as newer.
        return updateInfo != null
                && compareVersions(updateInfo.getAversion(), DensityUtils.getVersionName()) > 0;
    }

    public void showUpdateDialog() {
        // No newer version, or no updateInfo, ends here; only manual checks get the up-to-date
        // toast.
        if (!hasNewVersion()) {
            if (showLatestTip) {
                BaseApplication.showToast("已是最新版本");
            }
            return;
        }
        // A finishing activity can no longer host a dialog window, so the offer is skipped
        // silently.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = DialogHelper.createTitledDialog(activity,
                "发现新版本 " + updateInfo.getAversion(), updateInfo.getAndroid_desc());
        builder.setPositiveButton("立即更新", (dialog, which) -> download());
        // With enforce 1 there is no later button and neither the back key nor an outside tap
        // closes the dialog. The update button still closes it as it starts the download.
        if (updateInfo.getEnforce() == 1) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download() {
        String url = updateInfo.getAndroid_url();
        // A null or empty URL ends with a toast and no download.
        if (url == null || url.isEmpty()) {
            BaseApplication.showToast("下载地址无效");
            return;
        }
        final ProgressDialog progressDialog = DialogHelper.createProgressDialog(activity, "正在下载...");
        // The version is part of the file name, so version "2.3.1" downloads to update_2.3.1.apk
        // in AppSettings.DOWNLOADS_DIR_PATH.
        String fileName = "update_" + updateInfo.getAversion() + ".apk";
        new UpdateAppHttpUtil().download(url, AppSettings.DOWNLOADS_DIR_PATH, fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                progressDialog.show();
            }

            @Override
            public void onProgress(float progress, long total) {
                // progress is multiplied by 100 and rounded, so 0.456 shows as 46%.
                progressDialog.setMessage("正在下载... " + Math.round(progress * 100) + "%");
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                Logger.error("update download failed: " + error);
                BaseApplication.showToast("下载失败");
            }

            @Override
            public void onResponse(File file) {
                // The downloaded file is not opened or installed here; the user only sees its
                // path.
                progressDialog.dismiss();
                BaseApplication.showToast("已下载到 " + file.getAbsolutePath());
            }
        });
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); a missing part counts as 0. */
    private static int compareVersions(String a, String b) {
        // A null version counts as no parts, so every position compares as 0, and surrounding
        // spaces are trimmed before splitting on dots.
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Missing parts count as 0, and only leading digits count, so "1.2" equals "1.2.0" and
            // "2.0-beta" equals "2.0".
            int na = i < pa.length ? parseLeadingInt(pa[i]) : 0;
            int nb = i < pb.length ? parseLeadingInt(pb[i]) : 0;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseLeadingInt(String s) {
        int n = 0;
        // Reads digits until the first non-digit: "10rc" gives 10, while "rc1" and "" give 0.
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }
}
