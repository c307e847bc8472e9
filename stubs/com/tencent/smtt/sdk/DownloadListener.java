// Stand-in for the Tencent X5 web view (DownloadListener, a page asks to download a file): fed from android.webkit's download events.
package com.tencent.smtt.sdk;

/** Told when a page starts a download. */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
