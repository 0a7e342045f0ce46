/*
 * Binds AboutUsFragment's views. The constructor finds each view by id in the inflated layout and
 * assigns it to the fragment's public field. It wires the three clickable views to the fragment's
 * onClick through debouncing listeners. unbind clears every field and removes the listeners, so
 * the fragment keeps no views afterwards; calling it a second time throws.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  /**
   * Kept so unbind can remove the click listeners from these views.
   */
  private View lUpdateView;
  private View tvServiceView;
  private View tvServiceShopView;

  @UiThread
  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the string
    // names the field in that message.
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvVersionNew = Utils.findRequiredViewAsType(source, R.id.tvVersionNew, "field 'tvVersionNew'", TextView.class);
    // Each clickable view is found once, cast for its field, and kept for listener removal.
    View view = Utils.findRequiredView(source, R.id.lUpdate, "field 'lUpdate' and method 'onClick'");
    target.lUpdate = Utils.castView(view, R.id.lUpdate, "field 'lUpdate'", LinearLayout.class);
    lUpdateView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTwoCode = Utils.findRequiredViewAsType(source, R.id.iv_two_code, "field 'ivTwoCode'", ImageView.class);
    target.lAndroid = Utils.findRequiredViewAsType(source, R.id.l_android, "field 'lAndroid'", LinearLayout.class);
    target.ivTwoCodeIos = Utils.findRequiredViewAsType(source, R.id.iv_two_code_ios, "field 'ivTwoCodeIos'", ImageView.class);
    target.lIos = Utils.findRequiredViewAsType(source, R.id.l_ios, "field 'lIos'", LinearLayout.class);
    target.lShare = Utils.findRequiredViewAsType(source, R.id.l_share, "field 'lShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvService, "field 'tvService' and method 'onClick'");
    target.tvService = Utils.castView(view, R.id.tvService, "field 'tvService'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvServiceShop, "field 'tvServiceShop' and method 'onClick'");
    target.tvServiceShop = Utils.castView(view, R.id.tvServiceShop, "field 'tvServiceShop'", TextView.class);
    tvServiceShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the clears below still reach
    // the fragment.
    AboutUsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAbout = null;
    target.tvVersion = null;
    target.tvVersionNew = null;
    target.lUpdate = null;
    target.ivTwoCode = null;
    target.lAndroid = null;
    target.ivTwoCodeIos = null;
    target.lIos = null;
    target.lShare = null;
    target.tvService = null;
    target.tvServiceShop = null;

    // Removing the listeners drops the views' references to this binding and, through it, to the
    // fragment.
    lUpdateView.setOnClickListener(null);
    lUpdateView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvServiceShopView.setOnClickListener(null);
    tvServiceShopView = null;
  }
}
