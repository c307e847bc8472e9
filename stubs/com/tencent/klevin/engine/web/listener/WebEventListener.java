// Stand-in for the Klevin ad SDK (WebEventListener, page events of its in-app browser).
package com.tencent.klevin.engine.web.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;

/** Page events of an InnerBrowser. */
public interface WebEventListener {
    void onPageStart();

    void onPageStarted(String url, Bitmap favicon);

    void onProgress(int newProgress);

    void onLoadComplete(String url);

    void onError(int code, String description, String failingUrl);

    void onReceivedTitle(String title);

    void onUrlChanged(String url);

    /** True when the listener takes the file chooser request. */
    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserParams);

    void onOpenFileChooser(ValueCallback<Uri> uploadMsg, Intent intent);
}
