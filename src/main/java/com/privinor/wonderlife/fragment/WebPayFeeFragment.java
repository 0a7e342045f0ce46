/*
 * Loads a payment page in a ZWebView and lets the page start Alipay through a scheme URL or a
 * WeChat mini program through the AndroidCheckJs bridge. Load errors are handled as in
 * WebFragment: a main-frame host lookup failure sets errorShown, which keeps the error layout up
 * until retry clears it. Back first walks the page history and only leaves when none remains.
 */
package com.privinor.wonderlife.fragment;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.view.EmptyLayout;
import com.privinor.wonderlife.widget.ZWebView;

import app.base.FragmentContainerActivity;
import app.base2.BaseTitleFragment;
import app.util.AppHelper;
import app.util.Logger;

import org.json.JSONObject;

public class WebPayFeeFragment extends BaseTitleFragment {

    @BindView(R.id.webview)
    public ZWebView webView;
    @BindView(R.id.error_layout)
    public EmptyLayout mErrorLayout;

    /**
     * Set by onReceivedError and cleared by the retry click; while true, onPageFinished leaves the
     * error layout shown.
     */
    private boolean errorShown = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_web_service;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initViews(View contentView) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        super.initViews(contentView);
        // The current time in milliseconds makes each load's URL distinct; the "&" assumes the
        // passed URL already has a query string.
        String url = arguments.getString("url") + "&t=" + System.currentTimeMillis();
        String title = arguments.getString("title", "");

        setTitleText(title);

        // Registered before loadUrl so the page can call alipay and wxpay from its first load.
        webView.addJavascriptInterface(new PayJsInterface(), "AndroidCheckJs");
        webView.setWebViewClient(new PayPageViewClient());
        Logger.error("webPay url=" + url);
        webView.loadUrl(url);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorShown = false;
                webView.loadUrl("javascript:window.location.reload(true)");
            }
        });

        // Back is consumed while the web view has history; otherwise false lets the container
        // handle it.
        getNavigator().setBackInterceptListener(new FragmentContainerActivity.OnBackInterceptListener() {
            @Override
            public boolean interceptBack() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    public class PayJsInterface {
        @JavascriptInterface
        public void alipay(String data) {
            Logger.error("alipay=" + data);
            try {
                JSONObject object = new JSONObject(data);
                AppHelper.startIntentUrl(asFragment(), object.optString("schemeurl"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void wxpay(String userName, String path, String miniprogramType) {
            Logger.error("wxpay userName=" + userName);
            Logger.error("wxpay path=" + path);
            Logger.error("wxpay miniprogramType=" + miniprogramType);
            AppHelper.openWeChatMiniProgramWithPath(activity, userName, path, miniprogramType);
        }
    }

    public class PayPageViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            try {
                // An earlier main-frame failure keeps the error layout visible.
                if (errorShown) return;

                mErrorLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            try {
                // Only main-frame host lookup failures on API 23 and later set the error state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (request.isForMainFrame() && error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP) {
                        errorShown = true;
                        mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The bound web view is destroyed before the fragment finishes its own teardown.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
