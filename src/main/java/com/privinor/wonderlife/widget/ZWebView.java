/*
 * Every constructor runs init, which applies the page settings once and turns zoom off. setCanZoom
 * can switch zoom later. afterLoad is a separate step a caller runs after loading a page.
 */
package com.privinor.wonderlife.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView. Its pages call JavaScript bridges and store state in the page, so JavaScript
 * and DOM storage are switched on here; callers only add their clients and interfaces. Zoom is off
 * unless setCanZoom(true) is called.
 */
public class ZWebView extends WebView {

    public ZWebView(Context context) {
        super(context);
        init();
    }

    public ZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The lint warning about enabling JavaScript is silenced here on purpose.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode starts the page zoomed out to fit the view's
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Zoom starts off for every instance.
        setCanZoom(false);
    }

    /**
     * Pinch zoom on or off; the zoom buttons are never shown.
     */
    public void setCanZoom(boolean canZoom) {
        WebSettings settings = getSettings();
        settings.setSupportZoom(canZoom);
        // The built-in controls handle the pinch gesture, so they follow canZoom.
        settings.setBuiltInZoomControls(canZoom);
        settings.setDisplayZoomControls(false);
    }

    /**
     * Called after loadUrl when the page sits inside a scrolling parent: the parent scrolls, so
     * this view drops its own scroll bar and is measured again to the loaded content's height.
     */
    public void afterLoad() {
        setVerticalScrollBarEnabled(false);
        // Posted, so the new layout pass comes after the work already queued on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }
}
