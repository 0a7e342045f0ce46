/*
 * Connects a DoorFragment3 to its inflated layout. The constructor finds the error layout and the
 * shake image in the source view and stores them in the fragment's fields. Clicks on the shake
 * image go to the fragment's no-argument onViewClicked through a debouncing listener. unbind
 * undoes all of this and works only once.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

public class DoorFragment3_ViewBinding implements Unbinder {
    private DoorFragment3 target;
    private View viewIvShake;

    @UiThread
    public DoorFragment3_ViewBinding(final DoorFragment3 target, View source) {
        this.target = target;

        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_shake, "field 'iv_shake' and method 'onViewClicked'");
        target.iv_shake = Utils.castView(view, R.id.iv_shake, "field 'iv_shake'", ImageView.class);
        // The clicked view is kept here so unbind can still detach its listener after the
        // fragment's iv_shake field has been set to null.
        viewIvShake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoorFragment3 target1 = this.target;
        if (target1 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a second unbind call throw instead of
        // touching views that have already been released.
        this.target = null;

        target1.mErrorLayout = null;
        target1.iv_shake = null;

        viewIvShake.setOnClickListener(null);
        viewIvShake = null;
    }
}
