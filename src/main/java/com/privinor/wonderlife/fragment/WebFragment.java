/*
 * Shows a web page in a ZWebView, adding the current user id, selected zone id and house code to
 * its query string, with optional comment features and full-screen video. initViews reads the
 * fragment arguments, wires the page and chrome clients, the comment input and the error retry,
 * then loads the page. PageViewClient reacts to each finished load by injecting the image-click
 * script and fetching the comment count. CustomChromeClient and the back interceptor share the
 * landscape flag and customViewCallback to move video into flVideoContainer and back. errorShown,
 * set when the main frame's host lookup fails, stops onPageFinished from hiding the error layout
 * until the user taps retry.
 */
package com.privinor.wonderlife.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.PvEntity;
import com.privinor.wonderlife.view.EmptyLayout;
import com.readystatesoftware.viewbadger.BadgeView;
import com.privinor.wonderlife.widget.ZWebView;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.core.AppSettings;
import app.base.FragmentContainerActivity;
import app.base2.BaseTitleFragment;
import app.image.viewer.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.Logger;
import app.util.NavHelper;
import app.util.ResponseCallback;

public class WebFragment extends BaseTitleFragment {

    /**
     * Sets an onclick on every img element that calls window.imagelistner.openImage with the image
     * source; this only reaches ImageJsInterface when hasPic registered that interface under the
     * same name.
     */
    private final String imageClickScript = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()";

