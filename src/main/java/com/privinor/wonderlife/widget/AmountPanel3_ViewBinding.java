/*
 * Connects AmountPanel3 to its inflated layout for ButterKnife. The constructor finds each
 * required view by id in source and stores it in the panel's public fields. It sends clicks on the
 * confirm, minus, plus and close views through debouncing listeners to the panel's onViewClicked.
 * unbind undoes both steps and may run only once.
 */
package com.privinor.wonderlife.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class AmountPanel3_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private AmountPanel3 target;

  /**
   * The clickable views are kept so unbind can detach their listeners; the close view has no field
   * on the panel and is held only by closeView.
   */
  private View btnConfirmView;
  private View ibCutView;
  private View ibAddView;
  private View closeView;

  @UiThread
  public AmountPanel3_ViewBinding(AmountPanel3 target) {
    // The panel is both the target and the view tree searched.
    this(target, target);
  }

  @UiThread
  public AmountPanel3_ViewBinding(final AmountPanel3 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so layout ids and field types must stay in step.
    target.imgProductPhoto = Utils.findRequiredViewAsType(source, R.id.img_product_photo, "field 'imgProductPhoto'", ImageView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtProductDescription = Utils.findRequiredViewAsType(source, R.id.txt_product_description, "field 'txtProductDescription'", TextView.class);
    target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
    target.lGroup = Utils.findRequiredViewAsType(source, R.id.lGroup, "field 'lGroup'", LinearLayout.class);
    View view;
    // The description names the field and method for the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // Debouncing listeners suppress rapid repeated clicks before calling onViewClicked, which
    // tells the views apart by id.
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
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibAdd, "field 'ibAdd' and method 'onViewClicked'");
    target.ibAdd = Utils.castView(view, R.id.ibAdd, "field 'ibAdd'", ImageButton.class);
    ibAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
    // ivClose is looked up only for its click; no panel field receives it.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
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
    AmountPanel3 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the panel's references to the views.
    target.imgProductPhoto = null;
    target.txtProductName = null;
    target.txtProductDescription = null;
    target.txtProductPrice = null;
    target.lGroup = null;
    target.btnConfirm = null;
    target.ibCut = null;
    target.tvNum = null;
    target.tvGroupName = null;
    target.ibAdd = null;
    target.recyclerView = null;

    // Removing the listeners drops the views' references back to the panel, which each anonymous
    // listener holds.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ibCutView.setOnClickListener(null);
    ibCutView = null;
    ibAddView.setOnClickListener(null);
    ibAddView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
