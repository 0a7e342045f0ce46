/*
 * Drives a paged, pull-to-refresh ListView whose rows come from JSON responses parsed into T, and
 * mirrors page 0 to a file cache. refresh() and loadMore() both lead into requestPage. For page 0
 * that method first shows cached rows through loadFromCache, then sends the request, whose
 * callback runs handleResponse, bindItems and finishRequest in that order. The flags isRefreshing,
 * reloadOnStart, isFirstPage and requesting, plus the lastId cursor, are shared state that these
 * methods set and read across the asynchronous callback. In bottom-up mode (appendMode false)
 * older rows are inserted at the top, and pulling past the first row loads more instead of
 * refreshing.
 */
package app.base2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.CacheHandler;
import com.privinor.wonderlife.view.EmptyLayout;

import app.core.TaskExecutor;
import app.base.adapter.ListAdapter;
import app.storage.FileCacheUtil;
import app.util.DateUtil;
import app.util.ListenerCallback;
import app.util.Logger;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 带ListView基类Fragment
 */
public abstract class BaseListFragment2<T> extends BaseTitleFragment implements AdapterView.OnItemClickListener, ListAdapter.AdapterHost {

    /**
     * Footer states accepted by updateFooter; TYPE_INIT shows the same loading text and spinner as
     * TYPE_LOADING.
     */
    public static final int TYPE_INIT = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_NOT_MORE = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_NET_ERROR = 4;

    public ListAdapter<T> adapter;

    public EmptyLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;// 下拉刷新布局
    public View footerView;
    public ListView listView;

    private ProgressBar progressBar;
    private TextView footerText;

    public CacheHandler cacheHandler;

    /**
     * Holds only the last parsed batch, not the whole list: handleResponse and loadFromCache
     * overwrite it, and the adapter keeps the accumulated rows.
     */
    public ArrayList<T> items;

    /**
     * Built at construction from getClass(), so each subclass gets its own key; files are stored
     * under this key plus a page id, so if zoneId were 3 in a subclass NewsFragment, page 0 would
     * be the file "3NewsFragment0".
     */
    public String cacheKey = AppContext.zoneId + getClass().getSimpleName();

    public boolean paged = true;// 是否分页，默认
    public boolean appendMode = true;// 是否为追加模式（从上至下），默认
    public boolean isFirstPage = true;// 是否第一页
    public boolean isRefreshing;

    /**
     * When true, the adapter is set on the ListView again for the first bound page, and an empty
     * response keeps the current rows instead of showing the no-data view.
     */
    public boolean keepAdapter = false;

    public boolean cacheEnabled = true;
    /**
     * Lets bindItems write the page-0 cache even when keepAdapter is true; without keepAdapter
     * that write happens anyway.
     */
    public boolean cacheOnRefresh = false;

    /**
     * True while a requestPage call is outstanding; the bottom-up boundary decider reads it so it
     * does not start a second load.
     */
    public boolean requesting = false;
    /**
     * Set by refresh; it makes loadFromCache parse the cache and clear existing rows, and is
     * cleared only after the cached rows are bound.
     */
    public boolean reloadOnStart;

    /**
     * Paging cursor passed to hasLocalData and requestPage by loadMore; refresh always requests 0
     * instead.
     */
    public int lastId = 0;

    @Override
    public java.util.Date getCurrentDate() {
        return new java.util.Date();
    }

