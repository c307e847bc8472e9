/*
 * Hands a download that the landing page's WebView starts to AdReporter.report, together with the
 * activity and its ad bean.
 */
package com.tencent.klevin.ads.view;

import android.webkit.DownloadListener;

import com.tencent.klevin.utils.AdReporter;

/**
 * A download link on the splash ad's landing page downloads the advertised APK.
 */
public class SplashDownloadListener implements DownloadListener {
    public final SplashAdActivity activity;

    public SplashDownloadListener(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // Only the URL is used; user agent, content disposition, MIME type and length are ignored.
        AdReporter.report(activity, url, activity.adBean);
    }
}
