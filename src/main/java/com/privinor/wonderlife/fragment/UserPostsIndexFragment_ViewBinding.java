/*
 * Finds the back icon, tab strip and view pager in the inflated layout and assigns them to the
 * fragment; unbind nulls the three fields. This binding implements Unbinder directly, so there is
 * no parent binding to call.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.widget.ZPagerSlidingTabStrip;

public class UserPostsIndexFragment_ViewBinding implements Unbinder {
  private UserPostsIndexFragment target;

  @UiThread
  public UserPostsIndexFragment_ViewBinding(UserPostsIndexFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the view or it has a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivBack'", ImageView.class);
    target.mTabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'mTabNav'", ZPagerSlidingTabStrip.class);
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.base_viewPager, "field 'mBaseViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPostsIndexFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mTabNav = null;
    target.mBaseViewPager = null;
  }
}
