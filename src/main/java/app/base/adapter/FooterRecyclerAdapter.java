/*
 * RecyclerView adapter that wraps a data list with an optional header row at position 0 and an
 * optional footer row at the end, both chosen by mode. When a header is present, adapter positions
 * and list indexes differ by one; toDataPosition and the header offsets in the add and remove
 * methods convert between them. The footer shows a loading, no-more, error or hidden state set
 * through setFooterState. The header row comes from a CustomViewHolderFactory, and subclasses
 * create and bind the normal rows. Click wrappers find a row's holder through its view tag and
 * forward its adapter position to the registered listeners.
 */
package app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privinor.wonderlife.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FooterRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * Footer states read in onBindViewHolder. STATE_LOADING and STATE_LOADING_MORE are rendered
     * the same way.
     */
    public final static int STATE_NOT_MORE = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_NET_ERROR = 3;
    public final static int STATE_HIDDEN = 5;
    public final static int STATE_REFRESHING = 6;
    public final static int STATE_ERROR = 7;
    public final static int STATE_LOADING_MORE = 8;

    /**
     * Row layout modes, which decide whether the header row, the footer row or both exist.
     */
    public final static int MODE_NORMAL = 0;
    public final static int MODE_HEADER = 1;
    public final static int MODE_FOOTER = 2;
    public final static int MODE_HEADER_FOOTER = 3;

    /**
     * View types returned by getItemViewType; header and footer use negative values.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;

    public int footerState;
    public List<T> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public final int mode;

    public View headerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private ItemClickWrapper clickWrapper;
    private ItemLongClickWrapper longClickWrapper;
    private CustomViewHolderFactory customViewHolderFactory;

    public FooterRecyclerAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
        // The footer starts hidden until setFooterState is called.
        this.footerState = STATE_HIDDEN;
        initListeners();
    }

    private void initListeners() {
        // The wrappers are created once and shared by every normal row. They read the listener
        // fields at click time, so listeners set after rows are created still take effect.
        clickWrapper = new ItemClickWrapper() {
            @Override
            public void handleClick(int position, long itemId) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, itemId);
                }
            }
        };
        longClickWrapper = new ItemLongClickWrapper() {
            @Override
            public boolean handleLongClick(int position, long itemId) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(position, itemId);
                    // Returning true marks the long press as consumed. With no listener it returns
                    // false and leaves the press unconsumed.
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Converts an adapter position to a list index. In MODE_HEADER and MODE_HEADER_FOOTER, row 1
     * holds items[0], so 1 is subtracted.
     */
    private int toDataPosition(int position) {
        if (mode == MODE_HEADER || mode == MODE_HEADER_FOOTER) {
            return position - 1;
        }
        return position;
    }

    public int getFooterState() {
        return footerState;
    }

    public final void removeAt(int position) {
        // Only rejects positions at or beyond the row count. The adapter position is converted
        // before removing from the list and is used unchanged for the notification.
        if (getItemCount() > position) {
            items.remove(toDataPosition(position));
            notifyItemRemoved(position);
        }
    }

    public final void removeItem(T item) {
        if (items.contains(item)) {
            // The index is taken before removal and shifted by one for a header; for example,
            // items[2] in header mode is row 3.
            int position = items.indexOf(item) + (mode == MODE_HEADER || mode == MODE_HEADER_FOOTER ? 1 : 0);
            items.remove(item);
            notifyItemRemoved(position);
        }
    }

    public void updateItem(int position, T newItem) {
        if (newItem != null) {
            items.set(toDataPosition(position), newItem);
            notifyItemChanged(position);
        }
    }

    public final void setItems(List<T> list) {
        if (list != null) {
            clearItems();
            addItems(list);
        }
    }

    public final void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public final void setCustomViewHolderFactory(CustomViewHolderFactory listener) {
        this.customViewHolderFactory = listener;
    }

    public void setFooterState(int state, boolean isNotify) {
        this.footerState = state;
        if (isNotify) {
            // Refreshes the last row, which is the footer in MODE_FOOTER and MODE_HEADER_FOOTER.
            notifyItemSafely(getItemCount() - 1);
        }
    }

    public void notifyItemSafely(int position) {
        if (getItemCount() > position) {
            notifyItemChanged(position);
        }
    }

    public final void addItem(T item) {
        if (item != null) {
            items.add(item);
            // The new item's row is its list index plus the header offset; for example, a third
            // item in header mode lands at row 2 + 1 = 3.
            notifyItemInserted(items.size() - 1 + (mode == MODE_HEADER || mode == MODE_HEADER_FOOTER ? 1 : 0));
        }
    }

    public final T getItem(int position) {
        return items.get(toDataPosition(position));
    }

    @Override
    public int getItemCount() {
        // Row count is the list size plus one for each header or footer. For example, 3 items in
        // MODE_HEADER_FOOTER give 5 rows: header at 0, items at 1 to 3 and footer at 4.
        if (mode == MODE_FOOTER || mode == MODE_HEADER) {
            return items.size() + 1;
        } else if (mode == MODE_HEADER_FOOTER) {
            return items.size() + 2;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so in MODE_HEADER_FOOTER with an empty list, row 0 is the
        // header and row 1 is the footer.
        if (position == 0
                && (mode == MODE_HEADER ||
                mode == MODE_HEADER_FOOTER)) {
            return TYPE_HEADER;
        } else if (position + 1 == getItemCount()
                && (mode == MODE_FOOTER ||
                mode == MODE_HEADER_FOOTER)) {
            return TYPE_FOOTER;
        }

        return TYPE_NORMAL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager that is already set when the adapter attaches gets this lookup.
        // Header and footer rows take the whole span count, and every other row takes one cell.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER)
                            ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are bound through the factory, if one is set, and never reach bindItem.
        // Normal rows get their list item and list index.
        if (holder.getItemViewType() != TYPE_FOOTER) {
            if (holder.getItemViewType() == TYPE_HEADER) {
                if (customViewHolderFactory != null) {
                    customViewHolderFactory.bindCustomViewHolder(holder, position);
                }
                return;
            }
            bindItem(holder, getItems().get(toDataPosition(position)), toDataPosition(position));
        } else {
            FooterViewHolder footerTypeHolder = (FooterViewHolder) holder;
            // Made visible first because an earlier STATE_HIDDEN may have hidden this view. A
            // state not listed below keeps whatever text was shown before.
            footerTypeHolder.itemView.setVisibility(View.VISIBLE);

            switch (footerState) {
                case STATE_REFRESHING:
                    footerTypeHolder.footerText.setText(context.getResources().getString(R.string.footer_type_refreshing));
                    footerTypeHolder.progressBar.setVisibility(View.GONE);
                    break;
                case STATE_LOADING:
                case STATE_LOADING_MORE:
                    footerTypeHolder.footerText.setText(context.getResources().getString(R.string.footer_type_loading));
                    footerTypeHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case STATE_NOT_MORE:
                    footerTypeHolder.footerText.setText(context.getResources().getString(R.string.footer_type_not_more));
                    footerTypeHolder.progressBar.setVisibility(View.GONE);
                    break;
                case STATE_NET_ERROR:
                    footerTypeHolder.footerText.setText(context.getResources().getString(R.string.footer_type_net_error));
                    footerTypeHolder.progressBar.setVisibility(View.GONE);
                    break;
                case STATE_ERROR:
                    footerTypeHolder.footerText.setText(context.getResources().getString(R.string.footer_type_error));
                    footerTypeHolder.progressBar.setVisibility(View.GONE);
                    break;
                case STATE_HIDDEN:
                    footerTypeHolder.itemView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOTER:
                View footerView = inflater.inflate(R.layout.recycler_footer_view, parent, false);
                return new FooterViewHolder(footerView);
            case TYPE_HEADER:
                if (customViewHolderFactory != null) {
                    return customViewHolderFactory.createCustomViewHolder(parent);
                } else {
                    // A header mode without a CustomViewHolderFactory fails here when the header
                    // row is created.
                    throw new IllegalArgumentException("you have to impl the interface when using this viewType");
                }
            case TYPE_NORMAL:
            default:
                RecyclerView.ViewHolder itemHolder = createItemViewHolder(parent, viewType);
                if (itemHolder != null) {
                    // The holder is stored as the view's tag so the click wrappers can get it back
                    // from the clicked view.
                    itemHolder.itemView.setTag(itemHolder);
                    itemHolder.itemView.setOnLongClickListener(longClickWrapper);
                    itemHolder.itemView.setOnClickListener(clickWrapper);
                }
                return itemHolder;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (mode == MODE_HEADER) {
                p.setFullSpan(holder.getLayoutPosition() == 0);
            } else if (mode == MODE_FOOTER) {
                p.setFullSpan(holder.getLayoutPosition() == items.size() + 1);
            } else if (mode == MODE_HEADER_FOOTER && (holder.getLayoutPosition() == 0
                    || holder.getLayoutPosition() == items.size() + 1)) {
                p.setFullSpan(true);
            }
        }
    }

    public void addItems(List<T> list) {
        if (list != null) {
            // The first new row is the old list size plus the header offset. For example, adding 3
            // items to 2 in header mode inserts rows 3 to 5.
            int start = items.size() + (mode == MODE_HEADER || mode == MODE_HEADER_FOOTER ? 1 : 0);
            items.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void insertItem(int position, T item) {
        if (item != null) {
            // position is an adapter position; it is converted for the list and passed unchanged
            // to the notification.
            items.add(toDataPosition(position), item);
            notifyItemInserted(position);
        }
    }

    public final void clearItems() {
        items.clear();
        // A full refresh rather than a range removal, so setItems does a full refresh followed by
        // a range insert for the new list.
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the footer's progress bar and text, looked up once from recycler_footer_view.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView footerText;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_footer);
            footerText = (TextView) view.findViewById(R.id.tv_footer);
        }
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(RecyclerView.ViewHolder holder, T item, int position);

    public final View getHeaderView() {
        return headerView;
    }

    public final List<T> getItems() {
        return items;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long id);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, long id);
    }

    /**
     * Needed for the header modes, because it creates and binds the header row.
     */
    public interface CustomViewHolderFactory {
        RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent);

        void bindCustomViewHolder(RecyclerView.ViewHolder holder, int position);
    }

    public static abstract class ItemClickWrapper implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            // getAdapterPosition counts the header row, so listeners receive adapter positions,
            // not list indexes; getItem converts them back to data.
            handleClick(holder.getAdapterPosition(), holder.getItemId());
        }

        public abstract void handleClick(int position, long id);
    }

    public static abstract class ItemLongClickWrapper implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            return handleLongClick(holder.getAdapterPosition(), holder.getItemId());
        }

        public abstract boolean handleLongClick(int position, long id);
    }
}
