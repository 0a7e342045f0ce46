/*
 * Connects ProductDetailFragment's view fields and its back-button click to the views found in a
 * source layout, and disconnects them again. The constructor looks up each required view by id,
 * casting it to the field's type, and attaches a debouncing listener to lBack that forwards to
 * onViewClicked. unbind reverses this and may be called only once; afterwards all of the
 * fragment's bound fields are null.
 */
package com.privinor.wonderlife.fragment.point;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

public class ProductDetailFragment_ViewBinding implements Unbinder {
    private ProductDetailFragment target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View viewBack;

    @UiThread
    public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing from source, so a layout without one of
        // these views fails here rather than later.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        target.tvTipText = Utils.findRequiredViewAsType(source, R.id.tvTipText, "field 'tvTipText'", TextView.class);
        target.lText = Utils.findRequiredViewAsType(source, R.id.lText, "field 'lText'", LinearLayout.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
        view = Utils.findRequiredView(source, R.id.lBack, "method 'onViewClicked'");
        viewBack = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onBackPressed only once.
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
        ProductDetailFragment target = this.target;
        // target is cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivAvatar = null;
        target.tvSub = null;
        target.tvName = null;
        target.tvPoint = null;
        target.tvStatus = null;
        target.tvTip = null;
        target.tvTipText = null;
        target.lText = null;
        target.mErrorLayout = null;
        // Removing the listener stops lBack from holding the anonymous listener, which refers to
        // the fragment.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
