/*
 * Hosts web pages in an X5 WebView for a result screen and reports page state to a
 * CustomWebView.Listener. The chrome client and the web view client share the hasError, pageTitle
 * and pageFinished fields, and the listener receives completion, progress and URL decisions from
 * both of them. initWebView runs from every constructor and installs the clients, the download
 * handler and the settings. It also adds a thin progress bar and a full-size placeholder image as
 * child views that are hidden once loading reaches 100. loadUrl and reload clear the error and
 * title state so the next page-finished report starts fresh.
 */
package com.talrobex.battery.business.result.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.TouchHandler;
import unnamed.ScrollableContainer;
import unnamed.StringUtils;
import unnamed.AppContext2;

/**
 * Returns the X5 content view from getView(), not this wrapper, as the one view the scroll
 * handling works with.
 */
public class CustomX5WebView extends WebView implements ScrollableContainer {

    /**
     * Optional; every callback checks it for null, so the view works without one.
     */
    public CustomWebView.Listener listener;
    /**
     * Set by any error callback and cleared by loadUrl and reload; onPageFinished reports its
     * inverse as the success flag.
     */
    public boolean hasError = false;
    /**
     * Stops the progress-100 path from reporting completion more than once; reload clears it.
     */
    public boolean pageFinished;
    public ProgressBar progressBar;
    public ImageView placeholderView;
    public List<String> resourceUrls;
    /**
     * Null means "not yet resolved"; the error callbacks set it to "" so a failed page reports an
     * empty title.
     */
    public String pageTitle;
    public TextView titleView;

    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Reports completion early at 100 percent with an empty title, but only while a
            // listener is attached; otherwise the flag stays false.
            if (newProgress == 100 && !pageFinished && listener != null) {
                listener.onPageFinished(true, "");
                pageFinished = true;
                Logger.info("custom_x5_webview", "onProgressChanged == 100 => onPageFinished");
            }

            if (listener != null) {
                listener.onProgressChanged(view, newProgress);
            }

