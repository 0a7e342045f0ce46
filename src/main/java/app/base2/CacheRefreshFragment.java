/*
 * Same cache-then-network flow as CacheFragment, with two differences. Stored data is passed to
 * onCacheLoaded only when it is not blank and AppUtils.checkResponse(cacheData, false) accepts it.
 * After every successful response, changed or not, onDataLoaded is called. An empty response calls
 * onLoadFailed.
 */
package app.base2;

import android.content.Context;
import android.view.View;

import app.core.TaskExecutor;
import app.storage.FileCacheUtil;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.ResponseCallback;

public abstract class CacheRefreshFragment extends BaseTitleFragment {

    private String cacheData;

    public ResponseCallback callback;

    public Context context;

    /**
     * Empty by default; override it to act once per successful response, such as ending a refresh
     * indicator.
     */
    public void onDataLoaded() {}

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
                    // This runs even when the response matched the cache and onCacheLoaded was
                    // skipped.
                    onDataLoaded();
                } catch (Exception e) {
                    // Exceptions from onCacheLoaded or onDataLoaded are only printed.
                    e.printStackTrace();
                }

            }
        };

        cacheData = (String) FileCacheUtil.readCache(getActivity(), getCacheKey());
        Logger.error("cache read = " + getCacheKey());
        // Rejected cache is not cleared here. For example, if stored "X" fails the check and the
        // server also returns "X", the equals test treats it as unchanged, so only onDataLoaded
        // runs.
        if (!DateUtil.isBlank(cacheData) && AppUtils.checkResponse(cacheData, false)) {
            onCacheLoaded(cacheData);
        }

        loadData();
    }

    public void onLoadFailed() {

    }

    public abstract String getCacheKey();

    public abstract void loadData();

    public abstract void onCacheLoaded(String data);

}
