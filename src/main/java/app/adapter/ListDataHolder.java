/*
 * Contract for adapters that hold a mutable item list: read by position, replace, add, remove and
 * clear, plus getting and setting the click callback.
 */
package app.adapter;

import app.util.ItemClickListener;

import java.util.List;

public interface ListDataHolder<T> {

    ItemClickListener<T> getCallback();

    void setCallback(ItemClickListener<T> callback);

    T getItem(int position);

    void setItems(List<T> all);

    void add(T item);

    void addAll(List<T> all);

    void remove(T item);

    void clear();

}
