// Stand-in for the Tencent X5 web view (WebSettings): forwards to the android.webkit settings of the page's view.
package com.tencent.smtt.sdk;

/** Settings of a web view. */
public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private final android.webkit.WebSettings settings;

    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    /** Page layout modes. */
    public enum LayoutAlgorithm {
        NARROW_COLUMNS
    }

    /** Plugin modes. */
    public enum PluginState {
        ON_DEMAND
    }

    /** Render thread priorities. */
    public enum RenderPriority {
        HIGH
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setSupportMultipleWindows(boolean support) {
        settings.setSupportMultipleWindows(support);
    }

    /** android.webkit no longer has an application cache, so this does nothing. */
    public void setAppCacheEnabled(boolean enabled) {
    }

    /** android.webkit no longer has an application cache, so this does nothing. */
    public void setAppCacheMaxSize(long size) {
    }

    public void setGeolocationEnabled(boolean enabled) {
        settings.setGeolocationEnabled(enabled);
    }

    /** android.webkit no longer runs plugins, so this does nothing. */
    public void setPluginState(PluginState state) {
    }

    public void setRenderPriority(RenderPriority priority) {
        settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }
}
