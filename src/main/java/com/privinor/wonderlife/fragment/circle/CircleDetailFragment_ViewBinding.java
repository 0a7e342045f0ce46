/*
 * ButterKnife binding for CircleDetailFragment: it finds etInput and btnSend in the inflated
 * layout, failing fast if either is absent, and routes button clicks to onViewClicked. unbind
 * reverses this and then lets the parent binding clear the base class's views.
 */
package com.privinor.wonderlife.fragment.circle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;

public class CircleDetailFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private CircleDetailFragment target;

  private View viewBtnSend;

  @UiThread
  public CircleDetailFragment_ViewBinding(final CircleDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    // Kept so unbind can detach the click listener from the same view.
    viewBtnSend = view;
    // The debouncing listener turns a burst of rapid taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CircleDetailFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.btnSend = null;

    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;

    super.unbind();
  }
}
