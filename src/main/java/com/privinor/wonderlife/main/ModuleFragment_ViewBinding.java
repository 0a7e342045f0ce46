/*
 * Binds ModuleFragment's views: it finds required views by id, casts them, assigns them to the
 * fragment's fields, and routes clicks on btnClick to onClick through a debouncing listener.
 */
package com.privinor.wonderlife.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ModuleFragment_ViewBinding implements Unbinder {
    private ModuleFragment target;

    /**
     * Kept so unbind can remove its listener.
     */
    private View clickView;

    @UiThread
    public ModuleFragment_ViewBinding(final ModuleFragment target, View source) {
        this.target = target;

        target.btnMessage = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btnMessage'", LinearLayout.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvHeader'", TextView.class);

        clickView = Utils.findRequiredView(source, R.id.btnClick, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModuleFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the fragment reference first, so a failure in the steps below still counts as
        // unbound.
        this.target = null;

        target.btnMessage = null;
        target.tvHeader = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
