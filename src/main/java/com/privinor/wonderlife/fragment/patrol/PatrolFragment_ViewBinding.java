/*
 * Binds PatrolFragment's view fields to views found by id in the source view, and routes clicks on
 * lTitleSub and lBack to onViewClicked through debouncing listeners. The target and both clickable
 * views are kept so that unbind can null every bound field and detach both listeners. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.privinor.wonderlife.fragment.patrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

public class PatrolFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private PatrolFragment target;
    /**
     * Kept only so unbind can remove its click listener.
     */
    private View titleSubView;
    private View backView;

    @UiThread
    public PatrolFragment_ViewBinding(final PatrolFragment target, View source) {
        this.target = target;

        // Each required lookup fails with a message naming the field when the id is missing or the
        // view has the wrong type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
        target.tvTitleStatus = Utils.findRequiredViewAsType(source, R.id.tvTitleStatus, "field 'tvTitleStatus'", TextView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
        target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tvTitleTime, "field 'tvTitleTime'", TextView.class);

        // One lookup serves both the lTitleSub field and its click handler.
        View view = Utils.findRequiredView(source, R.id.lTitleSub, "field 'lTitleSub' and method 'onViewClicked'");
        target.lTitleSub = Utils.castView(view, R.id.lTitleSub, "field 'lTitleSub'", LinearLayout.class);

        titleSubView = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding the tap to
        // the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        // lBack has no field in the fragment; it is looked up only to attach the back-click
        // listener.
        view = Utils.findRequiredView(source, R.id.lBack, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PatrolFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is cleared first, so any later unbind call hits the exception
            // above.
            this.target = null;
            target.tvName = null;
            target.mRecyclerView = null;
            target.mErrorLayout = null;
            target.tvTitleStatus = null;
            target.tvTitleName = null;
            target.tvTitleTime = null;
            target.lTitleSub = null;
            target.ivPhoto = null;
            // Removing the listeners stops the views from calling back into a fragment whose
            // fields are now null.
            titleSubView.setOnClickListener(null);
            titleSubView = null;
            backView.setOnClickListener(null);
            backView = null;
        }
    }
}
