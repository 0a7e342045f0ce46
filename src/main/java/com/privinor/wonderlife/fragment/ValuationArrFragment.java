/*
 * Shows the workers returned for the "ids" argument, grouped by department in a list whose
 * department title rows stay pinned, and lets the user tick or untick workers. The arguments seed
 * the state: "names" fills selectedNames, and "map" fills departmentWorkers, which maps a
 * department id to its selected Worker list. loadWorkers runs at the end of initViews and builds
 * the flat items list, with each department title row followed by its worker rows. The click
 * listener toggles rows through addWorker and removeWorker. The confirm button sends the map, the
 * joined names and the ids to the target fragment, then backs out.
 */
package com.privinor.wonderlife.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.HqMap;
import com.privinor.wonderlife.bean.Worker;
import com.privinor.wonderlife.view.EmptyLayout;

import de.halfbit.pinnedsection.PinnedSectionListView;
import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValuationArrFragment extends BaseTitleFragment {

    @BindView(R.id.listView)
    public PinnedSectionListView mListView;

    @BindView(R.id.superRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.error_layout)
    public EmptyLayout mErrorLayout;

    /**
     * Created only after a successful load; the item click listener calls notifyDataSetChanged on
     * it after each toggle.
     */
    private WorkerAdapter adapter;

    /**
     * Title and worker rows in display order; the click listener and getView both index this list
     * by list position.
     */
    private ArrayList<ListItem> items;

    /**
     * Passed unchanged to the request and returned under "ids" on confirm.
     */
    private String ids;
    /**
     * Incoming selection joined with the full-width comma "，". When it is blank, no worker is
     * pre-checked even if the map has entries. It is overwritten with the current selection on
     * confirm.
     */
    private String names;
    private HashMap<Integer, ArrayList<Worker>> departmentWorkers;
    /**
     * Names in the order they were selected; a name added twice is kept twice, and removeWorker
     * drops a single occurrence.
     */
    private List selectedNames;

    @Override
    public int getTitleResId() {
        // No title resource; the title text comes from the "title" argument in initViews.
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_valuation_arr;
    }

    @Override
    public void initViews(View mainView) {
        super.initViews(mainView);

        // The list is loaded once, so pull-to-refresh stays off.
        mRefreshLayout.setEnabled(false);

        selectedNames = new ArrayList();

        Bundle bundle = getArgumentsOrCreate();
        setTitleText(bundle.getString("title"));
        ids = bundle.getString("ids");
        HqMap map = (HqMap) bundle.getSerializable("map");
        // Falls back to an empty map so that addWorker can put into it and the loader's lookups
        // return null rather than failing.
        if (map == null) {
            departmentWorkers = new HashMap<>();
        } else {
            departmentWorkers = map.getMap_work();
        }
        String names = bundle.getString("names");
        this.names = names;
        if (names != null){
            // Splits on the full-width comma, so "A，B" becomes [A, B]; a half-width comma would
            // not split.
            String[] temp = names.split("，");
            Collections.addAll(selectedNames, temp);
        }
        setRightTextWithListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                HqMap map = new HqMap(departmentWorkers);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", map);
                // The current selection is rejoined with "，" and returned under the key "json",
                // not "names".
                ValuationArrFragment.this.names = DateUtil.joinList(selectedNames, "，");
                bundle.putString("json", ValuationArrFragment.this.names);
                bundle.putString("ids", ids);
                intent.putExtras(bundle);
                // Calls the target fragment's onActivityResult directly with its request code, so
                // the caller must have set a target fragment before this one is shown.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                activity.onBackPressed();
            }
        });
        // Runs after names and departmentWorkers are restored, because the pre-check in the
        // response handler reads both.
        loadWorkers();
    }

    /**
     * 添加服务员到最终参数
     */
    private void addWorker(int departId, int id, String name){
        selectedNames.add(name);
        Worker worker = new Worker(id, name);
        ArrayList<Worker> workers = departmentWorkers.get(departId);
        if (workers == null) {
            workers = new ArrayList<>();
        }
        workers.add(worker);
        departmentWorkers.put(departId, workers);
    }

    // 列表中的第一项标记为 isFirst
    private void addItem(ArrayList<ListItem> list, ListItem item){
        if (list.size() == 0){
            item.isFirst = true;
        }
        list.add(item);
    }

    /**
     * 从最终参数中移除服务员
     */
    private void removeWorker(int departId, int id, String name){
        try {
            selectedNames.remove(name);
            ArrayList<Worker> workers = departmentWorkers.get(departId);
            if (workers != null) {
                for (Worker worker : workers){
                    if (worker.getId() == id){
                        workers.remove(worker);
                    }
                }
                departmentWorkers.put(departId, workers);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the department lists for ids; an empty response shows the network error state.
     */
    private void loadWorkers() {
        ApiRequests2.getServicesNameList(ids).enqueue(new ErrorLayoutCallback() {

            @Override
            public void onEmptyResponse() {
                // The views may already be unbound when the callback arrives, hence the null
                // check.
                if (mErrorLayout != null)
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // Only code 1 is treated as success; any other code shows the server's
                    // "message" as a toast.
                    if (object.optInt("code") == 1) {
                        // Rebuilt from scratch on each successful response, so rows never
                        // accumulate across loads.
                        items = new ArrayList<>();
                        JSONArray departs = object.optJSONArray("data");
                        if (departs != null && departs.length() != 0) {
                            SparseArray<ArrayList> workers = new SparseArray<>();
                            ArrayList<Worker> selectedWorkers = new ArrayList<>();
                            for (int i = 0; i < departs.length(); i++) {
                                JSONObject departObj = departs.optJSONObject(i);
                                int departId = departObj.optInt("departmentId");
                                if (departmentWorkers != null) {
                                    // Reassigned for each department and may be null when nothing
                                    // in it was selected. In that case no row of the department is
                                    // checked.
                                    selectedWorkers = departmentWorkers.get(departId);
                                }
                                // The department's title row precedes its workers, which gives the
                                // pinned-section layout its sections.
                                ValuationArrFragment.this.items.add(new ListItem(ListItem.TYPE_TITLE, departObj.optString("departName")));
                                ArrayList items = new ArrayList<>();
                                JSONArray workersArray = departObj.optJSONArray("list");
                                for (int j = 0; j < workersArray.length(); j++) {
                                    JSONObject worker = (JSONObject) workersArray.get(j);
                                    String workerName = worker.optString("name");
                                    int workerId = worker.optInt("id");
                                    boolean isChecked = false;
                                    // A worker starts checked when names is not blank and its id
                                    // appears in its department's selected list. For example, with
                                    // the map {5: [Worker 12]} and names "A", worker 12 under
                                    // department 5 starts ticked.
                                    if (!DateUtil.isBlank(ValuationArrFragment.this.names) && selectedWorkers != null && selectedWorkers.size() > 0){
                                        for (Worker selectedWorker : selectedWorkers){
                                            if (selectedWorker.getId() == workerId){
                                                isChecked = true;
                                                break;
                                            } else {
                                                isChecked = false;
                                            }
                                        }
                                    }
                                    // Worker rows are built unlocked, with isFirst false, so every
                                    // separator line stays visible.
                                    ListItem item = new ListItem(
                                            departId,workerId, ListItem.TYPE_WORKER,  worker.optString("avtar"), workerName, worker.optString("job"), isChecked, false, false);
                                    ValuationArrFragment.this.items.add(item);
                                }
                                workers.put(departId, items);
                            }
                            // The adapter receives the same items list, so toggling a ListItem's
                            // checked flag is seen by getView.
                            adapter = new WorkerAdapter(getContext(), ValuationArrFragment.this.items);
                            mListView.setAdapter(adapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The list view has no header rows, so position maps straight
                                    // into items.
                                    ListItem item = ValuationArrFragment.this.items.get(position);
                                    if (item.viewType != ListItem.TYPE_TITLE) {
                                        if (item.locked) {
                                            return;
                                        }
                                        // Flips the row's checked flag and mirrors the change in
                                        // departmentWorkers and selectedNames, which are what
                                        // confirm returns.
                                        if (!item.checked) {
                                            item.checked = true;
                                            addWorker(item.departId, item.workerId, item.text);
                                        } else {
                                            item.checked = false;
                                            removeWorker(item.departId, item.workerId, item.text);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            // On success the error layout is hidden and the list is shown.
                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            // An empty or missing "data" array shows a toast and the no-data
                            // state.
                            BaseApplication.showToast("没有相关人员");
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        BaseApplication.showToast(object.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A single list row: title rows use only viewType and text, while worker rows also carry the
     * ids, avatar, job and selection state.
     */
    public class ListItem {
        public static final int TYPE_TITLE = 1;// 标题
        public static final int TYPE_WORKER = 0;

        public int departId;// 部门ID
        public int workerId;
        public final int viewType; // 0 服务员 1标题
        public String avatar;
        public final String text; // 内容
        public String job;
        public boolean checked;  // 是否选中
        public boolean locked; // 是否锁定，锁定后不能选
        public boolean isFirst;

        /**
         * Constructor for title rows; the ids default to 0 and the flags to false.
         */
        public ListItem(int viewType, String text) {
            this.viewType = viewType;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        public ListItem(int departId, int workerId, int viewType, String avatar, String text, String job, boolean checked, boolean locked, boolean isFirst) {
            this.departId = departId;
            this.workerId = workerId;
            this.viewType = viewType;
            this.avatar = avatar;
            this.text = text;
            this.job = job;
            this.checked = checked;
            this.locked = locked;
            this.isFirst = isFirst;
        }
    }

    /**
     * Renders the two row types and tells PinnedSectionListView to pin title rows.
     */
    public class WorkerAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
        private ArrayList<ListItem> items;
        private LayoutInflater inflater;

        public WorkerAdapter(Context context, ArrayList<ListItem> items) {
            setItems(items);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public ListItem getItem(int position) {
            return items.get(position);
        }

        public ArrayList<ListItem> getItems() {
            return items;
        }

        public void replaceItems(ArrayList<ListItem> items) {
            setItems(items);
            notifyDataSetChanged();
        }

        /**
         * A null list is replaced with an empty one, so getCount and getItem never work on null.
         */
        public void setItems(ArrayList<ListItem> items) {
            if (items != null) {
                this.items = items;
            } else {
                this.items = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getViewTypeCount() {
            // The view type values 0 and 1 are the ListItem type constants, so they fall inside
            // the range this count allows.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).viewType;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in convertView's tag for the row's type. Since
            // getItemViewType is reported, the list passes back only views of the same type.
            WorkerHolder holder = null;
            TitleHolder titleHolder = null;
            int type = getItem(position).viewType;
            // 初始化
            if (convertView == null) {
                if (type == ListItem.TYPE_WORKER) {
                    holder = new WorkerHolder();
                    convertView = inflater.inflate(R.layout.item_worker, null);
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_head);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.jobView = (TextView) convertView.findViewById(R.id.tv_job);
                    holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
                    holder.lineView = convertView.findViewById(R.id.line);
                    // The checkbox is forced visible on every worker row because the selection
                    // toggle depends on it.
                    holder.checkBox.setVisibility(View.VISIBLE);
                    convertView.setTag(holder);
                } else if (type == ListItem.TYPE_TITLE) {
                    titleHolder = new TitleHolder();
                    convertView = inflater.inflate(R.layout.item_worker_title, null);
                    titleHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                    convertView.setTag(titleHolder);
                }
            } else {
                if (type == ListItem.TYPE_WORKER) {
                    holder = (WorkerHolder) convertView.getTag();
                } else if (type == ListItem.TYPE_TITLE) {
                    titleHolder = (TitleHolder) convertView.getTag();
                }
            }
            // Reads the row from the fragment's list, which is the same list this adapter was
            // built with.
            ListItem item = ValuationArrFragment.this.items.get(position);
            switch (type) {
                case ListItem.TYPE_WORKER:
                    // A blank avatar falls back to the default head drawable without a load.
                    if (!DateUtil.isBlank(item.avatar)) {
                        ImageLoader.loadLocalWithError(activity, holder.avatar,DateUtil.buildAvatarUrl(item.avatar), R.drawable.head);
                    } else {
                        holder.avatar.setImageResource(R.drawable.head);
                    }
                    holder.nameView.setText(item.text);
                    holder.jobView.setText(item.job);
                    if (item.checked) {
                        holder.checkBox.setImageResource(R.mipmap.ic_gou);
                    } else {
                        holder.checkBox.setImageResource(R.mipmap.ic_gou_un);
                    }
                    // A row marked first hides its top separator line.
                    if (item.isFirst){
                        holder.lineView.setVisibility(View.GONE);
                    } else {
                        holder.lineView.setVisibility(View.VISIBLE);
                    }
                    break;
                case ListItem.TYPE_TITLE:
                    titleHolder.titleView.setText(item.text);
                    break;
            }

            return convertView;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only title rows stay pinned at the top while scrolling.
            return viewType == ListItem.TYPE_TITLE;
        }
    }

    /**
     * Caches the title TextView in the row's tag.
     */
    public class TitleHolder {
        private TextView titleView;
    }

    /**
     * Caches a worker row's subviews so that getView avoids repeated findViewById calls.
     */
    public class WorkerHolder {

        private CircleImageView avatar;

        private TextView nameView;

        private TextView jobView;

        private ImageView checkBox;

        private View lineView;
    }
}
