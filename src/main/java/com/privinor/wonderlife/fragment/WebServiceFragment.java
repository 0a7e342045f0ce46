/*
 * Shows a web page of service terms in a web view and, when the "showBottom" argument is set, adds
 * an agree/disagree bar that talks to the page's JavaScript through the AndroidCheckJs bridge.
 * State is shared with RegMsgSecondFragmentFw.serviceTags, a static tag list. When a page load
 * finishes, that list is pushed into the page with setDataList. Confirming a choice, or the first
 * back press, calls getDataList. Any list the page returns through JsBridge.checkBox replaces
 * serviceTags, and the answer counts either post a CODE.SERVICE event and close the screen or only
 * update the two checkboxes. A -2 load error shows a network error layout, and tapping that layout
 * reloads the page.
 */
package com.privinor.wonderlife.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.ServiceEntity;
import com.privinor.wonderlife.view.EmptyLayout;
import com.privinor.wonderlife.widget.ZCheckBox;
import com.privinor.wonderlife.widget.ZWebView;

import app.base.FragmentContainerActivity;
import app.base2.BaseTitleFragment;
import app.dialog.DialogHelper;
import app.util.EventPoster;
import app.util.Logger;

import java.util.List;

public class WebServiceFragment extends BaseTitleFragment {
    @BindView(R.id.error_layout)
    public EmptyLayout mErrorLayout;
    @BindView(R.id.webview)
    public ZWebView webView;
    @BindView(R.id.l_privacy)
    public LinearLayout lService;
    @BindView(R.id.lAgree)
    public LinearLayout lAgree;
    @BindView(R.id.lUnAgree)
    public LinearLayout lUnAgree;
    @BindView(R.id.checkbox)
    public ZCheckBox checkBox;
    @BindView(R.id.checkbox2)
    public ZCheckBox checkBox2;

    /**
     * Becomes true once the first back press has requested the page's list, or once
     * JsBridge.checkBox takes its close path. After that, back presses pass through and every
     * later bridge callback closes the screen.
     */
    private boolean dataFetched = false;
    /**
     * The initial true is always replaced in initViews by the "fromReg" argument, which defaults
     * to false.
     */
    private boolean fromRegister = true;
    /**
     * Set to true after the user confirms either choice in its dialog. Only then can a bridge
     * callback close a screen opened from registration without a prior back press.
     */
    private boolean agreed = false;
    /**
     * Set by a -2 load error and cleared by tapping the error layout. While it is set,
     * onPageFinished neither pushes data nor hides the error layout.
     */
    private boolean errorShown = false;

    @Override
    public int getTitleResId() {
        // 0 means no title resource; the title comes from the "title" argument through
        // setTitleText below.
        return 0;
    }

