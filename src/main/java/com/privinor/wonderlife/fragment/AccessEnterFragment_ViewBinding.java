/*
 * Binds AccessEnterFragment's six input and label views. It also gives each of the four plus/minus
 * buttons its own debounced click listener, and all four pass the clicked view to the fragment's
 * shared onClick, which tells them apart by id. The button views are held in fields here only so
 * that unbind can remove those listeners later.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class AccessEnterFragment_ViewBinding implements Unbinder {
  private AccessEnterFragment target;

  /**
   * Held only for unbind, since the fragment keeps no field for these buttons.
   */
  private View pjianView;

  private View pjiaView;

  private View cjianView;

  private View cjiaView;

  @UiThread
  public AccessEnterFragment_ViewBinding(final AccessEnterFragment target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPnum = Utils.findRequiredViewAsType(source, R.id.et_pnum, "field 'etPnum'", EditText.class);
    target.etCnum = Utils.findRequiredViewAsType(source, R.id.et_cnum, "field 'etCnum'", EditText.class);
    target.lDay = Utils.findRequiredViewAsType(source, R.id.l_day, "field 'lDay'", LinearLayout.class);
    target.tvSelectday = Utils.findRequiredViewAsType(source, R.id.tv_select_day, "field 'tvSelectday'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Each findRequiredView throws if the id is missing from the layout, and the message names the
    // bound method.
    view = Utils.findRequiredView(source, R.id.ib_pjian, "method 'onClick'");
    pjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the single fragment method branch on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_pjia, "method 'onClick'");
    pjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_cjian, "method 'onClick'");
    cjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_cjia, "method 'onClick'");
    cjiaView = view;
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
    AccessEnterFragment target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPnum = null;
    target.etCnum = null;
    target.lDay = null;
    target.tvSelectday = null;
    target.tvTip = null;

    // Removing the listeners stops the views from holding on to the fragment through the anonymous
    // classes, which capture target.
    pjianView.setOnClickListener(null);
    pjianView = null;
    pjiaView.setOnClickListener(null);
    pjiaView = null;
    cjianView.setOnClickListener(null);
    cjianView = null;
    cjiaView.setOnClickListener(null);
    cjiaView = null;
  }
}
