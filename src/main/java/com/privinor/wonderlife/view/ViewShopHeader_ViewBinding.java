/*
 * Wires a ViewShopHeader's child views to its fields and sends taps on its section headers to one
 * click handler. The two-argument constructor looks up the views in layout order: the banner, a
 * top item list, and ten sections. Each section is a divider, a clickable LinearLayout header and
 * a RecyclerView, and one tip TextView sits between the sixth and seventh sections. Every header's
 * listener calls target.onViewClicked with the tapped view, so that method must tell the sections
 * apart by view id. unbind reverses this work once: it nulls every field it set and removes the
 * ten listeners, and a second call throws.
 */
package com.privinor.wonderlife.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;
import com.youth.banner.Banner;

public class ViewShopHeader_ViewBinding implements Unbinder {
    /**
     * The header whose fields are filled in. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    private ViewShopHeader target;

    /**
     * Each header view that gets a click listener is also kept here, apart from the target's
     * field, so unbind can still detach the listener after the target's fields are cleared. The
     * ten fields match the ten sections one to one.
     */
    private View lDailyView;
    private View lLimitView;
    private View lPromotionView;
    private View lOnLineView;
    private View lDirectView;
    private View lRecommendView;
    private View l1View;
    private View l2View;
    private View l3View;
    private View l4View;

    /**
     * Uses the header itself as the root to search. The language allows this only because
     * ViewShopHeader is itself a View, and the child ids are then looked up inside it.
     */
    @UiThread
    public ViewShopHeader_ViewBinding(ViewShopHeader target) {
        this(target, target);
    }

