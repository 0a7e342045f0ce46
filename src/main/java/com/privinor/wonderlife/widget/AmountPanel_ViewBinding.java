/*
 * Connects AmountPanel to its layout for ButterKnife. It binds the product photo, name,
 * description and price views and the count text, and sends clicks on the confirm, minus and plus
 * buttons through debouncing listeners to onViewClicked. Unlike the AmountPanel3 binding, it has
 * no group list, group name or close view. unbind clears the fields and listeners and may run only
 * once.
 */
package com.privinor.wonderlife.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class AmountPanel_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means unbinding has already run.
   */
  private AmountPanel target;

  /**
   * Kept so unbind can remove the three click listeners.
   */
  private View btnConfirmView;
  private View ibCutView;
  private View ibAddView;

  @UiThread
  public AmountPanel_ViewBinding(AmountPanel target) {
    // Uses the panel as both target and search root.
    this(target, target);
  }

  @UiThread
  public AmountPanel_ViewBinding(final AmountPanel target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view's type differs from the
    // field's.
    target.imgProductPhoto = Utils.findRequiredViewAsType(source, R.id.img_product_photo, "field 'imgProductPhoto'", ImageView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtProductDescription = Utils.findRequiredViewAsType(source, R.id.txt_product_description, "field 'txtProductDescription'", TextView.class);
    target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // Clicks are debounced, then passed to onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibCut, "field 'ibCut' and method 'onViewClicked'");
    target.ibCut = Utils.castView(view, R.id.ibCut, "field 'ibCut'", ImageButton.class);
    ibCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvNum is bound as a field only and gets no click listener.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibAdd, "field 'ibAdd' and method 'onViewClicked'");
    target.ibAdd = Utils.castView(view, R.id.ibAdd, "field 'ibAdd'", ImageButton.class);
    ibAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmountPanel target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProductPhoto = null;
    target.txtProductName = null;
    target.txtProductDescription = null;
    target.txtProductPrice = null;
    target.btnConfirm = null;
    target.ibCut = null;
    target.tvNum = null;
    target.ibAdd = null;

    // Detaching the listeners removes the views' references to the panel.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ibCutView.setOnClickListener(null);
    ibCutView = null;
    ibAddView.setOnClickListener(null);
    ibAddView = null;
  }
}
