/*
 * Butter Knife binding for RepairPostFragment: the constructor finds the text box and the category
 * grid in the inflated view and stores them in the fragment, and unbind clears both fields and its
 * own target, so calling unbind a second time throws IllegalStateException.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.widget.ZGridView;

public class RepairPostFragment_ViewBinding implements Unbinder {
  private RepairPostFragment target;

  @UiThread
  public RepairPostFragment_ViewBinding(RepairPostFragment target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvIndoor = Utils.findRequiredViewAsType(source, R.id.gv_indoor, "field 'gvIndoor'", ZGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.gvIndoor = null;
  }
}
