/*
 * Connects MyFragment's header views and back button to its layout, on top of the bindings the
 * base binding class makes. The constructor runs the base binding first, then fills the fields and
 * attaches the back click; unbind clears them, then calls the base unbind. Calling unbind twice
 * throws IllegalStateException.
 */
package com.privinor.wonderlife.fragment.point;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  private MyFragment target;

  private View lBackView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing or has another type, so the layout must contain
    // all five.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvPointAva = Utils.findRequiredViewAsType(source, R.id.tvPointAva, "field 'tvPointAva'", TextView.class);
    target.lMore = Utils.findRequiredViewAsType(source, R.id.lMore, "field 'lMore'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lBack, "method 'onViewClicked'");
    lBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap triggers
    // one back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind call hits the check above.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvPoint = null;
    target.tvPointAva = null;
    target.lMore = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    lBackView.setOnClickListener(null);
    lBackView = null;

    super.unbind();
  }
}
