/*
 * ButterKnife binding for UserIndexFragment: the constructor finds ivAvatar and tvName in the
 * layout and fails if either is absent, and unbind sets both to null before the parent binding
 * clears the pager views.
 */
package com.privinor.wonderlife.fragment.circle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseViewPagerFragment2_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserIndexFragment_ViewBinding extends BaseViewPagerFragment2_ViewBinding {
  private UserIndexFragment target;

  @UiThread
  public UserIndexFragment_ViewBinding(UserIndexFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    UserIndexFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;

    super.unbind();
  }
}