    @Override
    public void initViews(View rootView) {
        // Makes the window resize, rather than pan, when the soft keyboard appears.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.initViews(rootView);

        // Only "url" has no fallback; the other arguments default to false or an empty title.
        String url = arguments.getString("url");
        fromRegister = arguments.getBoolean("fromReg", false);
        String title = arguments.getString("title", "");
        boolean showBottom = arguments.getBoolean("showBottom", false);

        setTitleText(title);

        if (showBottom) {
            lService.setVisibility(View.VISIBLE);
            // Registered before the loadUrl call below, so the AndroidCheckJs object exists when
            // the first page loads.
            webView.addJavascriptInterface(new JsBridge(), "AndroidCheckJs");
            lAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the option that is already checked does nothing, so the confirm
                    // dialog is not shown again for the same choice.
                    if (checkBox.isChecked()) {
                        return;
                    }
                    DialogHelper.createTitledConfirmCancelDialog(activity, "温馨提示", "您是否已经认真阅读、充分理解并同意协议所有条款", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The two checkboxes are kept mutually exclusive: confirming one
                            // clears the other.
                            checkBox.setChecked(true);
                            checkBox2.setChecked(false);
                            agreed = true;
                            // Tells the page the choice first and requests its list 500 ms later,
                            // so getCheck is called before getDataList.
                            webView.loadUrl("javascript:getCheck('true')");
                            webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:getDataList()");
                                }
                            }, 500);
                        }
                    }, null).show();
                }
            });
            lUnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox2.isChecked()) {
                        return;
                    }
                    DialogHelper.createTitledConfirmCancelDialog(activity, "温馨提示", "服务协议是我们为您服务的基础，不同意可能会导致您的功能、权利受限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkBox2.setChecked(true);
                            checkBox.setChecked(false);
                            agreed = true;
                            // Same flow as agreeing, with 'false' passed to getCheck; agreed is
                            // still set to true because a choice has been made.
                            webView.loadUrl("javascript:getCheck('false')");
                            webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:getDataList()");
                                }
                            }, 500);
                        }
                    }, null).show();
                }
            });
            // The first back press is consumed (true) and asks the page for its list. dataFetched
            // then lets the next back press through and makes the bridge callback close the
            // screen.
            getNavigator().setBackInterceptListener(new FragmentContainerActivity.OnBackInterceptListener() {
                @Override
                public boolean interceptBack() {
                    if (dataFetched) {
                        return false;
                    }
                    Logger.error("从h5取值");
                    webView.loadUrl("javascript:getDataList()");
                    dataFetched = true;
                    return true;
                }
            });
        } else {
            // Without the bar, no bridge or back interception is installed, so back behaves
            // normally.
            lService.setVisibility(View.GONE);
        }

        // Set before loadUrl so the first load also reaches onPageFinished and onReceivedError.
        webView.setWebViewClient(new WebPageClient());
        Logger.error("url=" + url);
        webView.loadUrl(url);

        // Retry clears errorShown first, so the reload's onPageFinished can push the list again
        // and hide this layout.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorShown = false;
                webView.loadUrl("javascript:window.location.reload(true)");
            }
        });
    }

    /**
     * Written by the bridge on the JavaBridge thread and by onPageFinished on the UI thread, and
     * read later inside posted runnables.
     */
    private int tagCount;
    private int checkedCount, uncheckedCount;

    // Receives the tag list from the page's JavaScript as JSON
    public class JsBridge {
        /**
         * Private constructor, so only this fragment creates the bridge.
         */
        private JsBridge() {
        }

        /**
         * Called from page JavaScript with a JSON array of tags. The parsed list replaces the
         * shared static serviceTags before anything is counted.
         */
        @JavascriptInterface
        public void checkBox(String check) {
            RegMsgSecondFragmentFw.serviceTags = AppContext.getGson().fromJson(check, new TypeToken<List<ServiceEntity.Tag>>() {
            }.getType());

            // An empty isCheck counts as unanswered. For example, the values "true", "true", ""
            // give tagCount 2, checkedCount 2, uncheckedCount 0 and size 3.
            checkedCount = 0;
            tagCount = 0;
            uncheckedCount = 0;
            int size = RegMsgSecondFragmentFw.serviceTags.size();
            for (ServiceEntity.Tag tag : RegMsgSecondFragmentFw.serviceTags) {
                if (!tag.getIsCheck().equals("")) {
                    tagCount++;
                    if (tag.getIsCheck().equals("true")) {
                        checkedCount++;
                    } else {
                        uncheckedCount++;
                    }
                }
            }

            // The screen closes if the list was requested by a back press, or if it was opened
            // from registration, a choice was confirmed and every tag has the same answer. For
            // example, three "false" tags give uncheckedCount 3 == size. An empty list also closes
            // it, because 0 == 0. The posted value is tagCount == size, meaning every tag has an
            // answer.
            if (dataFetched || (fromRegister && agreed && (checkedCount == size || uncheckedCount == size))) {
                dataFetched = true;
                EventPoster.postWithData(CODE.SERVICE, tagCount == size);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread. dataFetched is already true, so the back
                        // interceptor lets this press through.
                        activity.onBackPressed();
                    }
                });
            } else {
                // Checkbox updates are posted to the UI thread, since bridge calls arrive on
                // another thread. The null checks cover the fields being cleared by unbind before
                // the runnable runs.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (checkBox != null) {
                            checkBox.setChecked(checkedCount == size);
                        }
                        if (checkBox2 != null) {
                            checkBox2.setChecked(uncheckedCount == size);
                        }
                    }
                });
            }
        }
    }

    public class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // After a load error, nothing is pushed, so the error layout stays visible.
                if (errorShown) return;
                if (RegMsgSecondFragmentFw.serviceTags != null) {
                    String dataList = AppContext.getGson().toJson(RegMsgSecondFragmentFw.serviceTags);
                    // The list is embedded as JSON inside single quotes in the javascript: URL.
                    webView.loadUrl("javascript:setDataList('" + dataList + "')");

                    // Same counting as the bridge, without tagCount, to restore the checkboxes
                    // from the stored list.
                    checkedCount = 0;
                    uncheckedCount = 0;
                    int size = RegMsgSecondFragmentFw.serviceTags.size();
                    for (ServiceEntity.Tag tag : RegMsgSecondFragmentFw.serviceTags) {
                        if (!tag.getIsCheck().equals("")) {
                            if (tag.getIsCheck().equals("true")) {
                                checkedCount++;
                            } else {
                                uncheckedCount++;
                            }
                        }
                    }
                    // The size > 0 guard keeps an empty list from checking both boxes, since 0 ==
                    // 0.
                    if (checkBox != null && size > 0) {
                        checkBox.setChecked(checkedCount == size);
                    }
                    if (checkBox2 != null && size > 0) {
                        checkBox2.setChecked(uncheckedCount == size);
                    }
                }

                mErrorLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            try {
                // The getErrorCode check is limited to API 23 and above, where WebResourceError
                // provides it.
                if (Build.VERSION.SDK_INT >= 23) {

                    // Only error code -2 switches to the network error state; other codes leave
                    // the layout unchanged.
                    if (error.getErrorCode() == -2) {
                        errorShown = true;
                        // network error state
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
        // Skipped when the view binding has already set webView to null.
        if (webView != null)
            webView.destroy();

        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_web_service;
    }
}
