/*
 * Connects PublishPostFragment's content input and tip text to an inflated layout. Both fields are
 * filled at construction and nulled by a single unbind().
 */
package com.privinor.wonderlife.fragment.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

/**
 * Has no base binding, so it implements Unbinder itself and owns both fields.
 */
public class PublishPostFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind().
     */
    private PublishPostFragment target;

    @UiThread
    public PublishPostFragment_ViewBinding(PublishPostFragment target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // Unlike the sibling forms, this tip is looked up under the id tvTip, so the layout must
        // use that id.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishPostFragment target = this.target;
        // A null target means the bindings were already released, so a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etContent = null;
        target.tvTip = null;
    }
}
