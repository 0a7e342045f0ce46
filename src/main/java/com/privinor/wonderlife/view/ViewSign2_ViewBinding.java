/*
 * Binds the twelve views of a ViewSign2 from the source view: the day label, icon and score text
 * of its three columns, plus the three containers. unbind clears all of them again. It follows the
 * same pattern as the ViewSign1 binding, minus the fourth column, because ViewSign2 declares
 * fields only for columns 1 to 3.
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

public class ViewSign2_ViewBinding implements Unbinder {
  private ViewSign2 target;

  @UiThread
  public ViewSign2_ViewBinding(ViewSign2 target) {
    this(target, target);
  }

  /**
   * The ids are the same R.id values ViewSign1 uses. This works because each lookup is scoped to
   * the given source view, so the two layouts never clash.
   */
  @UiThread
  public ViewSign2_ViewBinding(ViewSign2 target, View source) {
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
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", LinearLayout.class);
    target.l2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l2'", LinearLayout.class);
    target.l3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    ViewSign2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay1 = null;
    target.ivIcon1 = null;
    target.tvScore1 = null;
    target.tvDay2 = null;
    target.ivIcon2 = null;
    target.tvScore2 = null;
    target.tvDay3 = null;
    target.ivIcon3 = null;
    target.tvScore3 = null;
    // Nulling the containers as well means any markSigned call after unbind fails on its first
    // setDaySigned.
    target.l1 = null;
    target.l2 = null;
    target.l3 = null;
  }
}
