/*
 * Adds a page-keyed file cache to the base recycler list. requestData sets the page and builds a
 * CacheHandler for it, and until a response has been saved it shows the cached text for that page.
 * saveCache writes a response in the background under the same key. getCacheKey reads
 * cacheHandler, so requestData must run before getCacheKey or saveCache.
 */
package app.base2;

import android.view.View;

import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CacheHandler;

import app.core.TaskExecutor;
import app.storage.FileCacheUtil;
import app.util.AppUtils;
import app.util.Logger;

public abstract class CachedListFragment extends BaseRecyclerFragment {
    /**
     * Set by saveCache. Once it is true, requestData no longer reads the file cache; nothing here
     * sets it back.
     */
    public boolean cacheEnabled = false;

    @Override
    public void initViews(View view) {
        // Set before super.initViews so it is already true while the base class initialises.
        useCache = true;
        super.initViews(view);
    }

    @Override
    public void requestData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        updatePage(isRefresh);
        cacheHandler = new CacheHandler(page);
        if (!cacheEnabled) {
            Logger.error("cache_read=" + getCacheKey());
            cacheHandler.setCacheResponse((String) FileCacheUtil
                    .readCache(getActivity(), getCacheKey()));
            if (AppUtils.checkResponse(cacheHandler.getCacheResponse(), false))
                showData(this.parseResponse(cacheHandler.getCacheResponse()));
        }
    }

    public String getCacheKey() {
        // For prefix "news" and page 3 the key is "newspage3".
        return getCachePrefix() + "page" + cacheHandler.getPage();
    }

    public abstract String getCachePrefix();

    /**
     * A refresh restarts at page 1. Any other call moves to the next page and shows the loading
     * footer.
     */
    public void updatePage(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
            setFooterType(FOOTER_TYPE_LOADING);
        }
    }

    @Override
    public void saveCache(final String response) {
        cacheEnabled = true;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The key is computed when the task runs, from whatever cacheHandler is current at
                // that moment.
                Logger.error("cache_save=" + getCacheKey());
                FileCacheUtil.writeCache(getActivity(), response, getCacheKey());
            }
        });
    }
}
