/*
 * Butter Knife binding for SettingFragment: the constructor assigns the version text, sign-out
 * button and invite row to the fragment, and gives each of the seven clickable rows a debouncing
 * listener that forwards to the fragment's onClick. The clickable views are kept in fields so
 * unbind can remove their listeners as well as clear the fragment's fields.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * References to the views that carry listeners; unbind uses them to detach each listener.
   */
  private View lInviteView;

  private View aboutView;

  private View protocolView;

  private View privacyView;

  private View accountView;

  private View versionView;

  private View changeView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.btnSignOut = Utils.findRequiredViewAsType(source, R.id.btn_sign_out, "field 'btnSignOut'", Button.class);
    // The invite row is both a field and a click target, so it is looked up once and cast for the
    // field; the description string names both uses for the error raised on a missing view.
    view = Utils.findRequiredView(source, R.id.lInvite, "field 'lInvite' and method 'onClick'");
    target.lInvite = Utils.castView(view, R.id.lInvite, "field 'lInvite'", LinearLayout.class);
    lInviteView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // it posts after the click it handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining rows only need the click, so they are found without being stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.l_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_protocol, "method 'onClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_account, "method 'onClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_version, "method 'onClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_change, "method 'onClick'");
    changeView = view;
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
    SettingFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.btnSignOut = null;
    target.lInvite = null;

    // Listeners are removed so the views stop forwarding clicks to the fragment after unbinding.
    lInviteView.setOnClickListener(null);
    lInviteView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
