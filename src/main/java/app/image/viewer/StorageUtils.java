package app.image.viewer;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.core.AppSettings;

import java.io.File;

/**
 * Folders the app writes pictures to, and the file path behind a picked image's Uri.
 */
public class StorageUtils {

    /**
     * The app's pictures folder, created when missing.
     */
    public static File getImageDir() {
        File dir = new File(AppSettings.PICTURES_DIR_PATH);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The pictures folder with a trailing separator, so a file name can be appended to it.
     */
    public static String getSaveDir() {
        // For example, a pictures folder "/x/pics" gives "/x/pics/", to which "a.jpg" can be
        // appended.
        return getImageDir().getAbsolutePath() + File.separator;
    }

    /**
     * A folder for temporary copies, with a trailing separator; null when it can't be made.
     */
    public static String getTempFolderPath() {
        File dir = new File(AppSettings.DOWNLOADS_DIR_PATH, "temp");
        // mkdirs is only tried when the folder is missing; a failed creation returns null, so
        // callers must check before appending a name.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The path of a file:// Uri; null for any other Uri.
     */
    public static String getPathFromUri(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Asks the media store for the file behind a content:// Uri; null when it has none.
     */
    public static String getPathFromContentUri(Activity activity, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider lacks the DATA column; the catch
                // turns that, like any query failure, into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String queryPathFromUri(Activity activity, Uri uri) {
        return getPathFromContentUri(activity, uri);
    }
}
