/*
 * Binds ShoppingCartPanel's views. The constructor looks up the clear text and the recycler view
 * under source, assigns them to the panel's public fields, and routes clicks on the clear text to
 * target.onClick. unbind reverses this and may run only once.
 */
package com.privinor.wonderlife.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ShoppingCartPanel_ViewBinding implements Unbinder {
    private ShoppingCartPanel target;

    private View clearTxtView;

    @UiThread
    public ShoppingCartPanel_ViewBinding(ShoppingCartPanel target) {
        // The panel is both the object whose fields are set and the root searched for view ids.
        this(target, target);
    }

    @UiThread
    public ShoppingCartPanel_ViewBinding(final ShoppingCartPanel target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, with a message naming the field and
        // method that need it.
        view = Utils.findRequiredView(source, R.id.txt_clear, "field 'mClearTxt' and method 'onClick'");
        target.mClearTxt = Utils.castView(view, R.id.txt_clear, "field 'mClearTxt'", TextView.class);
        clearTxtView = view;
        // The debouncing listener collapses rapid repeated clicks into a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartPanel target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClearTxt = null;
        target.mRecyclerView = null;

        // Removing the listener drops the anonymous listener, which holds a reference to the
        // panel.
        clearTxtView.setOnClickListener(null);
        clearTxtView = null;


    }
}
