/*
 * Butter Knife binding for UploadFragment. Each of the three images and the upload button is both
 * a field and a click target, so each is found once, cast into its field and given a listener.
 * Every listener passes the clicked view to onViewClicked, which switches on its id. unbind clears
 * the four fields and the four listeners, and may run only once.
 */
package com.privinor.wonderlife.fragment.face;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class UploadFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private UploadFragment target;

    /**
     * These four references exist only so unbind can remove the listeners it attached.
     */
    private View viewImage1;

    private View viewImage2;

    private View viewImage3;

    private View viewBtnUpload;

    @UiThread
    public UploadFragment_ViewBinding(final UploadFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler. The message names both, so a
        // missing view reports everything that depended on it.
        view = Utils.findRequiredView(source, R.id.mImage1, "field 'mImage1' and method 'onViewClicked'");
        // castView throws if the view found is not an ImageView, before any listener is attached.
        target.mImage1 = Utils.castView(view, R.id.mImage1, "field 'mImage1'", ImageView.class);
        viewImage1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Handing over p0 lets one handler tell the four views apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mImage2, "field 'mImage2' and method 'onViewClicked'");
        target.mImage2 = Utils.castView(view, R.id.mImage2, "field 'mImage2'", ImageView.class);
        viewImage2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mImage3, "field 'mImage3' and method 'onViewClicked'");
        target.mImage3 = Utils.castView(view, R.id.mImage3, "field 'mImage3'", ImageView.class);
        viewImage3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnUpload, "field 'btnUpload' and method 'onViewClicked'");
        // btnUpload is bound as a Button because the fragment toggles its clickable state during
        // an upload.
        target.btnUpload = Utils.castView(view, R.id.btnUpload, "field 'btnUpload'", Button.class);
        viewBtnUpload = view;
        // The debouncing listener drops a quick repeat tap, which adds to the fragment's own guard
        // against a double upload.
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
        UploadFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared first, then the listeners, so the fragment keeps no views and the
        // views keep no callbacks into it.
        target.mImage1 = null;
        target.mImage2 = null;
        target.mImage3 = null;
        target.btnUpload = null;

        // Each listener is removed before its reference is dropped.
        viewImage1.setOnClickListener(null);
        viewImage1 = null;
        viewImage2.setOnClickListener(null);
        viewImage2 = null;
        viewImage3.setOnClickListener(null);
        viewImage3 = null;
        viewBtnUpload.setOnClickListener(null);
        viewBtnUpload = null;
    }
}
