package com.privinor.wonderlife.fragment.point;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;

/**
 * Adds the three header views of PointListFragment on top of the base recycler binding; unbind
 * clears them before the base clears its own.
 */
public class PointListFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private PointListFragment target;

    @UiThread
    public PointListFragment_ViewBinding(PointListFragment target, View source) {
        // The base binding goes first, so the inherited views are bound before these.
        super(target, source);

        this.target = target;

        target.lHeader = Utils.findRequiredViewAsType(source, R.id.lHeader, "field 'lHeader'", LinearLayout.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    }

    @Override
    public void unbind() {
        PointListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lHeader = null;
        target.tvSub = null;
        target.tvPoint = null;

        // The base unbind runs last, after this class's own fields are nulled.
        super.unbind();
    }
}
