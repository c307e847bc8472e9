/*
 * Shows an ad landing page in a WebView and reports to the caller whether a 10-second countdown
 * finished while the page was open. onSafeCreate reads the "URL" and "KEY" extras that newIntent
 * packs, binds the views, attaches the web clients and loads the page. Once the page reaches 100
 * percent, timeoutRunnable starts the countdown, at most once per activity. When the countdown
 * ends, showRedBagTip shows a toast and sets redBagSuccess, which finishWithResult returns. A load
 * error sets loadError, and that blocks the timer and progress handling until the next page start
 * or retry.
 */
package com.talrobex.ad.lucky;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ak.torch.shell.landingpage.LandingpageUtils;
import com.talrobex.ad.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.AdSdkManager;
import unnamed.AppContext2;
import unnamed.CountdownTimer;
import unnamed.Logger;
import unnamed.MainThread2;

public class ADWebViewActivity extends BaseFrameActivity {

    public WebView webView;
    public HintView errorHintView;
    public ProgressBar progressBar;
    public View backButton;
    /**
     * Set by the error callbacks and cleared in onPageStarted or on retry; while true, the
     * page-finished and progress callbacks do nothing.
     */
    public boolean loadError = false;
    public TextView titleView, tipText;
    public ImageView closeTipButton;
    /**
     * Set only when the countdown finishes; finishWithResult reports it to the caller.
     */
    public boolean redBagSuccess = false;
    /**
     * Ad key from the "KEY" extra, passed to the landing-page handlers for URL overrides and
     * downloads.
     */
    public String key;
    public View tipLayout;
    /**
     * Latched to 100 on full load and never lowered; timeoutRunnable requires exactly 100.
     */
    public int progress;
    /**
     * Once true, timeoutRunnable no longer starts the countdown, so it runs at most once.
     */
    public boolean timerStarted;

    /**
     * The extras are read back in onSafeCreate; an empty URL there ends the activity at once.
     */
    public static Intent newIntent(Context context, String url, String key) {
        Intent intent = new Intent(context, ADWebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("KEY", key);
        return intent;
    }

    /**
     * Runs from the countdown's onFinish; the toast is centered and passed through AppContext2
     * before showing, then the success flag is set.
     */
    public static void showRedBagTip(ADWebViewActivity act) {
        Intent intent = new Intent();
        intent.putExtra("KEY", act.key);

        Toast toast = Toast.makeText(act, R.string.red_bag_tip, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        AppContext2.wrapToastHandler(toast);
        toast.show();
        act.redBagSuccess = true;
    }

    /**
     * 10 * 1000 ms total with 1000 ms ticks, so onFinish fires about ten seconds after start;
     * ticks have no override here.
     */
    public RedBagCountdown countdown = new RedBagCountdown(10 * 1000, 1000);

    public class RedBagCountdown extends CountdownTimer {
        public RedBagCountdown(long maxTime, long interval) {
            super(maxTime, interval);
        }

        @Override
        public void onFinish() {
            showRedBagTip(ADWebViewActivity.this);
        }
    }

    /**
     * Always RESULT_OK, so the caller tells success apart only by the boolean under
     * "result_code_kay"; the empty-URL path returns false.
     */
    public final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("result_code_kay", redBagSuccess);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Web history is walked first; only on the first page is the countdown cancelled, so
        // onFinish cannot change the flag after the result is set.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            countdown.cancel();
            finishWithResult();
        }
    }

