/*
 * Binds the avatar, nickname and signature views into the fragment. It wires the three row
 * containers' clicks to target.onClick through debouncing listeners. It keeps each row so unbind
 * can detach its listener and null the fragment's fields.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDetailFragment_ViewBinding implements Unbinder {
  private UserDetailFragment target;

  /**
   * Each row is kept only so unbind can remove its click listener.
   */
  private View headRow;

  private View nickRow;

  private View signRow;

  @UiThread
  public UserDetailFragment_ViewBinding(final UserDetailFragment target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.l_head, "method 'onClick'");
    headRow = view;
    // Butter Knife's debouncing listener ignores a click that arrives while a previous click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_nick, "method 'onClick'");
    nickRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_sign, "method 'onClick'");
    signRow = view;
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
    UserDetailFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNick = null;
    target.tvSign = null;

    // Removing the listeners drops the rows' references to the fragment through the anonymous
    // listeners.
    headRow.setOnClickListener(null);
    headRow = null;
    nickRow.setOnClickListener(null);
    nickRow = null;
    signRow.setOnClickListener(null);
    signRow = null;
  }
}
