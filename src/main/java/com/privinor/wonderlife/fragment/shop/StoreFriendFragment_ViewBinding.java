/*
 * Connects StoreFriendFragment's view fields to its inflated layout. The constructor finds each
 * view by id, casts it into the matching field, and hooks a debouncing click listener on the back
 * button that calls onViewClicked. unbind clears the fields and that listener, and it may run only
 * once.
 */
package com.privinor.wonderlife.fragment.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.privinor.wonderlife.R;

public class StoreFriendFragment_ViewBinding implements Unbinder {
  private StoreFriendFragment target;

  /**
   * Kept so unbind can detach the back-button listener after the fragment's ibBack field has been
   * nulled.
   */
  private View backButtonView;

  @UiThread
  public StoreFriendFragment_ViewBinding(final StoreFriendFragment target, View source) {
    this.target = target;

    target.mNested = Utils.findRequiredViewAsType(source, R.id.mNested, "field 'mNested'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", RoundedImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    View view;
    // The view with id lBack is stored in the field ibBack; the same view carries the click
    // listener.
    view = Utils.findRequiredView(source, R.id.lBack, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.lBack, "field 'ibBack'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // lShopCart is bound to a field only; it gets no click listener here.
    target.lShopCart = Utils.findRequiredViewAsType(source, R.id.lShopCart, "field 'lShopCart'", ImageButton.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.mBar, "field 'mBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFriendFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNested = null;
    target.tvTitle = null;
    target.tvStoreName = null;
    target.tvDescribe = null;
    target.ivImg = null;
    target.mRecyclerView = null;
    target.ivBg = null;
    target.ibBack = null;
    target.lShopCart = null;
    target.mBar = null;

    // The listener captures target, so it is detached along with the fields.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
