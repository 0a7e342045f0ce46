/*
 * The constructor assigns the four form views from source by id, and unbind nulls them and clears
 * target. A second unbind throws, and a layout missing any id makes construction throw.
 */
package com.privinor.wonderlife.fragment;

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
 * Binds the item-release form's date row, text field and tip.
 */
public class AccessThingFragment_ViewBinding implements Unbinder {
  private AccessThingFragment target;

  @UiThread
  public AccessThingFragment_ViewBinding(AccessThingFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another class.
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.lTime = Utils.findRequiredViewAsType(source, R.id.l_time, "field 'lTime'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessThingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.tvSelectTime = null;
    target.lTime = null;
    target.etContent = null;
    target.tvTip = null;
  }
}
