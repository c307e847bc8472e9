package com.tencent.klevin.ads.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client that returns false for every URL, so the WebView loads each navigation itself instead
 * of handing it to the app.
 */
public class SplashWebViewClient extends WebViewClient {
    public final SplashAdActivity activity;

    public SplashWebViewClient(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
