/*
 * Connects StoreInFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it and stores it in the fragment's public fields, and attaches debouncing click
 * listeners to the tip text and submit button that call the fragment's onClick. It keeps its own
 * references to those two clickable views so that unbind can detach their listeners. unbind works
 * once; a second call throws because target has already been cleared.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class StoreInFragment_ViewBinding implements Unbinder {
  private StoreInFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the tip view.
   */
  private View tvTipView;

  private View btnSubmitView;

  @UiThread
  public StoreInFragment_ViewBinding(final StoreInFragment target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
    target.etCompanyProduct = Utils.findRequiredViewAsType(source, R.id.etCompanyProduct, "field 'etCompanyProduct'", EditText.class);
    target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.etCompanyAddress, "field 'etCompanyAddress'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // tvTip is both a field and a click source, so the view is fetched once, cast for the field
    // and kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.tvTip, "field 'tvTip' and method 'onClick'");
    target.tvTip = Utils.castView(view, R.id.tvTip, "field 'tvTip'", TextView.class);
    tvTipView = view;
    // The listener passes the clicked view on to onClick, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lTip = Utils.findRequiredViewAsType(source, R.id.lTip, "field 'lTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    StoreInFragment target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references into the view hierarchy after
    // unbinding.
    target.etName = null;
    target.etMobile = null;
    target.etCompanyName = null;
    target.etCompanyProduct = null;
    target.etCompanyAddress = null;
    target.checkbox = null;
    target.tvTip = null;
    target.lTip = null;
    target.btnSubmit = null;

    tvTipView.setOnClickListener(null);
    tvTipView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
