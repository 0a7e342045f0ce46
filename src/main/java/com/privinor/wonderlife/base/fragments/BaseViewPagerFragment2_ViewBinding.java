/*
 * Connects BaseViewPagerFragment2's tab layout and ViewPager fields to views found by id in the
 * source view. unbind nulls both fields and drops the fragment reference.
 */
package com.privinor.wonderlife.base.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.privinor.wonderlife.R;

public class BaseViewPagerFragment2_ViewBinding implements Unbinder {
  private BaseViewPagerFragment2 target;

  @UiThread
  public BaseViewPagerFragment2_ViewBinding(BaseViewPagerFragment2 target, View source) {
    this.target = target;

    // Throws if either id is missing or the view found is of another type.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseViewPagerFragment2 target = this.target;
    // A repeated unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
  }
}