            progressBar.setProgress(newProgress);
            // Below 100 the bar stays visible; at 100 both the bar and the placeholder are hidden,
            // which reveals the page.
            if (progressBar != null && newProgress != 100) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                placeholderView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleView != null && !TextUtils.isEmpty(title)) {
                // Titles longer than 8 characters are cut to the first 8 plus "...", for example
                // "Battery Saver Pro" becomes "Battery ...".
                if (title != null && title.length() > 8) {
                    titleView.setText(new StringBuilder().append(title.subSequence(0, 8)).append("...").toString());
                } else {
                    titleView.setText(title);
                }
            }
        }


    };

    @Override
    public View getCurrentScrollerView() {
        return this.getView();
    }

    @Override
    public List<View> getScrolledViews() {
        ArrayList<View> views = new ArrayList<View>();
        View view = this.getView();
        views.add(view);
        return views;
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
            // Concatenating with "" turns a null current URL into the text "null" rather than
            // failing.
            String url = "" + webView.getUrl();
            List<String> list = new ArrayList<>();
            list.add(url);
            resourceUrls = new ArrayList<>();
            for (String item : list) {
                if (!resourceUrls.contains(item)) {
                    resourceUrls.add(item);
                }
            }
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            // Enables cookies and flushes the store after each page so session cookies persist for
            // later loads.
            CookieManager createInstance = CookieManager.getInstance();
            createInstance.setAcceptCookie(true);
            Logger.debug("custom_x5_webview", StringUtils.concat("onPageFinished: hasCookie : ",
                    String.valueOf(!TextUtils.isEmpty(createInstance.getCookie(str)))));
            CookieManager.getInstance().flush();
            super.onPageFinished(webView, str);

            if (listener != null) {
                Logger.info("custom_x5_webview", "onPageFinished");
                // The title is read only once per load and only for a successful page; an error
                // has already set it to "".
                if (!hasError && pageTitle == null) {
                    pageTitle = getTitle();
                    // A title that begins with "http", such as one equal to the address, is
                    // reported as empty rather than shown.
                    if (!TextUtils.isEmpty(pageTitle) && pageTitle.startsWith("http")) {
                        pageTitle = "";
                    }
                }
                listener.onPageFinished(!hasError, pageTitle);
                pageFinished = true;
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            pageTitle = "";
            hasError = true;
            Logger.info("custom_x5_webview", "onReceivedError");
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            pageTitle = "";
            hasError = true;
            Logger.info("custom_x5_webview", "onReceivedSslError");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            pageTitle = "";
            hasError = true;
            Logger.info("custom_x5_webview", "onReceivedSslError");
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            Logger.info("custom_x5_webview", StringUtils.concat("x5 shouldOverrideUrlLoading url:", s));
            // Web schemes go to the listener, whose return value decides; without a listener false
            // lets the WebView load the URL itself.
            if (s.startsWith("http") || s.startsWith("https") || s.startsWith("ftp")) {
                if (listener != null) {
                    return listener.shouldOverrideUrl(s);
                }
                return false;
            } else {
                // Non-web schemes are handed to an external app
                try {
                    // Other schemes are opened with an ACTION_VIEW intent on the parsed URI, and a
                    // missing handler shows a short toast.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(s);
                    intent.setData(uri);
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppContext2.showShortToast("手机还没有安装支持打开此网页的应用！");
                }
            }
            // True tells the WebView not to load the non-web URL itself.
            return true;
        }
    };


    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mineType, long contentLength) {
            Logger.debug("custom_x5_webview", "x5 onDownloadStart");

            // Downloads are not handled in-app; the URL is passed to whatever activity can view
            // it.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppContext2.showShortToast("手机还没有安装支持打开此网页的应用！");
            }

        }
    };


    public CustomX5WebView(Context context) {
        super(context);
        this.initWebView();
    }

    /**
     * Called by all three constructors, so every instance gets the same clients, child views and
     * settings.
     */
    public final void initWebView() {
        // The extension is null when the X5 core is not in use, and only then is the
        // fading-scrollbar tweak skipped.
        IX5WebViewExtension ix5 = this.getX5WebViewExtension();
        if (ix5 != null) {
            Logger.debug("custom_x5_webview", "use X5");
            ix5.setScrollBarFadingEnabled(false);
        } else {
            Logger.debug("custom_x5_webview", "not use X5");
        }
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
        // A -1 width is MATCH_PARENT, so the bar spans the full width at 6 pixels high on top of
        // the page.
        addView(progressBar, new FrameLayout.LayoutParams(-1, 6));

        placeholderView = new ImageView(getContext());
        placeholderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        placeholderView.setVisibility(View.VISIBLE);
        // The placeholder fills the view and stays visible until progress reaches 100.
        addView(placeholderView, new FrameLayout.LayoutParams(-1, -1));

        setBackgroundColor(getResources().getColor(android.R.color.white));
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(chromeClient);
        this.setDownloadListener(downloadListener);
        this.setClickable(true);
        this.setOnTouchListener(new TouchHandler(this));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(false);
        // Pages are always fetched fresh instead of from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // With no network the whole view is hidden from the start.
        if (!AppContext2.isNetworkAvailable()) {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public void reload() {
        // reload also clears pageFinished so the progress-100 report can fire again for the
        // reloaded page.
        pageFinished = false;
        hasError = false;
        pageTitle = null;
        super.reload();
    }

    @Override
    public void loadUrl(String url) {
        // Clears the previous page's error and title so onPageFinished resolves them again for the
        // new URL.
        hasError = false;
        pageTitle = null;
        super.loadUrl(url);
    }

    public CustomX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initWebView();
    }

    public CustomX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initWebView();
    }

    public void setListener(CustomWebView.Listener listener) {
        this.listener = listener;
    }

    public void setShowProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

}
