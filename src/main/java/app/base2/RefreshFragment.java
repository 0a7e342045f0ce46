/*
 * Base for fragments that use the fragment_base_request layout, which wraps content in a
 * SmartRefreshLayout with an EmptyLayout overlay. Subclasses supply loadData, which runs when the
 * empty layout is tapped or, if autoRefresh is set, on pull-to-refresh.
 */
package app.base2;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * fragment标准typeview布局
 */

public abstract class RefreshFragment extends BaseTitleFragment {
    public EmptyLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    /**
     * Read once in initViews, so it must be set before then. When it is false, pull-to-refresh is
     * turned off entirely.
     */
    public boolean autoRefresh = false;

    /**
     * hide Title Bar
     */
    @Override
    public void hideTitleBar(){
        titleBar.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    public abstract void loadData();

    public void showContent() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        // Looked up after super.initViews, so this line2 view replaces whatever the base class had
        // assigned.
        lineView = root.findViewById(R.id.line2);
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.mRefreshLayout);
        emptyLayout = (EmptyLayout) root.findViewById(R.id.error_layout);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the error layout shows the loading state before loading again.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData();
            }
        });

        // Load-more is always turned off in this class.
        refreshLayout.setEnableLoadMore(false);

        if (autoRefresh) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    loadData();
                }
            });
        } else {
            refreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_request;
    }
}
