/*
 * Finds the error layout view under a fragment's root view and stores it in the fragment's field,
 * then clears that field on unbind.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

public class DoorFragment2_ViewBinding implements Unbinder {
  private DoorFragment2 target;

  @UiThread
  public DoorFragment2_ViewBinding(DoorFragment2 target, View source) {
    this.target = target;

    // A required lookup throws if no such view exists.
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorFragment2 target = this.target;
    // The first unbind nulled the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorLayout = null;
  }
}
