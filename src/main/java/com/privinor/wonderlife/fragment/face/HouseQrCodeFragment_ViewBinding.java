/*
 * Butter Knife binding for HouseQrCodeFragment. The constructor fills mImage and routes clicks on
 * btnUpload and btnShare to the same onViewClicked. It passes the clicked view along so the
 * fragment can switch on its id. unbind clears the image field and both listeners, and works only
 * once.
 */
package com.privinor.wonderlife.fragment.face;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

/**
 * Keeps the target and both buttons so unbind can later remove exactly the listeners it added.
 */
public class HouseQrCodeFragment_ViewBinding implements Unbinder {
    private HouseQrCodeFragment target;

    private View viewBtnUpload;

    private View viewBtnShare;

    @UiThread
    public HouseQrCodeFragment_ViewBinding(final HouseQrCodeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if mImage is absent from the layout or is not an
        // ImageView.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnUpload, "method 'onViewClicked'");
        viewBtnUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 rather than a fixed id is what lets one handler serve both buttons.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShare, "method 'onViewClicked'");
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HouseQrCodeFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;

        // Each listener is removed before its reference is dropped, so neither button keeps
        // calling into the fragment.
        viewBtnUpload.setOnClickListener(null);
        viewBtnUpload = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
    }
}
