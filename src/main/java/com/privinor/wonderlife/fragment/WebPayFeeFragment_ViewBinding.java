/*
 * Connects WebPayFeeFragment's web view and error layout fields to the views of its layout; unbind
 * nulls them again. Only lookups are done here, no click listeners.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;
import com.privinor.wonderlife.widget.ZWebView;

public class WebPayFeeFragment_ViewBinding implements Unbinder {
  private WebPayFeeFragment target;

  @UiThread
  public WebPayFeeFragment_ViewBinding(WebPayFeeFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ZWebView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPayFeeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mErrorLayout = null;
  }
}
