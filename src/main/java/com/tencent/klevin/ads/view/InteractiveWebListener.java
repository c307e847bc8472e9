/*
 * Web event listener for the interactive page. Its one active callback hides the waiting layout
 * when loading completes, every other event is ignored, and file chooser requests return false.
 */
package com.tencent.klevin.ads.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.klevin.engine.web.listener.WebEventListener;

public class InteractiveWebListener implements WebEventListener {
    public final InteractiveActivity activity;

    public InteractiveWebListener(final InteractiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onProgress(int newProgress) {

    }

    @Override
    public void onLoadComplete(String url) {
        // onError has an empty body, so when a load fails, the waiting layout stays visible unless
        // another part of the activity hides it.
        InteractiveActivity.getWaitingLayout(activity).setVisibility(View.GONE);
    }

    @Override
    public void onError(int code, String description, String failingUrl) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserParams) {
        // Returns false for every file chooser request, without using the callback or the intent.
        return false;
    }

    @Override
    public void onOpenFileChooser(ValueCallback<Uri> uploadMsg, Intent intent) {

    }

    @Override
    public void onUrlChanged(String url) {

    }
}
