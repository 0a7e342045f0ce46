/*
 * Binds CommunityFragment's badge text view and routes taps on the message and publish buttons to
 * its onViewClicked through debouncing listeners. The two button views are kept so unbind can
 * detach their listeners before handing off to the base pager binding.
 */
package com.privinor.wonderlife.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseViewPagerFragment2_ViewBinding;

public class CommunityFragment_ViewBinding extends BaseViewPagerFragment2_ViewBinding {
    private CommunityFragment target;

    private View messageButtonView;

    private View publishButtonView;

    @UiThread
    public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
        // The base binding runs first, and unbind mirrors this by calling super.unbind last.
        super(target, source);

        this.target = target;

        View view;
        target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_circle_badge, "field 'tvBadge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_message, "method 'onViewClicked'");
        messageButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onViewClicked'");
        publishButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommunityFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBadge = null;

        messageButtonView.setOnClickListener(null);
        messageButtonView = null;
        publishButtonView.setOnClickListener(null);
        publishButtonView = null;

        super.unbind();
    }
}
