/*
 * Binds PaperFragment2's layout views to its fields and connects the submit button to
 * onViewClicked; unbind clears those fields again and throws if it is called twice.
 */
package com.privinor.wonderlife.fragment.point;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

public class PaperFragment2_ViewBinding implements Unbinder {
    private PaperFragment2 target;

    /**
     * Keeps the submit button so that unbind can detach its listener; the name is used as it
     * stands.
     */
    private View view2131361960;

    @UiThread
    public PaperFragment2_ViewBinding(final PaperFragment2 target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookup throws when a view is missing or has the wrong type, so
        // every id here must exist in the layout.
        target.tvTableTitle = Utils.findRequiredViewAsType(source, R.id.tvTableTitle, "field 'tvTableTitle'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.lMore = Utils.findRequiredViewAsType(source, R.id.lMore, "field 'lMore'", RelativeLayout.class);
        target.lInput = Utils.findRequiredViewAsType(source, R.id.lInput, "field 'lInput'", LinearLayout.class);
        target.lMessage = Utils.findRequiredViewAsType(source, R.id.lMessage, "field 'lMessage'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
        // A single lookup serves both the btnSubmit field and its click handler.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        view2131361960 = view;
        // The debouncing listener drops a click that comes right after another one, which keeps a
        // double tap from calling onViewClicked twice.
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
        PaperFragment2 target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTableTitle = null;
        target.tvTip = null;
        target.tvText = null;
        target.layout = null;
        target.lMore = null;
        target.lInput = null;
        target.lMessage = null;
        target.etContent = null;
        target.mErrorLayout = null;
        target.btnSubmit = null;

        // Removing the listener drops the button's reference to the fragment.
        view2131361960.setOnClickListener(null);
        view2131361960 = null;
    }
}
