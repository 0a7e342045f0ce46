/*
 * Wires the update button of EventDetailFragment on top of the base class's bindings. The
 * constructor finds the button, stores it in the fragment and attaches a debounced click that
 * calls onViewClicked. unbind undoes this, then lets the superclass clear its own bindings.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;

import net.qiujuer.genius.ui.widget.Button;

public class EventDetailFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    /**
     * Kept apart from the superclass's target; null means this level has already been unbound.
     */
    private EventDetailFragment target3;

    /**
     * Held only so unbind can remove the click listener.
     */
    private View clickableView;

    @UiThread
    public EventDetailFragment_ViewBinding(final EventDetailFragment target, View source) {
        super(target, source);

        target3 = target;

        // Throws if the layout has no btnUpdate; the text names the field and method in that
        // error.
        View view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onViewClicked'");
        target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
        clickableView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap opens one form.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EventDetailFragment target = target3;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target3 = null;

        target.btnUpdate = null;

        clickableView.setOnClickListener(null);
        clickableView = null;

        // The superclass is cleared last, after this class's own field and listener.
        super.unbind();
    }
}
