/*
 * Binds the four views of EventPostFragment by id when constructed and clears them in unbind.
 * After unbind the target is null, so a second unbind throws.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class EventPostFragment_ViewBinding implements Unbinder {
    private EventPostFragment target;

    @UiThread
    public EventPostFragment_ViewBinding(EventPostFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the description
        // text names the field in that error.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Checked before anything is cleared, so a repeated unbind leaves no half-cleared state.
        EventPostFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivIcon = null;
        target.etContent = null;
        target.tvSub = null;
        target.tvDes = null;
    }
}
