/*
 * Generated ButterKnife binding that finds the input box and send button in the fragment's view
 * and assigns them to its fields, after the base recycler binding has done its own views. unbind
 * clears the two fields and then lets the base binding clear its views.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;
import com.privinor.wonderlife.widget.BoardEditText;

public class CommentListFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private CommentListFragment target;

  @UiThread
  public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // message names the field.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", BoardEditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    CommentListFragment target = this.target;
    // A second unbind fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.btnSend = null;

    super.unbind();
  }
}
