/*
 * Binds ShopFragment's header title and cart button on top of the views bound by
 * BaseRecyclerFragment_ViewBinding.
 */
package com.privinor.wonderlife.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment_ViewBinding;

public class ShopFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
    private ShopFragment target;

    @UiThread
    public ShopFragment_ViewBinding(ShopFragment target, View source) {
        // The base binding runs first, so base fields are set before these.
        super(target, source);
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.btnShop = Utils.findRequiredViewAsType(source, R.id.btnShop, "field 'btnShop'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShopFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.btnShop = null;

        // Clears this class's fields first, then lets the base binding clear its own.
        super.unbind();
    }
}
