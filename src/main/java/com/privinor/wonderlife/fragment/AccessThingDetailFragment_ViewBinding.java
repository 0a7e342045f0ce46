/*
 * The constructor looks up each view in source by its id and assigns it to the matching fragment
 * field. unbind nulls the same fields and clears target, so a second unbind throws
 * IllegalStateException. A layout that lacks any of these ids makes construction throw, so the
 * layout and this field list must change together.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

/**
 * Binds the item-release detail: the status layout, the nine image slots in three rows, and the
 * code, date, content and tip texts.
 */
public class AccessThingDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's check relies on this field to detect a
   * repeated call.
   */
  private AccessThingDetailFragment target;

  @UiThread
  public AccessThingDetailFragment_ViewBinding(AccessThingDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not the given class; the
    // quoted field name appears in that error message.
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
    target.ivImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'ivImg3'", ImageView.class);
    target.ivImg4 = Utils.findRequiredViewAsType(source, R.id.iv_img4, "field 'ivImg4'", ImageView.class);
    target.ivImg5 = Utils.findRequiredViewAsType(source, R.id.iv_img5, "field 'ivImg5'", ImageView.class);
    target.ivImg6 = Utils.findRequiredViewAsType(source, R.id.iv_img6, "field 'ivImg6'", ImageView.class);
    target.ivImg7 = Utils.findRequiredViewAsType(source, R.id.iv_img7, "field 'ivImg7'", ImageView.class);
    target.ivImg8 = Utils.findRequiredViewAsType(source, R.id.iv_img8, "field 'ivImg8'", ImageView.class);
    target.ivImg9 = Utils.findRequiredViewAsType(source, R.id.iv_img9, "field 'ivImg9'", ImageView.class);
    // These are the three row layouts that hold the nine image slots, three to a row.
    target.lImg1 = Utils.findRequiredViewAsType(source, R.id.l_img1, "field 'lImg1'", LinearLayout.class);
    target.lImg2 = Utils.findRequiredViewAsType(source, R.id.l_img2, "field 'lImg2'", LinearLayout.class);
    target.lImg3 = Utils.findRequiredViewAsType(source, R.id.l_img3, "field 'lImg3'", LinearLayout.class);
    // The four text views for code, date, content and tip are bound last; their order here does
    // not matter.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessThingDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even a partly completed unbind counts as
    // done.
    this.target = null;

    // Every field set in the constructor must be nulled here as well, or the fragment keeps
    // references into a destroyed view tree.
    target.mErrorLayout = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
    target.ivImg4 = null;
    target.ivImg5 = null;
    target.ivImg6 = null;
    target.ivImg7 = null;
    target.ivImg8 = null;
    target.ivImg9 = null;
    target.lImg1 = null;
    target.lImg2 = null;
    target.lImg3 = null;
    target.tvCode = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvTip = null;
  }
}
