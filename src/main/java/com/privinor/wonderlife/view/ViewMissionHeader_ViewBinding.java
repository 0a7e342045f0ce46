/*
 * Fills the eight view fields of ViewMissionHeader by id and gives btnSign and tvRule one
 * debouncing click listener each. Both listeners call onViewClicked with the tapped view, so its
 * switch can tell them apart by id. unbind nulls every field and removes both listeners. After
 * that, the header's null checks on btnSign keep late callbacks away from it, and a second unbind
 * throws.
 */
package com.privinor.wonderlife.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class ViewMissionHeader_ViewBinding implements Unbinder {
  private ViewMissionHeader target;

  private View btnSignView;
  private View tvRuleView;

  @UiThread
  public ViewMissionHeader_ViewBinding(ViewMissionHeader target) {
    // The header is its own source, so its inflated children are searched.
    this(target, target);
  }

  @UiThread
  public ViewMissionHeader_ViewBinding(final ViewMissionHeader target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or has the wrong class.
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvPointAva = Utils.findRequiredViewAsType(source, R.id.tvPointAva, "field 'tvPointAva'", TextView.class);
    target.lPoint = Utils.findRequiredViewAsType(source, R.id.lPoint, "field 'lPoint'", RelativeLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.lSign = Utils.findRequiredViewAsType(source, R.id.lSign, "field 'lSign'", LinearLayout.class);
    // btnSign is found once as a plain View and then cast; the uncast View is kept to detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.btnSign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btnSign, "field 'btnSign'", Button.class);
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRule, "field 'tvRule' and method 'onViewClicked'");
    // castView throws if tvRule is not a TextView.
    target.tvRule = Utils.castView(view, R.id.tvRule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lHeader is looked up on its own, so running it after the listeners changes nothing.
    target.lHeader = Utils.findRequiredViewAsType(source, R.id.lHeader, "field 'lHeader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewMissionHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.tvPoint = null;
    target.tvPointAva = null;
    target.lPoint = null;
    target.tvDay = null;
    target.lSign = null;
    // Once this is null, showSignedToday and onEmptyResponse return or skip instead of touching
    // the button.
    target.btnSign = null;
    target.tvRule = null;
    target.lHeader = null;

    // Both listeners capture target, so removing them lets the header be released.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
