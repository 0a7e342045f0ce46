/*
 * Connects WebFragment's view fields to the views of its inflated layout and routes clicks on
 * lComment to onViewClicked. unbind undoes both, after which the fragment's view fields are null.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;
import com.privinor.wonderlife.widget.ZWebView;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View lCommentView;

  @UiThread
  public WebFragment_ViewBinding(final WebFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ZWebView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lComment, "field 'lComment' and method 'onViewClicked'");
    target.lComment = Utils.castView(view, R.id.lComment, "field 'lComment'", FrameLayout.class);
    lCommentView = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, so one tap opens
    // one comment list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.lSend = Utils.findRequiredViewAsType(source, R.id.lSend, "field 'lSend'", LinearLayout.class);
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.flVideoContainer, "field 'flVideoContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mErrorLayout = null;
    target.lComment = null;
    target.etInput = null;
    target.btnSend = null;
    target.lSend = null;
    target.flVideoContainer = null;

    lCommentView.setOnClickListener(null);
    lCommentView = null;
  }
}
