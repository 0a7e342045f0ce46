/*
 * Screen that gives the RecyclerView "mTest" a vertical LinearLayoutManager. It also declares a
 * view holder and an adapter for it. The adapter inflates item_list_base rows and writes the same
 * title into the first two rows. Both are inner classes, so each instance keeps a reference to
 * this fragment.
 */
package app.feature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinor.wonderlife.R;

import app.base2.BaseTitleFragment;

public class TestFragment extends BaseTitleFragment {

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        RecyclerView listView = rootView.findViewById(R.id.mTest);
        // Only the layout manager is set here; no adapter is attached in this method.
        listView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Looks up the title view once per holder, so binding does not search the row again.
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public class TestAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private Context context;
        private String title;

        public TestAdapter(Context context, String title) {
            this.context = context;
            this.title = title;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_base, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Position is ignored; every row shows the title given to the constructor.
            holder.titleView.setText(title);
        }

        @Override
        public int getItemCount() {
            // Fixed at two rows, whatever the data.
            return 2;
        }
    }
}
