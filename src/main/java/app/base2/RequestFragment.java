/*
 * Runs a single request per screen with a cached fallback. initViews passes the last cached
 * response to loadData at once, then calls refreshData, whose result arrives in requestCallback. A
 * new response is cached and shown, an unchanged one only triggers onRequestSuccess, and a failure
 * shows the network-error layout only when nothing was cached. setFooterState drives a list footer
 * that is inflated here.
 */
package app.base2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

import app.core.TaskExecutor;
import app.storage.FileCacheUtil;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;

/**
 * 单一请求fragment。这个fragment一启动就向服务端发送请求，数据提供给内部被实现的fragment使用。
 */

public abstract class RequestFragment extends BaseTitleFragment

{

    public View footerView;

    private TextView footerTextView;

    private ProgressBar footerProgress;

    public EmptyLayout emptyLayout;

    public ErrorLayoutCallback requestCallback;

    public Context context;

    /**
     * Holds the text of the last response, not a key; the storage key comes from getCacheKey().
     */
    public String cacheKey;

    public static final int STATE_LOADING = 0;           //表示界面的状态在加载中
    public static final int STATE_LOADED = 1;            //加载完成
    public static final int STATE_NOT_MORE = 2;            //无更多
    public static final int STATE_ERROR = 3;             //出错了
    /**
     * Values for setFooterState. Any other value changes nothing.
     */
    public static final int STATE_NET_ERROR = 4;         //网络错误


    public void onRequestFailed() {
        try {
            // When cached content is on screen, the error layout stays as it is so that the
            // content remains visible.
            if (DateUtil.isBlank(cacheKey)) {
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 网络错误又点击了进入这个事件
                            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                            refreshData();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRequestSuccess() {

    }

    public abstract void refreshData();
    public abstract void loadData(String response);
    public abstract String getCacheKey();

    @Override
    public void initViews(View root) {
        super.initViews(root);
        context = getContext();
        emptyLayout = (EmptyLayout) root.findViewById(R.id.error_layout);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_view_footer, null);
        footerTextView = (TextView) footerView.findViewById(R.id.tv_loader);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_loader);
        requestCallback = new ErrorLayoutCallback() {

            @Override
            public void onEmptyResponse() {
                // 发生异常错误
                onRequestFailed();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // A response identical to the cached one skips parsing and the cache write.
                    if (!DateUtil.isBlank(cacheKey) &&
                            cacheKey.equals(response)) {
                        onRequestSuccess();
                        return;
                    }
                    cacheKey = response;
                    // The file write runs on another thread and reads the cacheKey field at the
                    // moment it runs.
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            FileCacheUtil.writeCache(getActivity(), cacheKey, getCacheKey());
                        }
                    });
                    loadData(cacheKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Read after requestCallback exists and before refreshData, so cached content is drawn
        // first and reloaded only if the fresh response differs.
        cacheKey = (String) FileCacheUtil.readCache(getActivity(), getCacheKey());
        if (!DateUtil.isBlank(cacheKey)) {
            loadData(cacheKey);
        }
        refreshData();
    }

    public void setFooterState(int state) {

        switch (state) {

            // Before initViews the footer views are null, and each catch block swallows the
            // resulting exception.
            case STATE_LOADING:    // 表示加载中

                try {

                    footerTextView.setText(getResources().getString(R.string.footer_type_loading));

                    footerProgress.setVisibility(View.VISIBLE);

                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;

            // Shows the same text and spinner as STATE_LOADING.
            case STATE_LOADED:      // 加载完成，只适用于加载更多

                try {

                    footerTextView.setText(getResources().getString(R.string.footer_type_loading));

                    footerProgress.setVisibility(View.VISIBLE);

                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;

            // This state and the two after it hide the spinner and differ only in their text.
            case STATE_NOT_MORE:

                try {

                    footerTextView.setText(getResources().getString(R.string.footer_type_not_more));

                    footerProgress.setVisibility(View.GONE);

                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;

            case STATE_ERROR:

                try {

                    footerTextView.setText(getResources().getString(R.string.footer_type_error));

                    footerProgress.setVisibility(View.GONE);

                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;

            case STATE_NET_ERROR:

                try {

                    footerTextView.setText(getResources().getString(R.string.footer_type_net_error));

                    footerProgress.setVisibility(View.GONE);

                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_request;
    }
}
