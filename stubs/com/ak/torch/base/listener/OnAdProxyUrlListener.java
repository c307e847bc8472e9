// Stand-in for the 360 Torch ad SDK (OnAdProxyUrlListener, the app's landing-page opener): the callback type.
package com.ak.torch.base.listener;

/** Opens an ad's landing page in place of the SDK. */
public interface OnAdProxyUrlListener {
    /** Returns true when the app opened the page. */
    boolean onOpenUrl(String key, String url);
}
