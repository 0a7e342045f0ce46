/*
 * Fetches worker groups from ApiRequests2.getZoneWorkers and flattens them into one list of
 * section headers and worker rows for a pinned-section list view. The first load starts from
 * initViews, and every pull-to-refresh repeats it. The shared emptyLayout shows a network error,
 * no data, or is hidden, depending on the response.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;

import app.adapter.WorkerListAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.RefreshFragment;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工作人员列表
 */
public class WorkerListFragment extends RefreshFragment {
    @BindView(R.id.listView)
    public PinnedSectionListView mListView;
    @BindView(R.id.superRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Rebuilt from scratch on each successful load.
     */
    private List workerList;
    private WorkerListAdapter adapter;

    @Override
    public int getTitleResId() {
        return R.string.worker;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        // Loads once when the view is built. Each refresh repeats the request and replaces the
        // adapter.
        loadData();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadData();
            }
        });

    }

    /**
     * Holds one list entry. Type 1 is a group header, which uses only text and peopleCount; type 0
     * is a worker row, which uses the remaining fields. toString returns text.
     */
    public class WorkerItem {
        public final int type;
        public int id;
        public int cid;
        public String avatar;
        public final String text;
        public String post;
        public double score;
        public boolean isFirst;
        public int status;
        public int peopleCount;

        /**
         * Header constructor: id, cid, avatar, post, score and status keep their default zero,
         * null or false values.
         */
        public WorkerItem(int type, String text, int peopleCount) {
            this.type = type;
            this.text = text;
            this.peopleCount = peopleCount;
        }

        @Override
        public String toString() {
            return text;
        }

        public WorkerItem(int type, int id, int cid, String avatar, String text, String post, Double score, boolean isFirst, int status) {
            this.type = type;
            this.id = id;
            this.cid = cid;
            this.avatar = avatar;
            this.text = text;
            this.post = post;
            this.score = score;
            this.isFirst = isFirst;
            this.status = status;
        }
    }

    @Override
    public void loadData() {
        // The callback runs once the enqueued request returns; emptyLayout is passed in and
        // reached here as errorLayout.
        ErrorLayoutCallback callback = new ErrorLayoutCallback(emptyLayout) {
            @Override
            public void onEmptyResponse() {
                // The null check covers the refresh layout being cleared before the response
                // arrives.
                if (mRefreshLayout != null) {
                    // network error state
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    mRefreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    if (DateUtil.isEmptyArray(responseString)) {
                        // no data state
                        errorLayout.setErrorType(EmptyLayout.NODATA);
                        BaseApplication.showToast("没有相关人员");
                        mRefreshLayout.finishRefresh();
                        return;
                    }
                    workerList = new ArrayList<>();
                    // For example,
                    // [{"type_name":"A","data":[w1,w2]},{"type_name":"B","data":[w3]}] becomes
                    // header A(2), w1 (first), w2, header B(1), w3 (first), which is five entries.
                    JSONArray ja = new JSONArray(responseString);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.optJSONObject(i);
                        // A group without "data" leaves data null, so data.length() throws and the
                        // catch ends the refresh as failed.
                        JSONArray data = jo.optJSONArray("data");
                        // 1 marks a section header, 0 a worker row
                        workerList.add(new WorkerItem(1, jo.optString("type_name"), data.length()));
                        int length = data.length();
                        for (int j = 0; j < length; j++) {
                            JSONObject job = data.optJSONObject(j);
                            int id = job.optInt("id");
                            int cid = job.optInt("cid");
                            String avatar = job.optString("avtar");
                            String name = job.optString("name");
                            String type_name = job.optString("type_name");
                            // optDouble gives NaN and optInt gives 0 when a key is missing, so
                            // incomplete rows still produce an entry.
                            double score = job.optDouble("score");
                            int work_status = job.optInt("work_status");
                            // isFirst marks only the first worker under each header.
                            if (j == 0) {
                                workerList.add(new WorkerItem(0, id, cid, avatar, name, type_name, score, true, work_status));
                            } else {
                                workerList.add(new WorkerItem(0, id, cid, avatar, name, type_name, score, false, work_status));
                            }
                        }
                    }

                    // A new adapter is created on every load, so the previous list is replaced
                    // rather than appended to.
                    adapter = new WorkerListAdapter(getContext());
                    adapter.appendNewItems(workerList);
                    mListView.setAdapter(adapter);

                    // hide the status layout
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    // Closes the refresh header after a 1000 ms delay.
                    mRefreshLayout.finishRefresh(1000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (mRefreshLayout != null) mRefreshLayout.finishRefresh(false);
                }
            }
        };
        // Asynchronous; the response is handled by the callback above.
        ApiRequests2.getZoneWorkers().enqueue(callback);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_pinned;
    }

}
