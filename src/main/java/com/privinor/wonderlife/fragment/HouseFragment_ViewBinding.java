/*
 * Binds the views of a HouseFragment layout into the fragment's fields and sends clicks on four
 * views (name, nickname, relationship and the house row) to the fragment's onViewClicked(View).
 * The constructor looks up each view by id under the given root and assigns it to the target.
 * Clickable views are also kept in this class's own fields so that unbind() can detach their
 * listeners later. unbind() may run once: it clears the target reference first, then nulls every
 * bound field and removes the listeners.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HouseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind() sets it to null, which is how a second
   * unbind() call is detected.
   */
  private HouseFragment target;

  /**
   * These views are kept only so unbind() can remove the click listeners installed by the
   * constructor. For lHouse this is the only reference, because the fragment has no field for it.
   */
  private View tvNameView;
  private View tvNickView;
  private View tvRelationshipView;
  private View lHouseView;

  @UiThread
  public HouseFragment_ViewBinding(final HouseFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    // The lookup and the cast are split so the raw view can be stored and given a listener. The
    // description names both the field and the method, so a missing id produces a failure message
    // that covers both.
    View currentView = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(currentView, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = currentView;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a fast double tap calls onViewClicked once.
    currentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler and pass in the clicked view, so the
        // fragment has to tell them apart from that argument.
        target.onViewClicked(p0);
      }
    });
    currentView = Utils.findRequiredView(source, R.id.tv_nick, "field 'tvNick' and method 'onViewClicked'");
    target.tvNick = Utils.castView(currentView, R.id.tv_nick, "field 'tvNick'", TextView.class);
    tvNickView = currentView;
    currentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHouseCode = Utils.findRequiredViewAsType(source, R.id.tv_house_code, "field 'tvHouseCode'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tvZone, "field 'tvZone'", TextView.class);
    target.spSex = Utils.findRequiredViewAsType(source, R.id.spSex, "field 'spSex'", Spinner.class);
    target.spZone = Utils.findRequiredViewAsType(source, R.id.spZone, "field 'spZone'", Spinner.class);
    target.spIdentity = Utils.findRequiredViewAsType(source, R.id.spIdentity, "field 'spIdentity'", Spinner.class);
    currentView = Utils.findRequiredView(source, R.id.tvRelationship, "field 'tvRelationship' and method 'onViewClicked'");
    target.tvRelationship = Utils.castView(currentView, R.id.tvRelationship, "field 'tvRelationship'", TextView.class);
    tvRelationshipView = currentView;
    currentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lRelationship = Utils.findRequiredViewAsType(source, R.id.lRelationship, "field 'lRelationship'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.ivRightName = Utils.findRequiredViewAsType(source, R.id.ivRightName, "field 'ivRightName'", ImageView.class);
    target.ivRightSex = Utils.findRequiredViewAsType(source, R.id.ivRightSex, "field 'ivRightSex'", ImageView.class);
    target.ivRightZone = Utils.findRequiredViewAsType(source, R.id.ivRightZone, "field 'ivRightZone'", ImageView.class);
    target.ivRightHouse = Utils.findRequiredViewAsType(source, R.id.ivRightHouse, "field 'ivRightHouse'", ImageView.class);
    target.ivRightIdentity = Utils.findRequiredViewAsType(source, R.id.ivRightIdentity, "field 'ivRightIdentity'", ImageView.class);
    target.ivRightRelation = Utils.findRequiredViewAsType(source, R.id.ivRightRelation, "field 'ivRightRelation'", ImageView.class);
    // lHouse is bound for its click only; no fragment field is assigned.
    currentView = Utils.findRequiredView(source, R.id.lHouse, "method 'onViewClicked'");
    lHouseView = currentView;
    currentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for nulling its fields after this.target has been
    // cleared.
    HouseFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a repeated call throws at the null check instead of
    // touching views that are already null.
    this.target = null;

    target.ivAvatar = null;
    target.tvHouse = null;
    target.tvName = null;
    target.tvNick = null;
    target.tvHouseCode = null;
    target.tvPhone = null;
    target.tvZone = null;
    target.spSex = null;
    target.spZone = null;
    target.spIdentity = null;
    target.tvRelationship = null;
    target.lRelationship = null;
    target.tvTip = null;
    target.ivRightName = null;
    target.ivRightSex = null;
    target.ivRightZone = null;
    target.ivRightHouse = null;
    target.ivRightIdentity = null;
    target.ivRightRelation = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvNickView.setOnClickListener(null);
    tvNickView = null;
    tvRelationshipView.setOnClickListener(null);
    tvRelationshipView = null;
    lHouseView.setOnClickListener(null);
    lHouseView = null;
  }
}
