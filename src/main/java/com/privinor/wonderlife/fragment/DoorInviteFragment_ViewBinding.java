/*
 * Connects a DoorInviteFragment to its inflated layout. The constructor fills nine view fields
 * from the source view. The door row and the share button are also bound to the fragment's
 * onViewClicked(View), each through its own debouncing listener. The clicked view is passed on, so
 * the fragment can tell the two apart by id. unbind nulls the fields, detaches both listeners and
 * may run only once.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class DoorInviteFragment_ViewBinding implements Unbinder {
    private DoorInviteFragment target;
    /**
     * Kept so unbind can detach the door row's listener without going through the fragment's
     * field.
     */
    private View viewLDoor;
    /**
     * Kept so unbind can detach the share button's listener, like viewLDoor.
     */
    private View viewBtnShare;

    @UiThread
    public DoorInviteFragment_ViewBinding(final DoorInviteFragment target, View source) {
        this.target = target;

        target.tvDoor = Utils.findRequiredViewAsType(source, R.id.tvDoor, "field 'tvDoor'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.lDoor, "field 'lDoor' and method 'onViewClicked'");
        target.lDoor = Utils.castView(view, R.id.lDoor, "field 'lDoor'", LinearLayout.class);
        viewLDoor = view;
        // Passing clickedView lets the fragment's switch on the view id pick the door-picker
        // branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.lTime = Utils.findRequiredViewAsType(source, R.id.lTime, "field 'lTime'", LinearLayout.class);
        // The local view variable is reused for the second clickable view. viewLDoor already holds
        // the first one.
        view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.lPost = Utils.findRequiredViewAsType(source, R.id.lPost, "field 'lPost'", LinearLayout.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.mText, "field 'mText'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoorInviteFragment target1 = this.target;
        if (target1 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting target to null first makes any later unbind call throw, so views are never
        // released twice.
        this.target = null;

        target1.tvDoor = null;
        target1.lDoor = null;
        target1.tvTime = null;
        target1.lTime = null;
        target1.btnShare = null;
        target1.lPost = null;
        target1.mText = null;
        target1.mImage = null;
        target1.tvTip = null;

        // The listeners hold a reference to the fragment, so they are removed here along with the
        // stored views.
        viewLDoor.setOnClickListener(null);
        viewLDoor = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
    }
}
