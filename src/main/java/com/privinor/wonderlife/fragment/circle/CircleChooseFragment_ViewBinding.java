/*
 * Connects CircleChooseFragment to its layout. ivBg is stored in the fragment. l1 to l4 and lBack
 * are looked up only to attach click listeners, and they are kept in this object's own fields.
 * Every listener passes the clicked view to onViewClicked, which tells the options apart by id.
 * unbind nulls the fragment field, detaches all five listeners and throws if it is called a second
 * time.
 */
package com.privinor.wonderlife.fragment.circle;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class CircleChooseFragment_ViewBinding implements Unbinder {
    private CircleChooseFragment target;

    private View l1View;

    private View l2View;

    private View l3View;

    private View l4View;

    private View backView;

    @UiThread
    public CircleChooseFragment_ViewBinding(final CircleChooseFragment target, View source) {
        this.target = target;

        View view;
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
        // The description names only the method because the fragment has no field for l1. The view
        // is still required, and a layout without it fails here.
        view = Utils.findRequiredView(source, R.id.l1, "method 'onViewClicked'");
        l1View = view;
        // Each listener forwards p0, the view that was clicked, so onViewClicked can switch on its
        // id. The debouncing base ignores a tap that comes before the previous one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.l2, "method 'onViewClicked'");
        l2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.l3, "method 'onViewClicked'");
        l3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.l4, "method 'onViewClicked'");
        l4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lBack, "method 'onViewClicked'");
        backView = view;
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
        CircleChooseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;

        // Each stored view has its listener removed, because the listeners hold the fragment.
        // These five fields exist only for this step.
        l1View.setOnClickListener(null);
        l1View = null;
        l2View.setOnClickListener(null);
        l2View = null;
        l3View.setOnClickListener(null);
        l3View = null;
        l4View.setOnClickListener(null);
        l4View = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
