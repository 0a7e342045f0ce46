/*
 * Finds the required et_content EditText in the layout and assigns it to AdviceFragment.etContent.
 * unbind clears that field and throws if the bindings were already cleared.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class AdviceFragment_ViewBinding implements Unbinder {
  private AdviceFragment target;

  @UiThread
  public AdviceFragment_ViewBinding(AdviceFragment target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
