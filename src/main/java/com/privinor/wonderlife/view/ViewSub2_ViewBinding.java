/*
 * Finds ViewSub2's title and option container by id when built, and clears both fields on unbind.
 * unbind may be called only once, and the constructor must run after the layout is inflated.
 */
package com.privinor.wonderlife.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

/**
 * Binding used by ButterKnife.bind on ViewSub2: the question title and the option container.
 */
public class ViewSub2_ViewBinding implements Unbinder {
    private ViewSub2 target;

    @UiThread
    public ViewSub2_ViewBinding(ViewSub2 target) {
        // ViewSub2 is searched as its own root.
        this(target, target);
    }

    @UiThread
    public ViewSub2_ViewBinding(ViewSub2 target, View source) {
        this.target = target;

        // Both ids are required: a missing one or a view of another type throws at bind time,
        // naming the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewSub2 target = this.target;
        // target is null only after unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.layout = null;
    }
}
