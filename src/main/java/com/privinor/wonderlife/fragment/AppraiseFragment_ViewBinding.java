/*
 * Binds the four views AppraiseFragment uses from the layout by id: the content EditText, the
 * picture previewer, the coloured rating bar and the star row. unbind nulls the same four fields
 * and throws if called a second time.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.image.picturespreviewer.PicturesPreviewer;
import com.privinor.wonderlife.widget.ColoredRatingBar;

public class AppraiseFragment_ViewBinding implements Unbinder {
  private AppraiseFragment target;

  @UiThread
  public AppraiseFragment_ViewBinding(AppraiseFragment target, View source) {
    this.target = target;

    // Each lookup both finds and casts the view. A missing id or a view of the wrong type fails
    // with the quoted field description.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.phPreviewer = Utils.findRequiredViewAsType(source, R.id.ph_previewer, "field 'phPreviewer'", PicturesPreviewer.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.coloredRatingBar, "field 'ratingBar'", ColoredRatingBar.class);
    target.lStar = Utils.findRequiredViewAsType(source, R.id.lStar, "field 'lStar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.phPreviewer = null;
    target.ratingBar = null;
    target.lStar = null;
  }
}
