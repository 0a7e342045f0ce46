/*
 * Base for list holders: the constructor binds the subclass's annotated views to itemView, so an
 * adapter only has to call bindData with each item.
 */
package app.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * RecyclerView holder for one item of type T. Its @BindView fields are bound when it is created,
 * and bindData shows an item in them.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(T data);
}
