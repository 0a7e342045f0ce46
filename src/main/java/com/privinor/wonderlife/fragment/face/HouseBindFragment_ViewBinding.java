/*
 * Butter Knife binding for HouseBindFragment. The constructor fills tvHouse from the source view
 * and sends btnBind clicks to onViewClicked. unbind reverses both steps and may run only once.
 */
package com.privinor.wonderlife.fragment.face;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class HouseBindFragment_ViewBinding implements Unbinder {
    private HouseBindFragment target;

    private View viewBtnBind;

    @UiThread
    public HouseBindFragment_ViewBinding(final HouseBindFragment target, View source) {
        this.target = target;

        View view;
        target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tvHouse, "field 'tvHouse'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnBind, "method 'onViewClicked'");
        viewBtnBind = view;
        // The debouncing listener drops a quick repeat click, so a double tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HouseBindFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field and the listener releases the fragment and its views from this
        // binding.
        target.tvHouse = null;

        viewBtnBind.setOnClickListener(null);
        viewBtnBind = null;
    }
}
