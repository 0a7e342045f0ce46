/*
 * Feeds a PinnedSectionListView with two kinds of row built from WorkerListFragment.WorkerItem:
 * type 1 is a section title and type 0 is a worker. getLayoutType reads item.type, getLayout maps
 * each type to its layout resource, and convertItem binds the views for that type.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Layout;
import com.privinor.wonderlife.fragment.WorkerListFragment;

import de.halfbit.pinnedsection.PinnedSectionListView;
import app.base.adapter.LayoutAdapter;
import app.base.adapter.ViewHolder;
import app.util.DateUtil;
import app.util.ImageLoader;

/**
 * Worker list adapter for pinnedsectionlistview
 *
 */
public class WorkerListAdapter extends LayoutAdapter<WorkerListFragment.WorkerItem> implements PinnedSectionListView.PinnedSectionListAdapter {

    public WorkerListAdapter(Context context) {
        super(context);
    }

    @Override
    public void convertItem(ViewHolder holder, WorkerListFragment.WorkerItem item, int position) {
        // Any type other than 0 or 1 binds nothing.
        switch (getLayoutType(position, item)) {
            case 0:
                ImageView ivHead = (ImageView) holder.findView(R.id.iv_head);
                if (!DateUtil.isBlank(item.avatar)) {
                    ImageLoader.loadUrl(inflater.getContext(), ivHead, DateUtil.buildAvatarUrl(item.avatar));
                } else {
                    ivHead.setImageResource(R.drawable.head);
                }
                holder.setText(R.id.tv_name, item.text);
                // Concatenating with an empty string turns the score into text for tv_job.
                holder.setText(R.id.tv_job, item.score + "");
                View line = holder.findView(com.king.zxing.R.id.line);
                // isFirst hides the divider on the first worker. A status of 1 shows the tv_status
                // label and any other value hides it. Both checks set visibility on every branch,
                // so reused rows are reset.
                if (item.isFirst) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                View tvStatus = holder.findView(R.id.tv_status);
                if (item.status == 1) {
                    tvStatus.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.setText(R.id.tv_title, item.text);
                break;
        }

    }

    @Override
    public int getLayoutTypeCount() {
        return 2;
    }

    // Title rows (view type 1) stay pinned
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public int getLayoutType(int position, WorkerListFragment.WorkerItem item) {
        return item.type;
    }

    @Override
    public Layout getLayout(int position, WorkerListFragment.WorkerItem item) throws Exception {
        // A new SparseIntArray is built on every call, keyed by the same values getLayoutType
        // returns.
        SparseIntArray array = new SparseIntArray();
        array.put(1, R.layout.item_worker_title);
        array.put(0, R.layout.item_worker);
        return new Layout(array);
    }

}
