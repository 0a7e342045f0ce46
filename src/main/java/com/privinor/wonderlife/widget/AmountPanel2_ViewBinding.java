/*
 * Connects AmountPanel2's annotated fields to the views of its layout, and routes clicks on the
 * confirm, add, cut and close views to AmountPanel2.onViewClicked. The constructor looks up each
 * view by id in the source view and assigns the fields. It keeps the four clickable views
 * privately so that unbind can later null the fields and detach their listeners. It is marked for
 * the UI thread, and unbind may run only once.
 */
package com.privinor.wonderlife.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class AmountPanel2_ViewBinding implements Unbinder {
    private AmountPanel2 target;

    @UiThread
    public AmountPanel2_ViewBinding(AmountPanel2 target) {
        // With no separate source, the panel itself is searched for its child views.
        this(target, target);
    }

    @UiThread
    public AmountPanel2_ViewBinding(final AmountPanel2 target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view has another
        // type, so the layout must hold every one of these views.
        target.imgProductPhoto = Utils.findRequiredViewAsType(source, R.id.img_product_photo, "field 'imgProductPhoto'", ImageView.class);
        target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
        target.txtProductDescription = Utils.findRequiredViewAsType(source, R.id.txt_product_description, "field 'txtProductDescription'", TextView.class);
        target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
        target.lGroup = Utils.findRequiredViewAsType(source, R.id.lGroup, "field 'lGroup'", LinearLayout.class);
        View view;
        // A view that also takes clicks is found once, cast to the field's type, and kept
        // privately so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        // The debouncing listener drops rapid repeat clicks, then passes the clicked view on so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibCut, "field 'ibCut' and method 'onViewClicked'");
        target.ibCut = Utils.castView(view, R.id.ibCut, "field 'ibCut'", ImageButton.class);
        ibCutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibAdd, "field 'ibAdd' and method 'onViewClicked'");
        target.ibAdd = Utils.castView(view, R.id.ibAdd, "field 'ibAdd'", ImageButton.class);
        ibAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
        // ivClose has a click handler but no field, so it is stored without a cast.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        ivCloseView = view;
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
        AmountPanel2 target = this.target;
        // target is cleared before anything else, so a second call finds it null and throws
        // instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already" +
                    " cleared.");
        }
        this.target = null;

        // After this the panel's view fields are null, so panel code that touches them must not
        // run after unbind.
        target.imgProductPhoto = null;
        target.txtProductName = null;
        target.txtProductDescription = null;
        target.txtProductPrice = null;
        target.lGroup = null;
        target.btnConfirm = null;
        target.ibCut = null;
        target.tvNum = null;
        target.tvGroupName = null;
        target.ibAdd = null;
        target.recyclerView = null;

        // Detaching the listeners stops these views from calling back into the panel.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        ibCutView.setOnClickListener(null);
        ibCutView = null;
        ibAddView.setOnClickListener(null);
        ibAddView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }

    /**
     * Filled by the constructor and cleared by unbind; they hold the four views whose click
     * listeners must be removed.
     */
    private View btnConfirmView;
    private View ibCutView;
    private View ibAddView;
    private View ivCloseView;
}
