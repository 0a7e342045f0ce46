/*
 * Fills the eight annotated fields of ViewEventHeader by finding each view by id in a source view,
 * and clears them on unbind. unbind may run only once per instance.
 */
package com.privinor.wonderlife.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewEventHeader_ViewBinding implements Unbinder {
    private ViewEventHeader target;

    @UiThread
    public ViewEventHeader_ViewBinding(ViewEventHeader target) {
        // This form uses the view itself as the search root, which is the case for a view that
        // binds itself.
        this(target, target);
    }

    @UiThread
    public ViewEventHeader_ViewBinding(ViewEventHeader target, View source) {
        this.target = target;

        // Each lookup passes the field's name, so a missing or wrongly typed view is reported
        // against that field.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.lImg1 = Utils.findRequiredViewAsType(source, R.id.l_img1, "field 'lImg1'", LinearLayout.class);
        target.lImg2 = Utils.findRequiredViewAsType(source, R.id.l_img2, "field 'lImg2'", LinearLayout.class);
        target.lImg3 = Utils.findRequiredViewAsType(source, R.id.l_img3, "field 'lImg3'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewEventHeader target = this.target;
        // A second unbind throws. The target reference is cleared before the fields so that any
        // later call fails right here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
        target.tvStatus = null;
        target.lImg1 = null;
        target.lImg2 = null;
        target.lImg3 = null;
    }
}
