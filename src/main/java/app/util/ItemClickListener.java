/*
 * Callback for an item click, reporting its view type, item, tag and anchor view.
 */
package app.util;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(int viewType, T item, int tag, View anchor);
}