    @Override
    public void initData() {
        super.initData();
        adapter = createAdapter();
        listView.setAdapter(adapter);
        refresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // 初始化视图
        listView = (ListView) view.findViewById(R.id.listView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.superRefreshLayout);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        // 刷新配置
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();//加载最新数据
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        // In bottom-up mode the pull-down gesture loads older rows: canRefresh starts loadMore
        // whenever the first visible position is 0 and no request is outstanding, and canLoadMore
        // returns false so the bottom gesture is disabled.
        if (!appendMode) {
            // 从下至上
            refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider(){

                @Override
                public boolean canRefresh(View content) {
                    if (listView.getFirstVisiblePosition() < 1) {
                        if (!requesting) {
                            loadMore();
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean canLoadMore(View content) {
                    return false;
                }
            });
        }
        // 数据加载更多
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_view_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_loader);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        progressBar = (ProgressBar) footerView.findViewById(R.id.pb_loader);
        listView.setOnItemClickListener(this);
        // Tapping the error or empty view switches it to the loading state and restarts from page
        // 0.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                refresh();
            }
        });

        //未加载数据前，禁用下拉刷新控件
        refreshLayout.setFooterHeight(0.0F);

        // In bottom-up mode the same footer view is added as a list header, the header height is
        // zeroed, and the library's load-more stays off, because loading is triggered through
        // canRefresh above.
        if (paged) {
            if (appendMode) {
                // 追加模式
                listView.addFooterView(footerView);
                refreshLayout.setEnableLoadMore(true);
            } else {
                // 从下至上加载
                refreshLayout.setHeaderHeight(0.0F);
                listView.addHeaderView(footerView);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            //如果不是分页数据，禁用loading more
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Hook run right before a request is sent; loadMore calls it and requestPage calls it again,
     * so it runs twice for each load-more.
     */
    public void beforeRequest() {

    }

    /**
     * Hook called once a non-empty batch is parsed, before its rows are bound.
     */
    public void onDataLoaded() {

    }

    /**
     * Return true to make loadMore skip the network request for the given cursor value.
     */
    public boolean hasLocalData(int pageNum) {
        return false;
    }

    /**
     * 加载本地缓存数据
     */
    public void loadFromCache(CacheHandler handler) {
        // Only requestPage calls this, and only for page 0, so the key read here is cacheKey plus
        // "0", the same key bindItems writes on refresh.
        try {
            if (!cacheEnabled) {
                return;
            }

            Logger.error("cache_read=" + cacheKey + handler.getId());

            //读取缓存
            handler.setCacheResponse(readCache(handler));

            if (handler.getCacheResponse() == null) {
                // 缓存为空时返回
                return;
            }

            // A cached empty array leaves existing rows alone. An empty adapter shows the no-data
            // view in append mode; otherwise the footer switches to the no-more state.
            if (DateUtil.isEmptyArray(handler.getCacheResponse())) {
                if (adapter.getCount() == 0) {
                    if (appendMode) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    updateFooter(TYPE_NOT_MORE);
                }
                return;
            }

            // Cached JSON is parsed only during a refresh; otherwise items keeps the previous
            // batch.
            if (reloadOnStart && !isEmptyResponse(handler.getCacheResponse())) {
                items = AppContext.getGson().fromJson(handler.getCacheResponse(), getResponseType());
            }

            // With nothing parsed, items becomes an empty list so later size checks work, and a
            // refresh still clears the old rows.
            if (items == null || items.size() == 0) {
                items = new ArrayList<T>();
                if (reloadOnStart) {
                    adapter.clearItems();
                }

                if (keepAdapter) {
                    listView.setAdapter(adapter);
                }
            } else {
                // handleFailure reads this flag, so a failed refresh keeps cached rows visible
                // instead of showing the network error.
                fromCache = true;
                onDataLoaded();

                // Binding is posted to the view's message queue, so it runs after this method
                // returns; the lines after this block therefore run first, while reloadOnStart is
                // still true.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (keepAdapter && isFirstPage) {
                                listView.setAdapter(adapter);
                            }

                            if (reloadOnStart) {
                                adapter.clearItems();
                            }

                            if (appendMode) {
                                adapter.appendNewItems(items);
                            } else {
                                // A batch of fewer than 20 rows is taken as the last page. The top
                                // loader is removed in bottom-up mode, and the footer and refresh
                                // layout are marked as having no more data.
                                if (items.size() < 20) {
                                    listView.removeHeaderView(footerView);
                                }
                                // Older rows go in at index 0, and the list then scrolls to
                                // position items.size(), just past the inserted batch.
                                adapter.insertItems(0, items);
                                listView.setAdapter(adapter);
                                listView.setSelection(items.size());
                            }

                            if (paged) {
                                if (!appendMode) {
                                    // The cursor follows the same rule as in bindItems: row 0 in
                                    // bottom-up mode, the last row in append mode.
                                    lastId = ((Base) adapter.getItem(0)).getId();
                                } else {
                                    if (adapter.getLastItem() != null) {
                                        lastId = ((Base) adapter.getLastItem()).getId();
                                    }
                                }
                            }

                            if (items.size() < 20) {
                                updateFooter(TYPE_NOT_MORE);
                                refreshLayout.setNoMoreData(true);
                            }

                            if (isFirstPage) {
                                isFirstPage = false;
                            }

                            if (reloadOnStart) {
                                reloadOnStart = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            refreshLayout.setVisibility(View.VISIBLE);
            // After a refresh the refresh animation ends with a 1000 ms delay; on any other path
            // load-more is ended.
            if (reloadOnStart) {
                refreshLayout.finishRefresh(1000);
            } else {
                refreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String readCache(CacheHandler handler) {
        // The read uses cacheKey plus the handler id, and the cast requires that the stored object
        // is a String.
        return (String) FileCacheUtil.readCache(getActivity(), cacheKey + handler.getId());
    }

    /**
     * Set once cached rows are bound; nothing in this class resets it.
     */
    private boolean fromCache = false;

    public boolean isEmptyResponse(String response) {
        // Hook: returning true skips parsing a response, so items keeps its previous value.
        return false;
    }

    /**
     * 判断响应字符串是否无有效内容
     *
     * @param response 响应字符串
     * @return 无有效内容时返回true，否则返回false
     */
    public boolean isCachedResponseEmpty(String response) {
        // Used for load-more responses; it gives the same answer as isEmptyResponse unless a
        // subclass overrides it.
        return isEmptyResponse(response);
    }

    @SuppressWarnings("rawtypes")
    public abstract ListAdapter createAdapter();

    /**
     * 底部加载更多策略
     */
    public void loadMore() {
        // The load-more animation is finished right after the request is issued, and also when
        // hasLocalData skips the request; requestPage replaces the handler built here with its
        // own.
        updateFooter(TYPE_LOADING);
        if (!hasLocalData(lastId)) {
            cacheHandler = new CacheHandler(lastId);
            cacheHandler.setId(lastId);
            beforeRequest();
            isRefreshing = false;
            requestPage(lastId);
        }

        refreshLayout.finishLoadMore();//结束刷新
    }

    /**
     * 下拉刷新策略
     */
    public void refresh() {
        // Page 0 with reloadOnStart set makes requestPage show cached rows first, and makes the
        // response replace the list instead of extending it.
        isRefreshing = true;
        reloadOnStart = true;
        requestPage(0);
    }

    /**
     * 处理请求得到的响应
     */
    public void handleResponse(final String responseString, final CacheHandler handler) {
        if (responseString == null) {
            return;
        }

        // An empty array is written to the file cache under the current cursor and is not bound;
        // the success callback has already updated the empty view or footer for it.
        if (DateUtil.isEmptyArray(responseString)) {
            // 服务器返回空数据时只保存缓存
            if (cacheEnabled) {
                handler.setCacheResponse(responseString);
                TaskExecutor.execute(new Runnable() {
                    public void run() {
                        Logger.error("cache_save=" + cacheKey + lastId);
                        FileCacheUtil.writeCache(getActivity(), handler.getCacheResponse(), cacheKey + lastId);
                    }
                });
            }
            return;
        }
        // Both branches parse the same way unless a subclass overrides isCachedResponseEmpty; a
        // rejected response leaves items at its previous value.
        if (isRefreshing) {
            if (!isEmptyResponse(responseString)) {
                items = AppContext.getGson().fromJson(responseString, getResponseType());
            }
        } else {
            if (!isCachedResponseEmpty(responseString)) {
                items = AppContext.getGson().fromJson(responseString, getResponseType());
            }
        }


        if (keepAdapter && isFirstPage) {
            listView.setAdapter(adapter);
        }

        if (items != null && items.size() > 0) {
            // 读取到数据时，保存缓存
            if (cacheEnabled) {
                // The response stored on the handler here is what bindItems later writes to the
                // cache file.
                handler.setCacheResponse(responseString);
            }
            onDataLoaded();
            bindItems(handler);
        } else {
            // With keepAdapter an empty result keeps the list visible, hides the footer, and still
            // caches the raw response under the cursor key.
            if (keepAdapter) {
                if (cacheEnabled) {
                    TaskExecutor.execute(new Runnable() {
                        public void run() {
                            Logger.error("cache_save=" + cacheKey + lastId);
                            // 缓存网络数据
                            FileCacheUtil.writeCache(getActivity(), responseString, cacheKey + lastId);
                        }
                    });
                }
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                refreshLayout.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);
            } else {
                if (isRefreshing) {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
                updateFooter(TYPE_NOT_MORE);
            }
        }
    }

    /**
     * 加载数据失败时的处理策略
     */
    public void handleFailure() {
        // A failed load-more shows the network-error footer. A failed refresh shows the full error
        // view only when no cached response is held, or when neither keepAdapter nor fromCache
        // keeps rows on screen.
        if (!isRefreshing) {
            updateFooter(TYPE_NET_ERROR);
        }
        if (paged) {
            refreshLayout.finishLoadMore(false);// 加载更多失败
        }
        if (isRefreshing && (cacheHandler.getCacheResponse() == null || !keepAdapter && !fromCache)) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * 结束刷新
     */
    public void finishRequest() {
        // Called after every success and failure callback; clearing isRefreshing here means the
        // next request counts as load-more unless refresh sets the flag again.
        requesting = false;
        if (isRefreshing) {
            refreshLayout.finishRefresh(1000);
        } else {
            refreshLayout.finishLoadMore();
        }
        isRefreshing = false;
    }

    /**
     * 设置响应的json字符串到指定类型
     *
     * @return Type类
     */
    public abstract Type getResponseType();

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 请求第 id的分页数据
     */
    public void requestPage(int pageNum) {
        // Each request gets a fresh handler in the field, and the response callback keeps the
        // handler and refresh flag of its own request.
        cacheHandler = new CacheHandler(pageNum);
        cacheHandler.setId(pageNum);
        final CacheHandler handler = cacheHandler;
        final boolean refreshing = isRefreshing;

        // Page 0 shows cached rows before the request goes out.
        if (pageNum == 0) {
            loadFromCache(cacheHandler);
        }

        beforeRequest();

        requesting = true;
        cacheHandler.setHandler(new ListenerCallback(new ListenerCallback.ResponseListener() {
            public void onFailed() {
                try {
                    isRefreshing = refreshing;
                    handleFailure();
                    finishRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSucceeded(String responseString) {
                try {
                    isRefreshing = refreshing;
                    // An empty array during a refresh clears the rows right away; handleResponse
                    // then only caches it.
                    if (DateUtil.isEmptyArray(responseString)) {
                        if (isRefreshing) {
                            adapter.clearItems();
                            if (appendMode) {
                                emptyLayout.setErrorType(EmptyLayout.NODATA);
                            } else {
                                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            updateFooter(TYPE_NOT_MORE);
                        }
                    }

                    // A response identical to the one already shown from cache is not parsed or
                    // bound again, so a refresh whose JSON equals the page-0 file only ends the
                    // request.
                    if (DateUtil.isBlank(handler.getCacheResponse())) {
                        handleResponse(responseString, handler);
                    } else if (!handler.getCacheResponse().equals(responseString)) {
                        handleResponse(responseString, handler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A processing error is routed to the failure handling, which ends the
                    // request; finishRequest then runs a second time after this catch.
                    onFailed();
                }

                finishRequest();
            }
        }));
    }

    /**
     * 更新加载更多的状态
     */
    public void updateFooter(int type) {
        // Each branch catches and prints its exceptions, so a call made before initViews or while
        // the fragment is detached leaves the footer unchanged.
        switch (type) {
            case TYPE_INIT:
            case TYPE_LOADING:
                try {
                    footerText.setText(getResources().getString(R.string.footer_type_loading));
                    progressBar.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_NOT_MORE:
                try {
                    footerText.setText(getResources().getString(R.string.footer_type_not_more));
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_ERROR:
                try {
                    footerText.setText(getResources().getString(R.string.footer_type_error));
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_NET_ERROR:
                try {
                    footerText.setText(getResources().getString(R.string.footer_type_net_error));
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 绑定字符串到适配器
     */
    public void bindItems(final CacheHandler handler) {
        // Turns the parsed batch into rows, then updates the cursor, footer and empty view, and on
        // refresh saves page 0 to the file cache.
        try {
            // A refresh replaces all rows; in bottom-up mode the list then scrolls to position
            // items.size().
            if (isRefreshing) {
                adapter.clearItems();
                adapter.appendNewItems(items);
                if (!appendMode) {
                    if (items.size() < 20) {
                        listView.removeHeaderView(footerView);
                    }
                    //追加到最底
                    listView.setSelection(items.size());
                }
            } else {
                if (appendMode) {
                    adapter.appendNewItems(items);
                } else {
                    if (items.size() < 20) {
                        listView.removeHeaderView(footerView);
                    }
                    //追加到最底
                    adapter.insertItems(0, items);
                    listView.setAdapter(adapter);
                    listView.setSelection(items.size());
                }
            }

            if (cacheEnabled) {
                // The flag is copied because finishRequest clears isRefreshing before the
                // background task may run.
                final boolean refreshing = isRefreshing;
                TaskExecutor.execute(new Runnable() {
                    public void run() {

                        if (refreshing && (cacheOnRefresh || !keepAdapter)) {
                            // 刷新时更新本地缓存
                            Logger.error("cache_save=" + cacheKey + "0");
                            FileCacheUtil.writeCache(getActivity(), handler.getCacheResponse(), cacheKey + "0");
                        }
                    }
                });
            }

            if (paged) {
                if (!appendMode) {
                    // The paging cursor is an item id, not a page number. Every bottom-up batch
                    // takes row 0's id, and append mode takes the last row's id.
                    // Every item must be a Base; otherwise the cast throws after the rows are
                    // bound, and the catch below only prints it.
                    lastId = ((Base) adapter.getItem(0)).getId();
                } else {
                    lastId = ((Base) adapter.getLastItem()).getId();
                }
            }

            // A batch of 12 rows, for example, is under 20 and marks the list as complete; 20 or
            // more leaves load-more enabled.
            if (items.size() < 20) {
                updateFooter(TYPE_NOT_MORE);
                refreshLayout.setNoMoreData(true);
            }

            if (adapter.getItems().size() == 0 && !keepAdapter) {
                // 当空数据时显示页面空数据图片
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                // 当不为空时显示列表
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                refreshLayout.setVisibility(View.VISIBLE);
            }

            // After the first bind, keepAdapter no longer resets the adapter on later pages.
            if (isFirstPage) {
                isFirstPage = false;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