    @BindView(R.id.webview)
    public ZWebView webView;
    @BindView(R.id.error_layout)
    public EmptyLayout mErrorLayout;
    @BindView(R.id.lComment)
    public FrameLayout lComment;
    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.btn_send)
    public Button btnSend;
    @BindView(R.id.lSend)
    public LinearLayout lSend;
    @BindView(R.id.flVideoContainer)
    public FrameLayout flVideoContainer;
    /**
     * A value above zero turns on the send box listeners, the badge and the page-view request; it
     * is also passed to the comment list as "id".
     */
    private int commentId;
    private int commentType;
    /**
     * Created only when commentId > 0, so every use of it sits behind that same check.
     */
    private BadgeView commentBadge;
    private boolean hasPic;
    private boolean fromMain;
    /**
     * True after a main-frame host lookup failure; cleared only by the retry click.
     */
    private boolean errorShown = false;
    /**
     * Mirrors the orientation last requested by switchOrientation; the back interceptor reads it
     * to tell whether video is showing full screen.
     */
    private boolean landscape = false;
    /**
     * Stored by onShowCustomView and told the video was hidden when back is pressed in landscape.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public View.OnClickListener getBackListener() {
        // The title bar back button walks the page history first and only leaves the screen when
        // there is no earlier page.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.onBackPressed();
                }
            }
        };
    }

    @Override
    public void initViews(View contentView) {
        // Resizing the window for the keyboard keeps the comment input visible above it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        super.initViews(contentView);

        String url = arguments.getString("url");
        // Picks the separator from the existing URL: ".../news" becomes
        // ".../news?uid=7&zoneId=3&houseCode=...", while ".../news?a=1" gets "&uid=7..." appended
        // instead.
        if (url.contains("?")) {
            url += "&uid=" + AppContext.userId + "&zoneId=" + AppContext.zoneIdSelected + "&houseCode=" + AppSettings.getHouseCode();
        } else {
            url += "?uid=" + AppContext.userId + "&zoneId=" + AppContext.zoneIdSelected + "&houseCode=" + AppSettings.getHouseCode();
        }

        Logger.error("url=" + url);

        String title = arguments.getString("title", "");
        // getInt returns 0 when "id" is absent, which leaves all comment features off.
        commentId = arguments.getInt("id");//评论上级id
        commentType = arguments.getInt("type", 0);
        hasPic = arguments.getBoolean("hasPic", false);
        if (arguments.getBoolean("zoom", false)) {
            webView.setCanZoom(true);
        }

        fromMain = arguments.getBoolean("fromMain", false);
        // From the main screen the back button is hidden and the comment icon opens
        // CommentListFragment through NavHelper; this flag also keeps the send bar hidden in
        // onPageFinished.
        if (fromMain) {
            hideBack();
            setRightImage(R.mipmap.ic_comment_index, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", commentId);
                    bundle.putInt("type", commentType);
                    NavHelper.openFragmentWithBundle(activity, CommentListFragment.class, bundle);
                }
            });
        }

        setTitleText(title);

        // Registered before loadUrl so the interface exists when the injected script later calls
        // it.
        if (hasPic) {
            //添加网页图片点击事件
            webView.addJavascriptInterface(new ImageJsInterface(), "imagelistner");
        }
        // Set before loading so the first page's finish and error callbacks go to PageViewClient.
        webView.setWebViewClient(new PageViewClient());
        webView.loadUrl(url);
        webView.setWebChromeClient(new CustomChromeClient());

        // The send button, keyboard send action and text watcher are wired only when there is a
        // parent id to comment on.
        if (commentId > 0) {
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendComment();
                }
            });
            etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        sendComment();
                        return true;
                    }
                    return false;
                }
            });
            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The send button is shown only while the input holds at least one character.
                    if (s.length() > 0) {
                        btnSend.setVisibility(View.VISIBLE);
                    } else {
                        btnSend.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The badge starts at "0" because sendComment parses its text as an integer to add
            // one.
            commentBadge = new BadgeView(activity, lComment);
            commentBadge.setTextSize(10);
            commentBadge.setText("0");
        }

        // Retry clears errorShown first so the reload's onPageFinished can hide the error layout
        // again.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorShown = false;
                webView.loadUrl("javascript:window.location.reload(true)");
            }
        });

        // While video is full screen in landscape, back returns to portrait, restores the web
        // view, empties the video container and returns true to consume the press; otherwise it
        // returns false and the container handles back.
        getNavigator().setBackInterceptListener(new FragmentContainerActivity.OnBackInterceptListener() {
            @Override
            public boolean interceptBack() {
                if (landscape) {
                    switchOrientation();
                    webView.setVisibility(View.VISIBLE);
                    flVideoContainer.setVisibility(View.GONE);
                    flVideoContainer.removeAllViews();
                    customViewCallback.onCustomViewHidden();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Rejects empty input with a toast, otherwise posts the reply; on an ok response it clears the
     * input and raises the badge by one, so "4" becomes "5". Parse or response errors are caught
     * and only logged.
     */
    private void sendComment() {
        String content = etInput.getText().toString();
        if (content.equals("")) {
            BaseApplication.showToast("内容不能为空");
            return;
        }
        ApiRequests2.commentReply(commentType, commentId, 0, content).enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    if (AppUtils.isResponseOk(responseString)) {
                        etInput.setText("");
                        int max = Integer.parseInt(commentBadge.getText().toString()) + 1;
                        commentBadge.setText(max + "");
                        commentBadge.show();
                        BaseApplication.showToast("评论成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    /**
     * Runs the script through a javascript: URL; webView is null once the bindings are cleared,
     * hence the check.
     */
    private void injectImageClickScript() {
        if (webView != null) {
            webView.loadUrl(imageClickScript);
        }
    }

    /**
     * Landscape hides the title bar and swaps the force-not-fullscreen flag for fullscreen;
     * portrait does the reverse, so the two flags are never set together by this method.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                hideTitleBar();
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                showTitleBar();
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    /**
     * Toggles from the current configuration, not from the landscape flag, and then sets the flag
     * to match the orientation just requested.
     */
    private void switchOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏
            landscape = true;
            Logger.errorWithTag("ToVmp", "横屏");
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
            landscape = false;
            Logger.errorWithTag("ToVmp", "竖屏");
        }
    }

    /**
     * Called from page JavaScript, which WebView runs off the main thread; it opens the image
     * viewer with the clicked image's source URL.
     */
    public class ImageJsInterface {
        @JavascriptInterface
        public void openImage(String img) {
            Logger.error("webimg=" + img);
            ImagePagerLauncher.launchWithUrl(getContext(), img);
        }
    }

    public class PageViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            try {
                // After an error, the error layout stays visible and no script or count request
                // runs.
                if (errorShown) return;
                if (hasPic) {
                    injectImageClickScript();
                }

                // The send bar and comment count are shown only for pages not opened from the main
                // screen, with a parent id, and when the selected zone id is not 35.
                if (!fromMain && commentId > 0 && AppContext.zoneIdSelected != 35) {

                    lSend.setVisibility(View.VISIBLE);

                    ApiRequests2.getPageView(commentType, commentId).enqueue(new ResponseCallback() {
                        @Override
                        public void onSuccess(String responseString) {
                            try {
                                PvEntity pvEntity = AppContext.getGson().fromJson(responseString, PvEntity.class);
                                // The badge changes only when the count is above zero, otherwise
                                // it keeps its current text.
                                if (pvEntity.getData().getCommentNum() > 0) {
                                    commentBadge.setText(pvEntity.getData().getCommentNum() + "");
                                    commentBadge.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onEmptyResponse() {

                        }
                    });
                }
                // Reached only when no error is pending, so a normal load always hides the error
                // layout.
                mErrorLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            try {
                // WebResourceRequest only exists from API 23; only a main-frame host lookup
                // failure counts, and failures of images or scripts inside the page are ignored.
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

    public class CustomChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.i("ToVmp", "onShowCustomView");
            switchOrientation();
            webView.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view);
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            Log.i("ToVmp", "onHideCustomView");
            switchOrientation();
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            webView.setVisibility(View.VISIBLE);
            super.onHideCustomView();
        }
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before super.onDestroy, while the field is still set.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.lComment)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", commentId);
        bundle.putInt("type", commentType);
        addFragment(new CommentListFragment(), bundle);
    }
}
