package app.image.viewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;

/**
 * Paths and bitmaps of the pictures a user picks or takes.
 */
public class FilePaths {

    /**
     * A path given as a file:// Uri string becomes a plain file path; others are kept.
     */
    public static String resolvePath(String path) {
        if (path != null && path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }

    /**
     * The file path behind a picked image's Uri.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = StorageUtils.getPathFromUri(uri);
        if (path == null && context instanceof Activity) {
            path = StorageUtils.getPathFromContentUri((Activity) context, uri);
        }
        return path;
    }

    public static String getImagePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static Bitmap decodeBitmap(String path) {
        // decodeFile returns null when the file is missing or is not an image, so callers must
        // check the result.
        return BitmapFactory.decodeFile(resolvePath(path));
    }

    public static Bitmap loadBitmap(String path) {
        return decodeBitmap(path);
    }

    /**
     * The camera writes the file itself, so it is used as it is.
     */
    public static File processCameraFile(File file) {
        return file;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the bitmap to the exact size without keeping the aspect
        // ratio; for example, 200x100 to 100x100 uses 0.5 and 1.0.
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
