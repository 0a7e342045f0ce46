// Stand-in for update_app (com.vector.update_app.HttpManager), which no Maven registry serves.
// The network interface the update library asks the app to implement (util/UpdateAppHttpUtil).
package com.vector.update_app;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/** HTTP access used to check for and download an app update. */
public interface HttpManager extends Serializable {

    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    void download(String url, String path, String fileName, FileCallback callback);

    /** Result of a GET/POST as text. */
    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    /** Progress and result of a download. */
    interface FileCallback {
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
