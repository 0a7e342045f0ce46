/*
 * Binds NavFragment's public view fields from its inflated layout and sends clicks on the five tab
 * buttons to NavFragment.onClick through DebouncingOnClickListener, which drops clicks that come
 * in quick succession. The constructor looks up each view by id and fails if a view is missing or
 * has the wrong type. unbind reverses the work, nulling the target's fields and clearing the click
 * listeners, and it may be called only once.
 */
package com.privinor.wonderlife.main.nav;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class NavFragment_ViewBinding implements Unbinder {
  private NavFragment target;

  /**
   * These fields hold the clickable views, so unbind can still remove their listeners after it has
   * nulled the target's fields.
   */
  private View view2131362883;

  private View view2131362880;

  private View view2131362879;

  private View view2131362882;

  private View view2131362881;

  @UiThread
  public NavFragment_ViewBinding(final NavFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tab_item_zone, "field 'tabZone' and method 'onClick'");
    target.tabZone = Utils.castView(view, R.id.tab_item_zone, "field 'tabZone'", NavigationButton.class);
    view2131362883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_item_index, "field 'tabIndex' and method 'onClick'");
    target.tabIndex = Utils.castView(view, R.id.tab_item_index, "field 'tabIndex'", NavigationButton.class);
    view2131362880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_item_community, "field 'tabCommunity' and method 'onClick'");
    target.tabCommunity = Utils.castView(view, R.id.tab_item_community, "field 'tabCommunity'", NavigationButton.class);
    view2131362879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_item_shop, "field 'tabShop' and method 'onClick'");
    target.tabShop = Utils.castView(view, R.id.tab_item_shop, "field 'tabShop'", NavigationButton.class);
    view2131362882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_item_mine, "field 'tabMine' and method 'onClick'");
    target.tabMine = Utils.castView(view, R.id.tab_item_mine, "field 'tabMine'", NavigationButton.class);
    view2131362881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // l_community and the badge are looked up but get no listener, so no view reference is kept
    // for them.
    target.l_community = Utils.findRequiredView(source, R.id.l_community, "field 'l_community'");
    target.tvCommunityBadge = Utils.findRequiredViewAsType(source, R.id.tv_circle_badge, "field 'tvCommunityBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavFragment target = this.target;
    // A second unbind call throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabZone = null;
    target.tabIndex = null;
    target.tabCommunity = null;
    target.tabShop = null;
    target.tabMine = null;
    target.l_community = null;
    target.tvCommunityBadge = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment.
    view2131362883.setOnClickListener(null);
    view2131362883 = null;
    view2131362880.setOnClickListener(null);
    view2131362880 = null;
    view2131362879.setOnClickListener(null);
    view2131362879 = null;
    view2131362882.setOnClickListener(null);
    view2131362882 = null;
    view2131362881.setOnClickListener(null);
    view2131362881 = null;
  }
}
