/*
 * Adapter where the subclass gives one layout id per item. getView inflates or reuses the row
 * through ViewHolder.obtain and hands it to convertItem together with the item.
 */
package app.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 用于类型单一的列表显示
 */
public abstract class ViewHolderAdapter<T> extends ListAdapter<T> implements ViewHolder.InflaterProvider {

    public ViewHolderAdapter(AdapterHost callback) {
        super(callback);
    }

    @Override
    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T t = getItem(position);
        int layoutId = 0;
        try {
            // If getLayoutId throws, the error is printed and 0 is passed as the layout id.
            layoutId = getLayoutId(position, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewHolder vh = ViewHolder.obtain(this, convertView, parent, layoutId,
                position, getViewConfig());
        convertItem(vh, t, position);//转换
        return vh.getConvertView();
    }

    public ViewHolderAdapter(Fragment context) {
        // Uses ListAdapter's Fragment constructor, which takes the inflater from the fragment's
        // activity and leaves callback null.
        super(context);
    }

    public abstract int getLayoutId(int position, T t) throws Exception;

    public abstract void convertItem(ViewHolder holder, T t, int position);
}
