/*
 * Binds the valuation-post fragment's layout to its view fields and sends clicks on eleven of
 * those views to the fragment's single onClick method. The constructor finds each view in the
 * given root and stores it on the target. For each clickable view it also keeps the view in a
 * private field, so unbind can later remove its listener. One call to unbind clears every target
 * field and every listener, and a second call fails. Because all clicks share one method, the
 * target has to tell them apart by the view passed to onClick.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class ValuationPostFragment_ViewBinding implements Unbinder {
  private ValuationPostFragment target;

  /**
   * Each of these eleven fields keeps one clickable view found in the constructor, so unbind can
   * remove the listener set on it; views bound without a click handler are not kept here.
   */
  private View viewSecurityService;

  private View viewCleanService;

  private View viewElevatorService;

  private View viewGreenService;

  private View viewPublicService;

  private View viewPeopleService;

  private View viewNeibService;

  private View viewOtherService;

  private View viewPeople;

  private View viewTime;

  private View viewLocation;

  /**
   * Must run on the main thread because it touches views and sets listeners; each required lookup
   * throws if its id is absent from source, so the layout has to contain all eighteen ids.
   */
  @UiThread
  public ValuationPostFragment_ViewBinding(final ValuationPostFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup, since the raw view is needed both for the
    // cast onto the target and for setting its listener.
    View view;
    // The description string only appears in the exception text when the id is missing, naming
    // both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_security_service, "field 'tvSecurityService' and method 'onClick'");
    // castView throws if the found view is not a TextView, so a change of widget type in the
    // layout fails here at bind time rather than later.
    target.tvSecurityService = Utils.castView(view, R.id.tv_security_service, "field 'tvSecurityService'", TextView.class);
    viewSecurityService = view;
    // The library's debouncing listener ignores further clicks on any debounced view until the
    // main thread has posted back, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_service, "field 'tvCleanService' and method 'onClick'");
    target.tvCleanService = Utils.castView(view, R.id.tv_clean_service, "field 'tvCleanService'", TextView.class);
    viewCleanService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_elevator_service, "field 'tvElevatorService' and method 'onClick'");
    target.tvElevatorService = Utils.castView(view, R.id.tv_elevator_service, "field 'tvElevatorService'", TextView.class);
    viewElevatorService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_green_service, "field 'tvGreenService' and method 'onClick'");
    target.tvGreenService = Utils.castView(view, R.id.tv_green_service, "field 'tvGreenService'", TextView.class);
    viewGreenService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_public_service, "field 'tvPublicService' and method 'onClick'");
    target.tvPublicService = Utils.castView(view, R.id.tv_public_service, "field 'tvPublicService'", TextView.class);
    viewPublicService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_people_service, "field 'tvPeopleService' and method 'onClick'");
    target.tvPeopleService = Utils.castView(view, R.id.tv_people_service, "field 'tvPeopleService'", TextView.class);
    viewPeopleService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_neib_service, "field 'tvNeibService' and method 'onClick'");
    target.tvNeibService = Utils.castView(view, R.id.tv_neib_service, "field 'tvNeibService'", TextView.class);
    viewNeibService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_service, "field 'tvOtherService' and method 'onClick'");
    target.tvOtherService = Utils.castView(view, R.id.tv_other_service, "field 'tvOtherService'", TextView.class);
    viewOtherService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only display data are looked up and cast in one call, get no listener, and are
    // not remembered outside the target.
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvWorker = Utils.findRequiredViewAsType(source, R.id.tv_worker, "field 'tvWorker'", TextView.class);
    // Whole rows, not just their text, are clickable for the people, time and location choices,
    // and all three reach the same onClick as the service tabs.
    view = Utils.findRequiredView(source, R.id.l_people, "field 'lPeople' and method 'onClick'");
    target.lPeople = Utils.castView(view, R.id.l_people, "field 'lPeople'", LinearLayout.class);
    viewPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etContent gets no listener; any reading of its text is left to the fragment.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.l_time, "field 'lTime' and method 'onClick'");
    target.lTime = Utils.castView(view, R.id.l_time, "field 'lTime'", LinearLayout.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.l_location, "field 'lLocation' and method 'onClick'");
    target.lLocation = Utils.castView(view, R.id.l_location, "field 'lLocation'", LinearLayout.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValuationPostFragment target = this.target;
    // The target is read into a local first so a repeated unbind hits this exception instead of a
    // NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields leaves the binding marked as cleared even
    // if a later step throws.
    this.target = null;

    // All eighteen fields set in the constructor are nulled, so the fragment no longer references
    // any bound view.
    target.tvSecurityService = null;
    target.tvCleanService = null;
    target.tvElevatorService = null;
    target.tvGreenService = null;
    target.tvPublicService = null;
    target.tvPeopleService = null;
    target.tvNeibService = null;
    target.tvOtherService = null;
    target.tvPeople = null;
    target.tvWorker = null;
    target.lPeople = null;
    target.etContent = null;
    target.ivTime = null;
    target.tvSelectTime = null;
    target.lTime = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.lLocation = null;

    // Listeners are removed only from the eleven views that got one, breaking the link from each
    // view back to the fragment that every anonymous listener holds.
    viewSecurityService.setOnClickListener(null);
    viewSecurityService = null;
    viewCleanService.setOnClickListener(null);
    viewCleanService = null;
    viewElevatorService.setOnClickListener(null);
    viewElevatorService = null;
    viewGreenService.setOnClickListener(null);
    viewGreenService = null;
    viewPublicService.setOnClickListener(null);
    viewPublicService = null;
    viewPeopleService.setOnClickListener(null);
    viewPeopleService = null;
    viewNeibService.setOnClickListener(null);
    viewNeibService = null;
    viewOtherService.setOnClickListener(null);
    viewOtherService = null;
    viewPeople.setOnClickListener(null);
    viewPeople = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
