/*
 * Shows one patrol record, fetched by the integer "id" in the fragment arguments. initViews sets
 * up the checked-items list, wires a retry tap on the error layout, and starts loadDetail.
 * loadDetail calls ApiRequests2.getPatrolRecord and, on an OK response, fills the device name,
 * time, status, checked items, remark, photo grid and patroller name. Any section with no data is
 * hidden rather than shown empty. The error layout doubles as the loading/error state: tapping it
 * switches to loading and refetches, a full fill hides it, and a non-OK response shows its error
 * view.
 */
package com.privinor.wonderlife.fragment.patrol;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.RecordDetailEntity;
import com.privinor.wonderlife.view.EmptyLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.adapter.ImageAdapter;
import app.adapter.PatrolAddAdapter;
import app.api.ApiRequests2;
import app.base2.BaseTitleFragment;
import app.dialog.decoration.SpaceItemDecoration;
import app.image.viewer.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ResponseCallback;

public class DetailFragment extends BaseTitleFragment {
    @BindView(R.id.tvDeviceName)
    public TextView tvDeviceName;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.tvName)
    public TextView tvName;
    /**
     * Photo grid, filled only when the record has images; distinct from mRecyclerView, which lists
     * the checked items.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;
    @BindView(R.id.tvCheck)
    public TextView tvCheck;
    @BindView(R.id.tvContent)
    public TextView tvContent;
    /**
     * Heading of the remark section, shown and hidden together with tvContent.
     */
    @BindView(R.id.tvReasonTitle)
    public TextView tvHead;
    @BindView(R.id.tvPhoto)
    public TextView tvPhoto;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter for the checked-items list, created once in initViews and refilled by each
     * successful loadDetail.
     */
    private PatrolAddAdapter adapter;

    @Override
    public int getTitleResId() {
        return R.string.patrol_detail;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_record_detail;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PatrolAddAdapter();
        mRecyclerView.setAdapter(adapter);
        // The error layout acts as a retry button: it switches to the loading state before
        // refetching, so the user sees progress instead of the old error.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadDetail();
            }
        });
        // The first fetch starts as soon as the views and adapter exist, because the callback
        // writes into both.
        loadDetail();
    }

    private void loadDetail() {
        // The record id comes from the arguments under key "id"; Bundle.getInt yields 0 when the
        // key is absent.
        ApiRequests2.getPatrolRecord(arguments.getInt("id"))
                .enqueue(new ResponseCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            if (AppUtils.isResponseOk(responseString)) {
                                RecordDetailEntity entity = AppContext.getGson().fromJson(responseString, RecordDetailEntity.class);
                                RecordDetailEntity.Data data = entity.getData();
                                // Name and number are joined with full-width parentheses, e.g.
                                // name "Pump" and number "B12" give "Pump（B12）".
                                tvDeviceName.setText(data.getDeviceName() + "（" + data.getDeviceNo() + "）");
                                tvTime.setText(DateUtil.formatDateMinute(data.getCreateTime()));
                                // Only status 1 gets the normal label in green; every other value,
                                // including 0, gets the abnormal label in red.
                                if (data.getStatus() == 1) {
                                    tvStatus.setText("正常");
                                    tvStatus.setTextColor(AppUtils.getColor(activity, R.color.green));
                                } else {
                                    tvStatus.setText("异常");
                                    tvStatus.setTextColor(AppUtils.colorRed);
                                }
                                // A null or empty item list hides both the list and its heading.
                                // Otherwise the list goes to the adapter set up in initViews.
                                if (entity.getData().getItemList() == null || entity.getData().getItemList().size()==0) {
                                    tvCheck.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.GONE);
                                } else {
                                    adapter.setList(entity.getData().getItemList());
                                }
                                String remark = data.getRemark();
                                // Both branches set visibility explicitly, so the section's state
                                // depends only on this response's remark.
                                if (DateUtil.isBlank(remark)) {
                                    tvHead.setVisibility(View.GONE);
                                    tvContent.setVisibility(View.GONE);
                                } else {
                                    tvHead.setVisibility(View.VISIBLE);
                                    tvContent.setText(remark);
                                    tvContent.setVisibility(View.VISIBLE);
                                }
                                // Images are laid out three per row, and the grid plus its heading
                                // are shown only when at least one URL exists.
                                if (data.getImgs() != null && data.getImgs().size() > 0) {
                                    tvPhoto.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    GridLayoutManager manager = new GridLayoutManager(activity, 3);
                                    // This local adapter shadows the field of the same name for
                                    // the rest of this block; it serves only the photo grid.
                                    BaseQuickAdapter<String, BaseViewHolder> adapter = new ImageAdapter(data.getImgs());
                                    // Item spacing is given in dp (15 and 6) and converted to
                                    // pixels for the current screen density.
                                    recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(15.0F), DensityUtils.dp2px(6.0F)));
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.setLayoutManager(manager);
                                    adapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // The tapped position indexes data.getImgs(), so the
                                            // pager opens on that image with the full list
                                            // available for paging.
                                            ImagePagerLauncher.launchWithUrlList(activity, position, data.getImgs());
                                        }
                                    });
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    tvPhoto.setVisibility(View.GONE);
                                }
                                tvName.setText("巡检人：" + data.geteName());

                                // The overlay is hidden only after every field has been filled, so
                                // a failure partway leaves it in place.
                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            } else {
                                // A response that parses but is not OK shows the error view;
                                // tapping it retries.
                                mErrorLayout.showError();
                            }
                        } catch (Exception e) {
                            // A parse failure or a missing field is only printed; the error layout
                            // keeps whatever state it had.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmptyResponse() {
                    }
                });
    }

}
