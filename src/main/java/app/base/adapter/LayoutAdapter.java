/*
 * List adapter for rows whose layout varies per item. Subclasses report a layout type for each
 * position and a Layout object; the layout id for that type is inflated through ViewHolder.obtain,
 * and convertItem then fills the row. The data lives in the items list inherited from ListAdapter.
 * The adapter also acts as the inflater provider for ViewHolder.
 */
package app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privinor.wonderlife.bean.Layout;

import java.util.ArrayList;
import java.util.List;

public abstract class LayoutAdapter<T> extends ListAdapter<T> implements ViewHolder.InflaterProvider {
    public Context context;

    public LayoutAdapter(AdapterHost callback) {
        super(callback);
        // Both the context and the inflater come from the host, and the list starts empty.
        context = callback.getContext();
        inflater = LayoutInflater.from(context);
        items = new ArrayList<T>();
    }

    @Override
    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public void ensureList() {
        if (items == null) {
            items = new ArrayList<T>();
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        return getLayoutType(position, getItem(position));
    }

    @Override
    public int getViewTypeCount() {

        return getLayoutTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T t = getItem(position);
        int layoutId = 0;
        try {
            // If getLayout or getLayout_id throws, the error is printed and layoutId stays 0 when
            // it is passed to ViewHolder.obtain.
            layoutId = getLayout(position, t).getLayout_id(getItemViewType(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewHolder vh = ViewHolder.obtain(this, convertView, parent, layoutId,
                position, getViewConfig());
        convertItem(vh, t, position);
        return vh.getConvertView();
    }

    @Override
    public void clearItems() {
        if (items != null && !items.isEmpty()) {
            // Resetting sourceList means the next appendNewItems batch is added without filtering.
            sourceList = null;
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getPageOffset() {
        // Counts the items beyond the last full page of 20; for example, 45 items give 5.
        return getCount() % 20;
    }

    public abstract void convertItem(ViewHolder vh, T t, int position);

    public abstract int getLayoutTypeCount();

    public abstract int getLayoutType(int position, T t);

    public abstract Layout getLayout(int position, T t) throws Exception;

    public LayoutAdapter(Context context2) {
        // The ListAdapter(Context) constructor sets no fields, so inflater, items and context are
        // set here, and callback stays null.
        super(context2);
        inflater = LayoutInflater.from(context2);
        items = new ArrayList<T>();
        context = context2;
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public void removeItemAt(int location) {
        if (items != null && !items.isEmpty()) {
            items.remove(location);
            notifyDataSetChanged();
        }
    }
}
