/*
 * Looks up each view of ViewCircleHeader's layout by id, stores it in the header's matching field,
 * and clears those fields again on unbind. The constructor must run after the layout is inflated,
 * because every lookup is required and a missing id fails at once. unbind may run only once,
 * because the held target is both what it clears and the sign that the binding is still live.
 */
package com.privinor.wonderlife.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.sackcentury.shinebuttonlib.ShineButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding used by ButterKnife.bind on ViewCircleHeader. It assigns the annotated fields from the
 * inflated view_circle_header hierarchy.
 */
public class ViewCircleHeader_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private ViewCircleHeader target;

    @UiThread
    public ViewCircleHeader_ViewBinding(ViewCircleHeader target) {
        // The header is its own root view, so the ids are searched for in its own hierarchy.
        this(target, target);
    }

    @UiThread
    public ViewCircleHeader_ViewBinding(ViewCircleHeader target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, and the message
        // names the field. A layout change therefore fails here instead of leaving a null field to
        // fail later.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewZan = Utils.findRequiredViewAsType(source, R.id.recyclerViewZan, "field 'recyclerViewZan'", RecyclerView.class);
        target.liZan = Utils.findRequiredViewAsType(source, R.id.li_zan, "field 'liZan'", LinearLayout.class);
        target.liComment = Utils.findRequiredViewAsType(source, R.id.li_comment, "field 'liComment'", LinearLayout.class);
        target.sbZan = Utils.findRequiredViewAsType(source, R.id.sbZan, "field 'sbZan'", ShineButton.class);
        target.lZan = Utils.findRequiredViewAsType(source, R.id.lZan, "field 'lZan'", LinearLayout.class);
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tvZan, "field 'tvZan'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewCircleHeader target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the header drop its references to the views, and code that
        // reads them after unbind sees null.
        target.tvName = null;
        target.tvZanNum = null;
        target.ivAvatar = null;
        target.tvContent = null;
        target.tvAddress = null;
        target.tvTime = null;
        target.tvType = null;
        target.recyclerView = null;
        target.recyclerViewZan = null;
        target.liZan = null;
        target.liComment = null;
        target.sbZan = null;
        target.lZan = null;
        target.tvZan = null;
        target.tvComment = null;
    }
}
