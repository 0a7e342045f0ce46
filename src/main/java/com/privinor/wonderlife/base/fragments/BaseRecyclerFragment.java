/*
 * Base for paged list screens. Subclasses supply the adapter, the response parser and item
 * handling, while requestData itself only moves the page counter and sets isRefresh.
 * Pull-to-refresh, footer taps, load-more and, with stackFromEnd, reaching the top of the list all
 * lead to requestData. Responses come back through dataCallback, which checks the entity's success
 * flag, optionally compares the response with the cached one, and passes the parsed list to
 * showData. showData then replaces, appends or prepends rows, switches the error layout and
 * footer, and treats fewer than 20 rows as the last page. dataCallback is built in initViews, so
 * it exists only after that has run.
 */
package com.privinor.wonderlife.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.CacheHandler;
import com.privinor.wonderlife.view.EmptyLayout;

import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerFragment<T> extends BaseTitleFragment {

    //未定义
    public static final int FOOTER_TYPE_TEXT = -1;
    //初始化
    public static final int FOOTER_TYPE_INIT = 0;
    //加载中
    public static final int FOOTER_TYPE_LOADING = 1;
    //没有更多
    public static final int FOOTER_TYPE_NOT_MORE = 2;
    //加载出错
    public static final int FOOTER_TYPE_ERROR = 3;
    //网络错误
    public static final int FOOTER_TYPE_NET_ERROR = 4;

    /**
     * 当前页码
     */
    public int page = 1;
    @BindView(R.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Built by createAdapter during initViews, and reassigned each time initViews runs.
     */
    public BaseQuickAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ErrorLayoutCallback dataCallback;

    /**
     * These flags are read when initViews runs, so they must be set before then;
     * pullRefreshEnabled is read only there.
     */
    public boolean pullRefreshEnabled = true;
    public boolean loadMoreEnabled = false;
    public boolean autoLoad = false;
    /**
     * Set by requestData. True makes the result replace the list and end with finishRefresh; false
     * makes it append (or prepend with stackFromEnd) and end with finishLoadMore.
     */
    public boolean isRefresh = true;
    /**
     * 底部加载数据不足时显示加载完毕，默认false
     */
    public boolean showEndOnNoMore = false;
    /**
     * 是否从底部开始显示列表
     */
    public boolean stackFromEnd = false;

    /**
     * Cleared by markFirstLoadDone at the end of each showData; this class never reads it.
     */
    public boolean isFirstLoad = true;

    /**
     * When true, an empty first page shows the NODATA page, and a failed request turns a
     * still-loading error layout into the network error page.
     */
    public boolean showErrorOnEmpty = true;

    // 是否使用缓存
    public boolean useCache = false;

    // 数据为空且不显示错误页时，是否显示内容
    public boolean showEmptyOnMiss = true;

    // 假如使用缓存，是否每次都强制刷新
    public boolean forceRefresh = false;

    /**
     * A null handler makes onEmptyResponse show the network error page on a failed refresh and
     * roll back the page only on load-more.
     */
    public CacheHandler cacheHandler;

    /**
     * Inflated on every initViews but attached only when loadMoreEnabled; footerText and
     * footerProgress are looked up only in that case and otherwise stay null.
     */
    public View footerView;
    private TextView footerText;
    private ProgressBar footerProgress;
    // 顶部加载更多请求进行中
    private boolean loadingEarlier = false;

    @Override
    public void initData() {
        super.initData();
        // Starts the first page as a refresh, so page goes to 1.
        requestData(true);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mErrorLayout.setErrorImag(getErrorImage());
        adapter = createAdapter();
        layoutManager = new LinearLayoutManager(activity);
        if (stackFromEnd) {
            layoutManager.setStackFromEnd(true);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        if (pullRefreshEnabled) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    requestData(true);
                }
            });
        } else {
            mRefreshLayout.setEnableRefresh(false);//禁止下拉
        }
        // The refresh layout's own footer is collapsed; footerView inside the adapter acts as the
        // load-more indicator instead.
        mRefreshLayout.setFooterHeight(0.0F);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_view_footer, null);
        if (loadMoreEnabled) {
            footerText = (TextView) (footerView.findViewById(R.id.tv_loader));
            footerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestData(false);
                }
            });
            footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_loader);
            // With stackFromEnd, older pages arrive at the top, so the indicator becomes an
            // adapter header, the layout's header height is zeroed and bottom load-more is turned
            // off.
            if (stackFromEnd) {
                mRefreshLayout.setHeaderHeight(0.0F);
                adapter.addHeaderView(footerView);
                mRefreshLayout.setEnableLoadMore(false);//禁止上滑
            } else {
                adapter.addFooterView(footerView);
                mRefreshLayout.setEnableLoadMore(true);//加载更多
            }
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    requestData(false);
                }
            });
        } else {
            mRefreshLayout.setEnableLoadMore(false);//禁止上滑
        }

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData(true);
            }
        });

        // With stackFromEnd, canRefresh doubles as a trigger: once the first visible position is
        // below 1 (0, or -1 on an empty list) it starts loading the previous page. loadingEarlier
        // blocks repeat requests until showData or finishPendingRequest clears it.
        if (stackFromEnd) {
            mRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {

                @Override
                public boolean canRefresh(View content) {
                    // 列表已到顶部时加载更多数据
                    if (layoutManager.findFirstVisibleItemPosition() < 1) {
                        if (!loadingEarlier) {
                            loadingEarlier = true;
                            requestData(false);
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean canLoadMore(View content) {
                    // Returning false means a pull at the bottom never counts as load-more in this
                    // mode.
                    return false;
                }
            });
        }

        dataCallback = new ErrorLayoutCallback() {

            @Override
            public void onSuccess(String responseString) {
                // The response must pass the entity success check before any parsing; otherwise
                // the failure branch below runs.
                if (AppUtils.isEntitySuccess(AppUtils.parseEntity(responseString))) {
                    try {
                        if (useCache) {

                            // forceRefresh always stores and shows the server response, whatever
                            // the cache holds.
                            if (forceRefresh) {
                                saveCache(responseString);
                                showData(parseResponse(responseString));
                            } else {

                                // 如果缓存为空，直接显示加载过来的数据;或者如果缓存与请求服务器的结果不相同，也显示出来
                                if (DateUtil.isBlank(cacheHandler.getCacheResponse()) || !cacheHandler.getCacheResponse().equals(responseString)) {

                                    saveCache(responseString);
                                    showData(parseResponse(responseString));
                                } else {
                                    finishPendingRequest();
                                    if (loadMoreEnabled) {
                                        setFooterType(FOOTER_TYPE_TEXT);
                                    }
                                }
                            }
                        } else {
                            showData(parseResponse(responseString));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } else {
                    // A failed refresh shows the network error page, while a failed load-more
                    // undoes requestData's increment, so a failed request for page 3 puts page
                    // back to 2 and the next load-more asks for 3 again.
                    if (isRefresh) {
                        mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    } else {
                        page--;
                    }
                    finishPendingRequest();
                    if (loadMoreEnabled) {
                        setFooterType(FOOTER_TYPE_ERROR);
                    }
                }
            }

            @Override
            public void onEmptyResponse() {

                try {
                    if (showErrorOnEmpty) {

                        // Only a layout still in its loading state switches to the error page, so
                        // rows already on screen stay visible.
                        if (mErrorLayout.getErrorState() == EmptyLayout.NETWORK_LOADING) {
                            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        }
                    } else {

                        // 不使用加载错误界面时，直接显示内容
                        showContent();
                    }
                    finishPendingRequest();
                    if (loadMoreEnabled) {
                        setFooterType(FOOTER_TYPE_NET_ERROR);
                    }
                    // 没有缓存时，刷新失败显示为网络错误页面
                    if (mErrorLayout != null && cacheHandler == null && isRefresh) {
                        mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }

                    // 缓存为空时回退页码
                    if (cacheHandler == null ? !isRefresh : DateUtil.isBlank(cacheHandler.getCacheResponse())) {
                        page--;
                    }
                    BaseApplication.showToast("请检查网络！");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item reaches the subclass as Object, taken from the adapter's data at the
                // clicked position.
                onItemSelected(position, adapter.getItem(position));
            }
        });
    }

    /**
     * 把id值附加到Bundle中去
     */
    public Bundle createIdArgs(Object item) {
        Bundle args = new Bundle();
        args.putInt("id", ((Base) item).getId());
        return args;
    }

    /**
     * 保存缓存
     */
    public void saveCache(String response) {
    }

    /**
     * 请求数据
     */

    public void requestData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            page = 1;
        } else {
            ++page;
            setFooterType(FOOTER_TYPE_LOADING);
        }
    }

    /**
     * 显示内容；用于移除错误页面
     */
    public void showContent() {
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * 解析响应结果
     */
    public abstract List parseResponse(String responseString);

    /**
     * 显示数据
     */
    public void showData(List data) {
        // Clears the top-load guard so the next reach of the top can request again.
        loadingEarlier = false;
        if (this.isRefresh) {
            if (data == null) {
                // A null refresh result becomes an empty list, so the size checks below do not
                // throw.
                data = new ArrayList();
            }
            // Example: no header and 0 rows gives the NODATA page, or an emptied adapter when
            // errors are off; a header present (stackFromEnd load-more) skips this and sets the
            // empty list.
            if (adapter.getHeaderLayoutCount() == 0 && data.size() == 0) {
                if (showErrorOnEmpty) {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    adapter.setNewInstance(null);
                    if (showEmptyOnMiss) {
                        showContent();
                    }
                }
            } else {
                adapter.setNewInstance(data);
                showContent();
            }
            if (loadMoreEnabled) {
                mRefreshLayout.setNoMoreData(false);//重置没有加载更多的状态
                setFooterType(FOOTER_TYPE_TEXT);
                // Fewer than 20 rows on the first page means nothing more to load, so the footer
                // is removed.
                if (data.size() < 20) {
                    adapter.removeFooterView(footerView);
                }
            }
            // The refresh animation finishes after a 1000 ms delay.
            mRefreshLayout.finishRefresh(1000);
            if (stackFromEnd) {

                if (data.size() < 20) {
                    // 当只有一页数据的时候
                    adapter.removeAllHeaderView();
                }
                // 跳转到新数据的最后一条
                layoutManager.scrollToPosition(data.size() - 1);
            }
        } else {
            if (data != null) {
                if (stackFromEnd) {
                    // Older pages go in at index 0, so they appear above the rows already shown.
                    adapter.addData(0, data);
                } else {
                    adapter.addData(data);
                }
            }
            mRefreshLayout.finishLoadMore(200);
        }
        if (loadMoreEnabled) {

            // Example: a page of 20 rows keeps the tap-to-load text; 7 rows, or null, marks no
            // more data, and with stackFromEnd it also removes the top header and disables
            // pulling.
            if (data != null
                    && data.size() >= 20) {
                setFooterType(FOOTER_TYPE_TEXT);
            } else {
                if (stackFromEnd) {
                    adapter.removeAllHeaderView();

                    // 禁止下拉
                    mRefreshLayout.setEnableRefresh(false);
                }
                mRefreshLayout.setNoMoreData(true);//没有加载更多的状态
                // When showEndOnNoMore is true all footers are removed; otherwise the not-more
                // text is shown.
                if (showEndOnNoMore) {
                    adapter.removeAllFooterView();
                } else {
                    setFooterType(FOOTER_TYPE_NOT_MORE);
                }
            }
        }

        markFirstLoadDone();
    }

    public void markFirstLoadDone() {
        if (isFirstLoad) {
            isFirstLoad = false;
        }
    }

    /**
     * Used by the paths that skip showData, so the spinner stops and the top-load guard is
     * cleared; which finish call runs depends on isRefresh.
     */
    private void finishPendingRequest() {
        loadingEarlier = false;
        if (isRefresh) {
            mRefreshLayout.finishRefresh(1000);
        } else {
            mRefreshLayout.finishLoadMore(200);
        }
    }

    /**
     * INIT and LOADING share the loading text and spinner, and values outside the five constants
     * leave the footer unchanged. Exceptions, such as those from null footer views when load-more
     * is off, are printed and swallowed.
     */
    public void setFooterType(int footerType) {

        try {

            switch (footerType) {
                case FOOTER_TYPE_TEXT:// 未定义状态
                    footerText.setText(getResources().getString(R.string.footer_type_text));
                    footerProgress.setVisibility(View.GONE);
                    break;
                case FOOTER_TYPE_INIT:// 初始化
                case FOOTER_TYPE_LOADING:// 加载中
                    footerText.setText(getResources().getString(R.string.footer_type_loading));
                    footerProgress.setVisibility(View.VISIBLE);
                    break;
                case FOOTER_TYPE_NOT_MORE:// 没有更多
                    footerText.setText(getResources().getString(R.string.footer_type_not_more));
                    footerProgress.setVisibility(View.GONE);
                    break;
                case FOOTER_TYPE_ERROR:// 加载出错
                    footerText.setText(getResources().getString(R.string.footer_type_error));
                    footerProgress.setVisibility(View.GONE);
                    break;
                case FOOTER_TYPE_NET_ERROR:// 网络无连接
                    footerText.setText(getResources().getString(R.string.footer_type_net_error));
                    footerProgress.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建adapter
     */
    public abstract BaseQuickAdapter createAdapter();

    /**
     * 显示错误布局的图片
     *
     * @return 图片id
     */
    public int getErrorImage() {
        // 0 is passed as is to setErrorImag when no override supplies an image.
        return 0;
    }

    /**
     * 获取布局ID
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    /**
     * 选择条目回调
     */
    public abstract void onItemSelected(int position, Object item);
}
