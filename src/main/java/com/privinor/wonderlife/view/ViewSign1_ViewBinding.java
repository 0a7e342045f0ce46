/*
 * Binds the sixteen views of a ViewSign1 by looking each id up under the source view and casting
 * it to the field's type. These are the day label, icon and score text for days one to four, plus
 * the four column containers. unbind sets all sixteen fields back to null and forgets the target,
 * and it throws IllegalStateException if the binding was already cleared.
 */
package com.privinor.wonderlife.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ViewSign1_ViewBinding implements Unbinder {
  private ViewSign1 target;

  @UiThread
  public ViewSign1_ViewBinding(ViewSign1 target) {
    this(target, target);
  }

  /**
   * Each required lookup throws with a message naming the field when the id is missing or the view
   * has another type. A layout lacking any of these ids therefore makes construction fail.
   */
  @UiThread
  public ViewSign1_ViewBinding(ViewSign1 target, View source) {
    this.target = target;

    target.tvDay1 = Utils.findRequiredViewAsType(source, R.id.tvDay1, "field 'tvDay1'", TextView.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.ivIcon1, "field 'ivIcon1'", ImageView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tvScore1, "field 'tvScore1'", TextView.class);
    target.tvDay2 = Utils.findRequiredViewAsType(source, R.id.tvDay2, "field 'tvDay2'", TextView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.ivIcon2, "field 'ivIcon2'", ImageView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tvScore2, "field 'tvScore2'", TextView.class);
    target.tvDay3 = Utils.findRequiredViewAsType(source, R.id.tvDay3, "field 'tvDay3'", TextView.class);
    target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.ivIcon3, "field 'ivIcon3'", ImageView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tvScore3, "field 'tvScore3'", TextView.class);
    target.tvDay4 = Utils.findRequiredViewAsType(source, R.id.tvDay4, "field 'tvDay4'", TextView.class);
    target.ivIcon4 = Utils.findRequiredViewAsType(source, R.id.ivIcon4, "field 'ivIcon4'", ImageView.class);
    target.tvScore4 = Utils.findRequiredViewAsType(source, R.id.tvScore4, "field 'tvScore4'", TextView.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", LinearLayout.class);
    target.l2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l2'", LinearLayout.class);
    target.l3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l3'", LinearLayout.class);
    target.l4 = Utils.findRequiredViewAsType(source, R.id.l4, "field 'l4'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before nulling this.target lets the rest of the method clear
    // fields, while any later call hits the already-cleared check.
    ViewSign1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This drops only the ViewSign1's references, not the views themselves. After unbind,
    // markSigned and setScore would dereference null fields.
    target.tvDay1 = null;
    target.ivIcon1 = null;
    target.tvScore1 = null;
    target.tvDay2 = null;
    target.ivIcon2 = null;
    target.tvScore2 = null;
    target.tvDay3 = null;
    target.ivIcon3 = null;
    target.tvScore3 = null;
    target.tvDay4 = null;
    target.ivIcon4 = null;
    target.tvScore4 = null;
    target.l1 = null;
    target.l2 = null;
    target.l3 = null;
    target.l4 = null;
  }
}
