package com.tencent.klevin.ads.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that keeps the default title handling and copies each received page title into the
 * activity's title view.
 */
public class SplashWebChromeClient extends WebChromeClient {
    public final SplashAdActivity activity;

    public SplashWebChromeClient(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        SplashAdActivity.getTitleView(activity).setText(title);
    }
}
