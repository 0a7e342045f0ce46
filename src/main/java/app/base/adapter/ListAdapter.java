/*
 * BaseAdapter over a mutable list that notifies the list view after each change. The add, insert
 * and append methods call ensureList first, so the list is created when a constructor left it
 * null. sourceList remembers the last batch passed to appendNewItems, which skips entries already
 * in that batch; clearItems resets it. getView returns null here, so subclasses supply the rows.
 */
package app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListAdapter<T> extends BaseAdapter {

    public List<T> sourceList;
    public LayoutInflater inflater;
    public List<T> items;
    public AdapterHost callback;

    public ListAdapter(AdapterHost callback) {
        this.callback = callback;
        this.inflater = LayoutInflater.from(callback.getContext());
        items = new ArrayList<T>();
    }

    public void insertItem(int location, T item) {
        ensureList();
        items.add(location, item);
        notifyDataSetChanged();
    }

    public void insertItems(int position, List<T> items2) {
        ensureList();
        items.addAll(position, items2);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        ensureList();
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Filters only against the previous batch, not the whole list, using equals. Appending [a, b]
     * and then [b, c] adds a and b, then only c, and sourceList becomes [b, c]. A null batch still
     * triggers a refresh.
     */
    public void appendNewItems(List<T> srcItems) {
        ensureList();
        if (srcItems != null) {
            List<T> newItems = new ArrayList<T>();

            if (sourceList != null) {
                for (T item : srcItems) {
                    if (!sourceList.contains(item))
                        newItems.add(item);
                }
            } else {
                // With no previous batch, the whole incoming list is added.
                newItems = srcItems;
            }

            sourceList = srcItems;
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Make sure list get initialized.
     */
    public void ensureList() {
        if (items == null) {
            items = new ArrayList<T>();
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    public void clearItems() {
        if (items != null && !items.isEmpty()) {
            sourceList = null;
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Gets page offset that items left after a page.
     *
     * @return left items
     */
    public int getPageOffset() {
        return getCount() % 20;
    }

    /**
     * All items.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Gets the last item.
     */
    public T getLastItem() {
        // On an empty list this asks for position -1, which getItem turns into null.
        return getItem(getCount() - 1);
    }

    /**
     * Removes the item at the given position.
     */
    public void removeItemAt(int location) {
        if (items != null && !items.isEmpty()) {
            items.remove(location);
            notifyDataSetChanged();
        }
    }

    public void setItem(int location, T item) {
        // An empty list is left unchanged.
        if (items.isEmpty())
            return;

        items.set(location, item);
        notifyDataSetChanged();
    }

    /**
     * Returns null by default; subclasses can return a listener, which getView passes to
     * ViewHolder.obtain.
     */
    public ViewHolder.ViewInflatedListener getViewConfig() {
        return null;
    }

    /**
     * Supplies the context that the constructors use for inflating.
     */
    public interface AdapterHost {
        public Context getContext();

        public Date getCurrentDate();
    }

    /**
     * Takes the inflater from the fragment's activity and leaves callback null.
     */
    public ListAdapter(Fragment context) {
        this.inflater = LayoutInflater.from(context.getActivity());
        items = new ArrayList<T>();
    }

    /**
     * Sets no fields, so items, inflater and callback stay null until a subclass or ensureList
     * fills them.
     */
    public ListAdapter(Context context) {
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
