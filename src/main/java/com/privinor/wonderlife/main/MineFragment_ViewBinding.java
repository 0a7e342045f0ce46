/*
 * Binds MineFragment's views from the inflated layout and sends clicks on the message button and
 * on btnClick to its onClick, each through a debouncing listener. Each required lookup fails with
 * a message naming the field or method when the view is missing or has the wrong type. unbind
 * reverses the constructor: it nulls the fragment's view fields, removes both click listeners and
 * drops its own references.
 */
package com.privinor.wonderlife.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    private View messageButtonView;

    private View clickButtonView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // btn_message is both a field and a click target, so it is found once, then cast to
        // LinearLayout for the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onClick'");
        target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", LinearLayout.class);
        messageButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnClick, "method 'onClick'");
        // btnClick has no field on the fragment; this reference is kept only so unbind can remove
        // the listener.
        clickButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // Calling unbind a second time throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnMessage = null;
        target.headerTitle = null;
        target.mListView = null;
        target.mRefreshLayout = null;
        target.errorLayout = null;
        target.ivIcon = null;

        messageButtonView.setOnClickListener(null);
        messageButtonView = null;
        clickButtonView.setOnClickListener(null);
        clickButtonView = null;
    }
}