    @Override
    public void onDestroy() {
        countdown.cancel();
        // Dropping the queued runnable stops a countdown from starting after destroy; webView can
        // be null when onSafeCreate returned early for an empty URL.
        MainThread2.handler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Both onPageFinished and the progress callback post this, often for the same load;
            // for example, if progress 100 posts first, the countdown starts, and the later post
            // sees timerStarted and does nothing.
            synchronized (ADWebViewActivity.class) {
                if (!timerStarted && !countdown.isRunning() && progress == 100 && !isFinishing()) {
                    Logger.log("red_envelope_log", "开始计时");
                    countdown.start();
                    timerStarted = true;
                }
            }
        }
    };

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_hbwebview);
        AppContext2.setStatusBarColor(this, R.color.white);

        // 状态栏icon变成深色, 仅适用于android6.0及以上.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // On one vendor's devices, a vendor window flag is looked up by reflection and
            // applied; any failure is only printed, and the standard light-status-bar flag set
            // above still applies.
            if (Build.BRAND.toLowerCase().contains("xiaomi")) {
                Window window = getWindow();
                if (window != null) {
                    Class clazz = window.getClass();
                    try {
                        int darkModeFlag = 0;
                        Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        darkModeFlag = field.getInt(layoutParams);
                        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        }

        String url = getIntent().getStringExtra("URL");
        Logger.log("red_envelope_log", "浏览网页地址: " + url);
        // Returns before any view is bound, which is why onDestroy null-checks webView.
        if (TextUtils.isEmpty(url)) {
            AppContext2.showToastById(R.string.error_url);
            finishWithResult();
            return;
        }
        key = getIntent().getStringExtra("KEY");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webview);
        errorHintView = (HintView) findViewById(R.id.red_bag_webview_error);
        tipLayout = findViewById(R.id.show_tip_layout);
        tipText = (TextView) findViewById(R.id.show_tip);
        closeTipButton = (ImageView) findViewById(R.id.close_tip);
        closeTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setVisibility(View.GONE);
            }
        });

        // With a network, the page is reloaded; without one, a short LOADING state changes back to
        // the network error after 200 ms, so each tap visibly does something.
        errorHintView.setErrorListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppContext2.isNetworkAvailable()) {
                    loadError = false;
                    webView.reload();
                } else {
                    errorHintView.showState(HintView.HintState.LOADING, "", "");
                    MainThread2.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            errorHintView.showState(HintView.HintState.NETWORK_ERROR, getString(R.string.network_loading_error), getString(R.string.re_load));
                        }
                    }, 200L);
                }
            }
        });

        backButton = (View) findViewById(R.id.red_bag_webivew_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countdown.cancel();
                finishWithResult();
            }
        });
        titleView = (TextView) findViewById(R.id.hb_webview_title);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A failed load sets no title and cannot start the timer.
                if (!loadError && !isFinishing()) {
                    String title = webView.getTitle();
                    // A title that is empty or starts with "http" keeps the title text already
                    // shown.
                    if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                        titleView.setText(title);
                    }
                    MainThread2.post(timeoutRunnable);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Clears the error state but leaves webView hidden; onProgressChanged shows it
                // again once progress reaches 80.
                errorHintView.setVisibility(View.GONE);
                loadError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorHintView.showState(HintView.HintState.NETWORK_ERROR, getString(R.string.network_loading_error), getString(R.string.re_load));
                // Hidden so the broken page is not shown behind the error view.
                webView.setVisibility(View.INVISIBLE);
                loadError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Same handling as a network error, but with the SSL message and a blank retry
                // label.
                errorHintView.showState(HintView.HintState.NETWORK_ERROR, getString(R.string.ssl_error), "   ");
                webView.setVisibility(View.INVISIBLE);
                loadError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.log("red_envelope_log", "shouldOverrideUrlLoading " + url);
                // The boolean follows WebViewClient rules: true means the helper handled the URL,
                // and false lets the WebView load it.
                return LandingpageUtils.overrideUrlHandler(ADWebViewActivity.this, AdSdkManager.SingletonHolder.INSTANCE.getAppId(), key, url);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to the landing-page helper with the app id and ad key
                // instead of going to the WebView.
                LandingpageUtils.downloadAction(ADWebViewActivity.this, AdSdkManager.SingletonHolder.INSTANCE.getAppId(), key, url, contentDisposition, mimetype);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // After an error or while finishing, progress is not latched and the bar is left
                // as it was.
                if (loadError || isFinishing()) {
                    return;
                }

                // Reaching 100 latches progress before posting, so timeoutRunnable sees 100 when
                // it runs.
                if (newProgress == 100) {
                    progress = 100;
                    MainThread2.post(timeoutRunnable);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                    // A view hidden by an earlier error reappears at 80 percent, for example after
                    // a retry reload, rather than waiting for the full load.
                    if (newProgress >= 80) {
                        if (webView.getVisibility() == View.INVISIBLE) {
                            if (!loadError) {
                                webView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        webView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webView.requestFocus(View.FOCUS_DOWN);
        // With these names removed, page scripts see no object under names that some system
        // WebViews register by default.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        tipText.setText(R.string.not_taobao_rule_tip);
        // Loaded last so the clients and settings above apply from the first page on.
        webView.loadUrl(url);
    }
}
