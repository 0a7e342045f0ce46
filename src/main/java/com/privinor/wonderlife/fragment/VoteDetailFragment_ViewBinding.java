/*
 * Binds the vote-detail fragment's title, count, option container and vote button by id, with no
 * click handlers; unbind clears all four fields and throws if called a second time.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class VoteDetailFragment_ViewBinding implements Unbinder {
  private VoteDetailFragment target;

  @UiThread
  public VoteDetailFragment_ViewBinding(VoteDetailFragment target, View source) {
    this.target = target;

    // The title field is bound to tv_content, so the vote title is shown in the layout's content
    // view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.lViews = Utils.findRequiredViewAsType(source, R.id.l_views, "field 'lViews'", LinearLayout.class);
    target.btnVote = Utils.findRequiredViewAsType(source, R.id.btn_vote, "field 'btnVote'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNum = null;
    target.lViews = null;
    target.btnVote = null;
  }
}