    /**
     * Must run on the UI thread. If an id is missing from source, or a view has the wrong class,
     * the lookup throws, so the layout ids and these lookups must change together. Each section
     * follows the same order: divider, then header, then list.
     */
    @UiThread
    public ViewShopHeader_ViewBinding(final ViewShopHeader target, View source) {
        this.target = target;

        // Scratch reference reused for every header. The view is fetched once, cast into the
        // target field, remembered for unbind, and then given its listener.
        View view;
        // findRequiredViewAsType does the lookup and a checked cast in one step. The quoted text
        // only names the field in the error raised when the view is absent.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.recyclerItem = Utils.findRequiredViewAsType(source, R.id.recyclerItem, "field 'recyclerItem'", RecyclerView.class);
        target.divideDaily = Utils.findRequiredView(source, R.id.divideDaily, "field 'divideDaily'");
        // Fetched first as a plain View, so the same object can be cast into the LinearLayout
        // field and also stored in lDailyView. The description mentions the click method because
        // this view feeds it.
        view = Utils.findRequiredView(source, R.id.lDaily, "field 'lDaily' and method 'onViewClicked'");
        target.lDaily = Utils.castView(view, R.id.lDaily, "field 'lDaily'", LinearLayout.class);
        lDailyView = view;
        // After one tap, the debouncing listener ignores further taps on this or any other
        // debounced view until the main thread re-enables clicks. A fast double tap therefore
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view rather than a section index, so onViewClicked must switch
                // on v's id. All ten headers share this path.
                target.onViewClicked(v);
            }
        });
        target.recyclerDaily = Utils.findRequiredViewAsType(source, R.id.recyclerDaily, "field 'recyclerDaily'", RecyclerView.class);
        target.divideLimit = Utils.findRequiredView(source, R.id.divideLimit, "field 'divideLimit'");
        view = Utils.findRequiredView(source, R.id.lLimit, "field 'lLimit' and method 'onViewClicked'");
        target.lLimit = Utils.castView(view, R.id.lLimit, "field 'lLimit'", LinearLayout.class);
        lLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerLimit = Utils.findRequiredViewAsType(source, R.id.recyclerLimit, "field 'recyclerLimit'", RecyclerView.class);
        target.dividePromotion = Utils.findRequiredView(source, R.id.dividePromotion, "field 'dividePromotion'");
        view = Utils.findRequiredView(source, R.id.lPromotion, "field 'lPromotion' and method 'onViewClicked'");
        target.lPromotion = Utils.castView(view, R.id.lPromotion, "field 'lPromotion'", LinearLayout.class);
        lPromotionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerPromotion = Utils.findRequiredViewAsType(source, R.id.recyclerPromotion, "field 'recyclerPromotion'", RecyclerView.class);
        target.divideOnLine = Utils.findRequiredView(source, R.id.divideOnLine, "field 'divideOnLine'");
        view = Utils.findRequiredView(source, R.id.lOnLine, "field 'lOnLine' and method 'onViewClicked'");
        target.lOnLine = Utils.castView(view, R.id.lOnLine, "field 'lOnLine'", LinearLayout.class);
        lOnLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerOnLine = Utils.findRequiredViewAsType(source, R.id.recyclerOnLine, "field 'recyclerOnLine'", RecyclerView.class);
        target.divideDirect = Utils.findRequiredView(source, R.id.divideDirect, "field 'divideDirect'");
        view = Utils.findRequiredView(source, R.id.lDirect, "field 'lDirect' and method 'onViewClicked'");
        target.lDirect = Utils.castView(view, R.id.lDirect, "field 'lDirect'", LinearLayout.class);
        lDirectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerDirect = Utils.findRequiredViewAsType(source, R.id.recyclerDirect, "field 'recyclerDirect'", RecyclerView.class);
        target.divideRecommend = Utils.findRequiredView(source, R.id.divideRecommend, "field 'divideRecommend'");
        view = Utils.findRequiredView(source, R.id.lRecommend, "field 'lRecommend' and method 'onViewClicked'");
        target.lRecommend = Utils.castView(view, R.id.lRecommend, "field 'lRecommend'", LinearLayout.class);
        lRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerRecommend, "field 'recyclerRecommend'", RecyclerView.class);
        // The tip text view sits between the Recommend section and the numbered sections and has
        // no listener.
        target.tvShopTip = Utils.findRequiredViewAsType(source, R.id.tvShopTip, "field 'tvShopTip'", TextView.class);
        target.divide1 = Utils.findRequiredView(source, R.id.divide1, "field 'divide1'");
        // The numbered sections repeat the same divider, header and list pattern with ids l1 to
        // l4. Only their header views get listeners.
        view = Utils.findRequiredView(source, R.id.l1, "field 'l1' and method 'onViewClicked'");
        target.l1 = Utils.castView(view, R.id.l1, "field 'l1'", LinearLayout.class);
        l1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
        target.divide2 = Utils.findRequiredView(source, R.id.divide2, "field 'divide2'");
        view = Utils.findRequiredView(source, R.id.l2, "field 'l2' and method 'onViewClicked'");
        target.l2 = Utils.castView(view, R.id.l2, "field 'l2'", LinearLayout.class);
        l2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
        target.divide3 = Utils.findRequiredView(source, R.id.divide3, "field 'divide3'");
        view = Utils.findRequiredView(source, R.id.l3, "field 'l3' and method 'onViewClicked'");
        target.l3 = Utils.castView(view, R.id.l3, "field 'l3'", LinearLayout.class);
        l3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recycler3 = Utils.findRequiredViewAsType(source, R.id.recycler3, "field 'recycler3'", RecyclerView.class);
        target.divide4 = Utils.findRequiredView(source, R.id.divide4, "field 'divide4'");
        view = Utils.findRequiredView(source, R.id.l4, "field 'l4' and method 'onViewClicked'");
        target.l4 = Utils.castView(view, R.id.l4, "field 'l4'", LinearLayout.class);
        l4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recycler4 = Utils.findRequiredViewAsType(source, R.id.recycler4, "field 'recycler4'", RecyclerView.class);
    }

    /**
     * Any override must call through to this method. References are cleared in two passes: the
     * target's fields first, then the listeners on the remembered header views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ViewShopHeader target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so the binding stops referring to the header as
        // soon as unbinding starts.
        this.target = null;

        // Every field set in the constructor is nulled here, in the same order. A newly bound
        // field needs a matching line here.
        target.mBanner = null;
        target.recyclerItem = null;
        target.divideDaily = null;
        target.lDaily = null;
        target.recyclerDaily = null;
        target.divideLimit = null;
        target.lLimit = null;
        target.recyclerLimit = null;
        target.dividePromotion = null;
        target.lPromotion = null;
        target.recyclerPromotion = null;
        target.divideOnLine = null;
        target.lOnLine = null;
        target.recyclerOnLine = null;
        target.divideDirect = null;
        target.lDirect = null;
        target.recyclerDirect = null;
        target.divideRecommend = null;
        target.lRecommend = null;
        target.recyclerRecommend = null;
        target.tvShopTip = null;
        target.divide1 = null;
        target.l1 = null;
        target.recycler1 = null;
        target.divide2 = null;
        target.l2 = null;
        target.recycler2 = null;
        target.divide3 = null;
        target.l3 = null;
        target.recycler3 = null;
        target.divide4 = null;
        target.l4 = null;
        target.recycler4 = null;

        // The anonymous listeners capture target. Removing them from the remembered views breaks
        // that reference even if the views outlive the binding, and the local copies are then
        // dropped as well.
        lDailyView.setOnClickListener(null);
        lDailyView = null;
        lLimitView.setOnClickListener(null);
        lLimitView = null;
        lPromotionView.setOnClickListener(null);
        lPromotionView = null;
        lOnLineView.setOnClickListener(null);
        lOnLineView = null;
        lDirectView.setOnClickListener(null);
        lDirectView = null;
        lRecommendView.setOnClickListener(null);
        lRecommendView = null;
        l1View.setOnClickListener(null);
        l1View = null;
        l2View.setOnClickListener(null);
        l2View = null;
        l3View.setOnClickListener(null);
        l3View = null;
        l4View.setOnClickListener(null);
        l4View = null;
    }
}
