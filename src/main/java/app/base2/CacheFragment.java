/*
 * Shows cached data first, then fresh data. initViews reads the string cached under getCacheKey,
 * passes it to onCacheLoaded if it is not blank and not an empty array, then calls loadData, which
 * should pass callback to its request. A successful response that differs from cacheData replaces
 * it, is written to the cache on a background task and goes to onCacheLoaded again. A response
 * equal to the cache triggers no callback, and an empty response calls onLoadFailed.
 */
package app.base2;

import android.content.Context;
import android.view.View;

import app.core.TaskExecutor;
import app.storage.FileCacheUtil;
import app.util.DateUtil;
import app.util.Logger;
import app.util.ResponseCallback;

public abstract class CacheFragment extends BaseTitleFragment {

    private String cacheData;

    public ResponseCallback callback;

    public Context context;

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        context = getContext();
        callback = new ResponseCallback() {
            @Override
            public void onEmptyResponse() {
                onLoadFailed();
            }

            @Override
            public void onSuccess(final String responseString) {
                try {
                    if (DateUtil.isBlank(cacheData)
                            || !cacheData.equals(responseString)) {
                        cacheData = responseString;
                        // The task reads the cacheData field when it runs, so if a newer response
                        // arrives first, that newer string is what gets written.
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Logger.error("cache save = " + getCacheKey());
                                FileCacheUtil.writeCache(getActivity(), cacheData,
                                        getCacheKey());
                            }

                        });
                        onCacheLoaded(cacheData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        cacheData = (String) FileCacheUtil.readCache(getActivity(), getCacheKey());
        Logger.error("cache read = " + getCacheKey());
        if (!DateUtil.isBlank(cacheData) && !DateUtil.isEmptyArray(cacheData)) {
            onCacheLoaded(cacheData);
        } else {
            // Rejected cache is cleared so that the first network response always counts as
            // changed, even if it equals the stored text.
            cacheData = null;
        }

        loadData();
    }

    public void onLoadFailed() {

    }

    public abstract String getCacheKey();

    public abstract void loadData();

    public abstract void onCacheLoaded(String data);

}
