/*
 * Binds the scan fragment's preview SurfaceView and ViewfinderView from its layout and clears both
 * references on unbind. A missing or wrongly typed view makes the constructor throw.
 */
package com.privinor.wonderlife.widget.scancode;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.widget.scancode.zxing.view.ViewfinderView;

public class MipcaActivityCapture_ViewBinding implements Unbinder {
    private MipcaActivityCapture target;

    @UiThread
    public MipcaActivityCapture_ViewBinding(MipcaActivityCapture target, View source) {
        this.target = target;

        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MipcaActivityCapture target = this.target;
        // unbind works only once. Clearing target first makes a second call throw here, and the
        // two view fields are then nulled so the fragment no longer holds these views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;
        target.viewfinderView = null;
    }
}
