/*
 * Static helpers used across the app. They copy text to the clipboard with a toast, close streams
 * quietly and copy files through buffers. They parse server JSON into BaseEntity with AppContext's
 * Gson, treating code 1 as success, and look up colors, resources and storage state. They also
 * convert between lists, sets and arrays, tolerating null input. copyFile relies on closeQuietly
 * to release both of its streams, and the response checks report failures through BaseApplication
 * toasts.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.google.gson.JsonSyntaxException;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.BaseEntity;
import com.privinor.wonderlife.bean.Image;

import app.base.BaseApplication;
import androidx.core.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppUtils {

    public static int colorRed;
    public static int colorPrimary;
    public static int colorText;
    public static int colorInfoText;

    /**
     * Places data on the system clipboard as a plain-text clip and then shows a confirmation
     * toast.
     */
    public static void copyToClipboard(Context cxt, String data) {
        ClipboardManager clip = (ClipboardManager) cxt.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("simple text", data));
        BaseApplication.showToast("已复制");
    }

    /**
     * Each null entry is skipped, and an IOException from one close is only logged, so the
     * remaining closeables are still closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null || closeables.length == 0)
            return;

        for (Closeable closeable : closeables) {
            if (closeable == null)
                continue;
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false if the destination's parent directory can't be created or any read or write
     * throws. In both cases the streams are closed in finally.
     */
    public static boolean copyFile(final File srcFile, final File saveFile) {
        File parentFile = saveFile.getParentFile();
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                return false;
            }
        }

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(srcFile));
            bos = new BufferedOutputStream(new FileOutputStream(saveFile));

            // Copies in 4 KB chunks, writing only the len bytes each read actually filled.
            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(bis, bos);
        }
        return true;
    }

    /**
     * Malformed JSON yields an empty BaseEntity instead of throwing, so callers can still test its
     * code.
     */
    public static BaseEntity parseEntity(String resp) {
        try {
            return AppContext.getGson().fromJson(resp, BaseEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return new BaseEntity();
        }
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own status bar dimension by name. An id of 0 means it wasn't
        // found, so the method falls back to 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    // begin is 1-based
    public static <T> ArrayList<T> subList(List<T> images, int begin, int amount) {
        ArrayList<T> subImages = new ArrayList<>();
        // Returns an empty list if the requested range runs past the end. For example, with 5
        // items, begin 4 and amount 3 needs 6 items, so the result is empty. With begin 2 and
        // amount 3 it needs 4, so the items at indices 1 to 3 are returned.
        if (images == null || images.size() < begin + amount - 1) {
            return subImages;
        }

        for (int i = begin - 1, pushCount = 0; i < images.size() && pushCount != amount; i++, pushCount++) {
            subImages.add(images.get(i));
        }
        return subImages;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isEmpty(List arrayList) {
        return arrayList == null || arrayList.size() == 0;
    }

    public static boolean isEntitySuccess(BaseEntity entity) {
        if (entity == null) {
            return false;
        }

        // A code of 1 marks success. Any other code shows the entity's message as a toast.
        if (entity.getCode() == 1) {
            return true;
        } else {
            BaseApplication.showToast(entity.getMessage());
            return false;
        }
    }

    public static boolean isResponseOk(String response) {
        return checkResponse(response, true);
    }

    /**
     * Returns false for unparsable JSON or a null entity without a toast. The message is toasted
     * only for a parsed entity whose code isn't 1, and only when showToast is set.
     */
    public static boolean checkResponse(String response, boolean showToast) {
        try {
            BaseEntity entity = AppContext.getGson().fromJson(response, BaseEntity.class);
            if (entity != null) {
                if (entity.getCode() == 1) {
                    return true;
                } else if (showToast) {
                    BaseApplication.showToastSimple(entity.getMessage());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static <T> T[] toArray(List<T> data, Class<T> cls) {
        if (data == null || data.size() == 0)
            return null;

        int size = data.size();
        try {
            // The array is built with Array.newInstance at the exact size, so toArray fills and
            // returns it with the runtime type cls. Any exception yields null.
            return data.toArray((T[]) Array.newInstance(cls, size));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like the List overload, with elements in the set's iteration order. Null or empty
     * input gives null, not an empty array.
     */
    public static <T> T[] toArray(Set<T> data, Class<T> cls) {
        if (data == null || data.size() == 0)
            return null;

        int size = data.size();
        try {
            return data.toArray((T[]) Array.newInstance(cls, size));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null or empty list. Otherwise paths follow the list's iteration order.
     */
    public static String[] getImagePaths(List<Image> images) {
        if (images == null)
            return null;

        int size = images.size();
        if (size == 0)
            return null;

        String[] paths = new String[size];
        int i = 0;
        for (Image image : images) {
            paths[i++] = image.getPath();
        }
        return paths;
    }

    /**
     * Empty input gives null, not an empty list.
     */
    public static <T> ArrayList<T> toList(T[] data) {
        if (data == null || data.length == 0)
            return null;

        ArrayList<T> arrayList = new ArrayList<>();
        Collections.addAll(arrayList, data);
        return arrayList;
    }

    /**
     * Duplicate elements collapse, so the set may be smaller than the array.
     */
    public static <T> HashSet<T> toSet(T[] data) {
        if (data == null || data.length == 0)
            return null;

        HashSet<T> set = new HashSet<>();
        Collections.addAll(set, data);
        return set;
    }
}
