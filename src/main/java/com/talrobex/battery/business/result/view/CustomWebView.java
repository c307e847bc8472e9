/*
 * Wrapper layout that creates its CustomX5WebView in the constructor and adds it as its only child
 * at full size. It passes the listener straight through to that view, so the frame itself keeps no
 * listener and callers load pages through webView directly.
 */
package com.talrobex.battery.business.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;

/**
 * Frame holding a {@link CustomX5WebView} (field webView) that fills it; pages load through webView
 * and report to the listener set here.
 */
public class CustomWebView extends FrameLayout {

    /** Page events of the embedded web view. */
    public interface Listener {
        /** The page finished loading; success is false after a load error. */
        void onPageFinished(boolean success, String title);

        void onProgressChanged(WebView view, int progress);

        /** Called for http(s) and ftp links; true means the link was handled. */
        boolean shouldOverrideUrl(String url);
    }

    /**
     * Final and created once per frame, so a listener set on it stays for the frame's whole life.
     */
    public final CustomX5WebView webView;

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new CustomX5WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(Listener listener) {
        webView.setListener(listener);
    }
}
