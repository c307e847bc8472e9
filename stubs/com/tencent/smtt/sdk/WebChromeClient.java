// Stand-in for the Tencent X5 web view (WebChromeClient, page progress and title events): WebView feeds it from android.webkit's chrome client.
package com.tencent.smtt.sdk;

/** Page progress and title events; override what you need. */
public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
