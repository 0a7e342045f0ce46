/*
 * Stores and loads single Serializable objects with Java serialization, in private files under the
 * app's files directory. writeCache opens the file in MODE_PRIVATE, writes and flushes the object,
 * and returns whether that worked. readCache returns null for a null context, a missing file or
 * any read error, and deletes the file when the stored class no longer matches. deleteCache
 * removes a file by building its path by hand. Both streams are closed in finally blocks, the
 * object stream first, and close errors are only printed.
 */
package app.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileCacheUtil
{
    public static final String LOGIN_CACHE = "login";

    public static void deleteCache(Context context, String fileName) {
        // Builds the same path that openFileInput and getFileStreamPath use for a plain file name.
        String filePath = context.getFilesDir().getPath() + "/" + fileName;
        File file = new File(filePath);
        // A missing file is a no-op, and the delete result is ignored.
        if (file.exists()) file.delete();
    }

    public static boolean cacheExists(Context context, String cachefile) {
        // A null context counts as no cache, so readCache then returns null without touching any
        // file.
        if (context == null)
            return false;
        return context.getFileStreamPath(cachefile).exists();
    }

    public static Serializable readCache(Context context, String file) {
        if (!cacheExists(context, file))
            return null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            // Callers cast the result to the type they stored.
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // An InvalidClassException means the stored object no longer matches its class, so the
            // file is deleted and later reads do not fail on it again. Other errors keep the file.
            if (e instanceof InvalidClassException)
                context.getFileStreamPath(file).delete();
        } finally {
            try {
                if (ois != null)
                    ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fis != null)
                    fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean writeCache(Context context, Serializable ser,
                                     String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any earlier content of the file.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            // Returns true once writeObject and flush succeed; errors while closing in finally are
            // only printed.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null)
                    oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
