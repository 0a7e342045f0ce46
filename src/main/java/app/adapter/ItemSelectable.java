/*
 * Contract for views or adapters that take a click callback, a bound item and a selected position.
 */
package app.adapter;

import app.util.ItemClickListener;

public interface ItemSelectable<T> {

    void setCallback(ItemClickListener<T> callback);

    void setItem(T item);

    void selectPosition(int position);

}
