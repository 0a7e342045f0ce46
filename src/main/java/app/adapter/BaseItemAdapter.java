/*
 * Keeps a list of items for a RecyclerView and leaves the layout, holder creation and per-row
 * binding to subclasses through getItemLayout, createItemViewHolder and bindItem. Every change to
 * the list (add, addAll, remove, clear, setItems) ends with notifyDataSetChanged, so the whole
 * list rebinds instead of animating single rows. The listener stored by setCallback is handed to
 * each ItemSelectable holder when it binds.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter implements ListDataHolder<T> {
    private ItemClickListener<T> eventListener;
    private List<T> items = new ArrayList<>();

    @Override
    public void setCallback(ItemClickListener<T> listener) {
        this.eventListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> userBooks) {
        items.addAll(userBooks);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void remove(T item) {
        // Removes only the first element equal to item; with no match the list is unchanged but a
        // full refresh still fires.
        items.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public ItemClickListener<T> getCallback() {
        return eventListener;
    }

    @Override
    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        this.notifyDataSetChanged();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        if (vh instanceof ItemSelectable) {
            ItemSelectable holder = (ItemSelectable) vh;
            holder.setCallback(eventListener);
            holder.setItem(getItem(pos));
            holder.selectPosition(pos);
        }
        bindItem(vh, getItem(pos), pos);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself; parent is
        // still passed so the root's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(type), parent, false);
        return createItemViewHolder(view, type);
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(View view, int type);

    public abstract void bindItem(RecyclerView.ViewHolder vh, T entity, int pos);

    public abstract int getItemLayout(int type);

}
