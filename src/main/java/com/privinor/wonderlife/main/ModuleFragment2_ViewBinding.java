/*
 * Binds ModuleFragment2's views. The constructor looks up the required btn_message and
 * header_title views, assigns them to the fragment's fields, and routes clicks on btnClick to
 * onClick through a debouncing listener. unbind clears those fields and the listener, then the
 * base bindings. A second unbind throws IllegalStateException because target is already null.
 */
package com.privinor.wonderlife.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;

public class ModuleFragment2_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private ModuleFragment2 target;

  private View viewBtnClick;

  @UiThread
  public ModuleFragment2_ViewBinding(final ModuleFragment2 target, View source) {
    super(target, source);

    this.target = target;

    target.btnMessage = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btnMessage'", LinearLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvHeader'", TextView.class);
    // The view is kept in viewBtnClick so unbind can remove the click listener later.
    View view = Utils.findRequiredView(source, R.id.btnClick, "method 'onClick'");
    viewBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModuleFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMessage = null;
    target.tvHeader = null;

    viewBtnClick.setOnClickListener(null);
    viewBtnClick = null;

    super.unbind();
  }
}
