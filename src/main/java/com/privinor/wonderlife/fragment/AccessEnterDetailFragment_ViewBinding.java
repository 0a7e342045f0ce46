/*
 * Binds the access-pass detail fragment's views from its root view, and sends debounced clicks on
 * the share button to the fragment's no-argument onClick. unbind undoes this binding. The
 * constructor must run before the fragment uses any bound field. unbind can only be called once,
 * because the second call finds the target already cleared and throws.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

public class AccessEnterDetailFragment_ViewBinding implements Unbinder {
  private AccessEnterDetailFragment target;

  /**
   * Kept apart from target.btnShare so that unbind can still detach the listener after the
   * fragment's field has been set to null.
   */
  private View btnShareView;

  @UiThread
  public AccessEnterDetailFragment_ViewBinding(final AccessEnterDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tvUse, "field 'tvUse'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    // The button is looked up as a plain View once, so the same reference serves both the typed
    // field and the listener. A missing id throws an exception that carries the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessEnterDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the check above instead
    // of clearing the fields twice.
    this.target = null;

    target.mErrorLayout = null;
    target.tvCode = null;
    target.tvUse = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvMore = null;
    target.btnShare = null;

    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
