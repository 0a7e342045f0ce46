/*
 * Connects an EventChooseFragment to its inflated layout. The constructor stores the tip row and
 * tip text in the fragment. It also attaches a debouncing click listener to each of the four
 * category buttons, and every listener calls onViewClicked with the clicked view. The buttons are
 * not stored in the fragment. They are kept only here, so unbind can detach their listeners after
 * clearing the two fields. A second unbind call throws.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class EventChooseFragment_ViewBinding implements Unbinder {
    private EventChooseFragment target;
    /**
     * Each button reference exists only so unbind can remove that button's listener later.
     */
    private View viewBtnOther;
    private View viewBtnHygiene;
    private View viewBtnLandscape;
    private View viewBtnSafe;

    @UiThread
    public EventChooseFragment_ViewBinding(final EventChooseFragment target, View source) {
        this.target = target;

        target.lTip = Utils.findRequiredViewAsType(source, R.id.lTip, "field 'lTip'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        // Only the view is looked up, with no cast, because the fragment has no field for this
        // button and uses it only as a click source.
        View view = Utils.findRequiredView(source, R.id.btnHygiene, "method 'onViewClicked'");
        viewBtnHygiene = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on so the fragment can choose the event type from its
                // id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLandscape, "method 'onViewClicked'");
        viewBtnLandscape = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The safe button is bound like the others. The category it stands for is decided in the
        // fragment's switch.
        view = Utils.findRequiredView(source, R.id.btnSafe, "method 'onViewClicked'");
        viewBtnSafe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOther, "method 'onViewClicked'");
        viewBtnOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EventChooseFragment target1 = this.target;
        if (target1 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated unbind throws before it reaches the button
        // references, which are already null.
        this.target = null;

        target1.lTip = null;
        target1.tvTip = null;

        // All four listeners are removed so the buttons no longer hold a reference to the
        // fragment.
        viewBtnHygiene.setOnClickListener(null);
        viewBtnHygiene = null;
        viewBtnLandscape.setOnClickListener(null);
        viewBtnLandscape = null;
        viewBtnSafe.setOnClickListener(null);
        viewBtnSafe = null;
        viewBtnOther.setOnClickListener(null);
        viewBtnOther = null;
    }
}
