/*
 * A full-size state layer with an image, a progress bar and a text, switched by setErrorType().
 * Each state sets the visibility of the layer and of its parts, and sets the text. Taps reach the
 * listener from setOnLayoutClickListener() only in the two retry states. The layer starts in the
 * loading state.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state layer laid over a page's content: 1 network error (a tap retries), 2 loading,
 * 3 no data, 4 hidden, 5 no data (a tap retries).
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    public static final int NODATA_ENABLE_CLICK = 5;

    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * Read by onClick() to decide whether a tap is forwarded.
     */
    private int errorState = NETWORK_LOADING;
    /**
     * Kept so that the no-data states show it; null means the default text.
     */
    private String errorMessage;
    private View.OnClickListener listener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFF5F5F5);
        imageView = new ImageView(context);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(0xFF666666);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 24, 0, 0);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The layout listens to its own clicks and filters them in onClick() before calling the
        // outside listener.
        setOnClickListener(this);
        // A new layer shows the spinner until the page sets another state.
        setErrorType(NETWORK_LOADING);
    }

    @Override
    public void onClick(View v) {
        // Taps in the loading, no-data and hidden states, or with no listener set, are dropped.
        if ((errorState == NETWORK_ERROR || errorState == NODATA_ENABLE_CLICK) && listener != null) {
            listener.onClick(v);
        }
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public int getErrorState() {
        return errorState;
    }

    public void setErrorMessage(String msg) {
        // The text changes at once, but the next setErrorType() for an error or loading state
        // replaces it; only the no-data states show the stored message again.
        errorMessage = msg;
        textView.setText(msg);
    }

    public void setErrorImag(int imgResource) {
        // 0 is ignored, so the current image stays.
        if (imgResource != 0) {
            imageView.setImageResource(imgResource);
        }
    }

    public void showError() {
        setErrorType(NETWORK_ERROR);
    }

    public void setErrorType(int type) {
        errorState = type;
        // Only HIDE_LAYOUT hides the whole layer; every other value, including unknown ones, shows
        // it.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        // The spinner and the image never show together: loading shows only the spinner and every
        // other state shows only the image.
        boolean loading = type == NETWORK_LOADING;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        imageView.setVisibility(loading ? GONE : VISIBLE);
        // HIDE_LAYOUT and unknown types match no case and keep the previous text.
        switch (type) {
            case NETWORK_ERROR:
                textView.setText("网络出错，点击重新加载");
                break;
            case NETWORK_LOADING:
                textView.setText("加载中…");
                break;
            case NODATA:
            case NODATA_ENABLE_CLICK:
                textView.setText(errorMessage != null ? errorMessage : "暂无数据");
                break;
        }
    }
}
