/*
 * Looks up five views of the pass form by id in the given source view and stores them in the
 * fragment's fields when the binding is built. unbind then sets the same fields to null and
 * forgets the fragment, so a second unbind call throws.
 */
package com.privinor.wonderlife.fragment.temp;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

/**
 * Binds the pass form's two inputs, the date row and the tip. The date row's click listener and
 * the submit action are set by the fragment itself.
 */
public class PostFragment_ViewBinding implements Unbinder {
  private PostFragment target;

  @UiThread
  public PostFragment_ViewBinding(PostFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when source has no view with that id or the
    // view is not of the given class, so none of these fields is left null after construction.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.tvSelectDay = Utils.findRequiredViewAsType(source, R.id.tv_select_day, "field 'tvSelectDay'", TextView.class);
    target.lDay = Utils.findRequiredViewAsType(source, R.id.l_day, "field 'lDay'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails the check above instead
    // of running again.
    this.target = null;

    target.etName = null;
    target.etReason = null;
    target.tvSelectDay = null;
    target.lDay = null;
    target.tvTip = null;
  }
}
