/*
 * Looks up WebServiceFragment's seven annotated views by id in the inflated root and assigns them
 * to its public fields, then sets them all back to null on unbind. Each lookup uses
 * findRequiredViewAsType, so a missing id or a wrong view class fails at bind time with the field
 * name in the error message.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;
import com.privinor.wonderlife.widget.ZCheckBox;
import com.privinor.wonderlife.widget.ZWebView;

public class WebServiceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private WebServiceFragment fragment;

  @UiThread
  public WebServiceFragment_ViewBinding(WebServiceFragment target, View source) {
    this.fragment = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ZWebView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
    target.lService = Utils.findRequiredViewAsType(source, R.id.l_privacy, "field 'lService'", LinearLayout.class);
    target.lAgree = Utils.findRequiredViewAsType(source, R.id.lAgree, "field 'lAgree'", LinearLayout.class);
    target.lUnAgree = Utils.findRequiredViewAsType(source, R.id.lUnAgree, "field 'lUnAgree'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", ZCheckBox.class);
    target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkBox2'", ZCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebServiceFragment target = this.fragment;
    // A second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // After this point, fragment code reading these fields sees null. The posted runnables in
    // WebServiceFragment guard checkBox and checkBox2 against that.
    target.webView = null;
    target.mErrorLayout = null;
    target.lService = null;
    target.lAgree = null;
    target.lUnAgree = null;
    target.checkBox = null;
    target.checkBox2 = null;
  }
}
