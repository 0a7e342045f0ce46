/*
 * Generated ButterKnife binding for the post detail screen. It finds the like row, the like button
 * and the send bar in the fragment's view and assigns them to its fields, and unbind clears them.
 * It implements Unbinder directly instead of extending a parent binding, so only these three views
 * are bound here.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.sackcentury.shinebuttonlib.ShineButton;

public class CommunityDetailFragment_ViewBinding implements Unbinder {
  private CommunityDetailFragment target;

  @UiThread
  public CommunityDetailFragment_ViewBinding(CommunityDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.lZan = Utils.findRequiredViewAsType(source, R.id.l_zan, "field 'lZan'", RelativeLayout.class);
    target.sbZan = Utils.findRequiredViewAsType(source, R.id.sb_zan, "field 'sbZan'", ShineButton.class);
    target.lSend = Utils.findRequiredViewAsType(source, R.id.l_send, "field 'lSend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDetailFragment target = this.target;
    // Calling unbind twice fails here because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lZan = null;
    target.sbZan = null;
    target.lSend = null;
  }
}
