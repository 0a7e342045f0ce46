/*
 * Adds ChatNewFragment's text input, add icon and send button to the list bindings its base class
 * already makes. Construction binds the base fields first and then these three. unbind() releases
 * them in the opposite order.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;

/**
 * Binds the chat input bar on top of the base recycler bindings.
 */
public class ChatNewFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private ChatNewFragment target;

  @UiThread
  public ChatNewFragment_ViewBinding(ChatNewFragment target, View source) {
    // The base binds its own fields on the same target before the chat views are looked up.
    super(target, source);
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    // This class keeps its own typed reference to the target, so a second unbind() fails here
    // before the base is reached.
    ChatNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.ivAdd = null;
    target.btnSend = null;

    // The base releases the fields it bound; without this call they would stay set on the
    // fragment.
    super.unbind();
  }
}
